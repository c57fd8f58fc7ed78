/*
 * Binds the four TaggableFaceView fields to required child views of the source view and clears
 * them all on unbind. Unbinding a second time throws, because the target reference is dropped on
 * the first call.
 */
package com.dorvevo.everalbumapp.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class TaggableFaceView_ViewBinding implements Unbinder {
  private TaggableFaceView target;

  public TaggableFaceView_ViewBinding(TaggableFaceView target, View source) {
    this.target = target;

    // tagged and skipped are bound as plain views; tagText and imageView must be a TextView and an
    // ImageView respectively.
    target.tagged = Utils.findRequiredView(source, R.id.tagged, "field 'tagged'");
    target.skipped = Utils.findRequiredView(source, R.id.skipped, "field 'skipped'");
    target.tagText = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'tagText'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaggableFaceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagged = null;
    target.skipped = null;
    target.tagText = null;
    target.imageView = null;
  }
}
