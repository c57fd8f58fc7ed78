/*
 * Connects a FingerprintCoordinator to its layout. The constructor looks up the title, subtitle,
 * fingerprint and skip views by id. A lookup fails if a view is missing or has the wrong type. It
 * also wires skip clicks to onSkipClick through a debouncing listener and resolves both colours
 * from the view's context. unbind undoes the view references and the listener, and it works only
 * once.
 */
package com.dorvevo.everalbumapp.onboarding.security.fingerprint;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class FingerprintCoordinator_ViewBinding implements Unbinder {
  private FingerprintCoordinator target;

  /**
   * The skip view is kept here because unbind clears target.skipButton but still needs the view to
   * remove its click listener.
   */
  private View skipView;

  public FingerprintCoordinator_ViewBinding(final FingerprintCoordinator target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.onboarding_fingerprint_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.onboarding_fingerprint_subtitle, "field 'subtitleView'", TextView.class);
    target.fingerprintView = Utils.findRequiredViewAsType(source, R.id.fingerprint, "field 'fingerprintView'", ImageView.class);
    // A single lookup serves both the skipButton field and the click handler.
    view = Utils.findRequiredView(source, R.id.skip, "field 'skipButton' and method 'onSkipClick'");
    target.skipButton = Utils.castView(view, R.id.skip, "field 'skipButton'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkipClick(clickedView);
      }
    });

    Context context = source.getContext();
    target.subtitleColor = ContextCompat.getColor(context, R.color.dorvevo_gray_1);
    target.redColor = ContextCompat.getColor(context, R.color.dorvevo_red);
  }

  @Override
  public void unbind() {
    FingerprintCoordinator target = this.target;
    // Calling unbind a second time throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.fingerprintView = null;
    target.skipButton = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
