/*
 * Binds PulsatingImageButton's pulse field to the required image view in the inflated layout, and
 * clears it again on unbind; a second unbind throws.
 */
package com.dorvevo.everalbumapp.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class PulsatingImageButton_ViewBinding implements Unbinder {
  private PulsatingImageButton target;

  public PulsatingImageButton_ViewBinding(PulsatingImageButton target, View source) {
    this.target = target;

    target.pulse = Utils.findRequiredViewAsType(source, R.id.view_pulsating_image_button_pulse, "field 'pulse'", ImageView.class);
  }

  @Override
  public void unbind() {
    PulsatingImageButton target = this.target;
    // Unbinding twice is an error because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pulse = null;
  }
}
