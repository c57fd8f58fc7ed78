/*
 * Butter Knife binding for PhotosFragment's three views. The constructor first lets the base
 * binding bind its own views, then looks up recyclerView, loadingState and nullState in the
 * inflated root, failing if one is missing or has the wrong type. unbind reverses this and may be
 * called only once.
 */
package com.dorvevo.everalbumapp.home.photos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment_ViewBinding;

public class PhotosFragment_ViewBinding extends BaseSelectableMemorableFragment_ViewBinding {
  private PhotosFragment target;

  public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingState = Utils.findRequiredViewAsType(source, R.id.loading_state, "field 'loadingState'", ProgressBar.class);
    target.nullState = Utils.findRequiredView(source, R.id.null_state, "field 'nullState'");
  }

  @Override public void unbind() {
    PhotosFragment target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingState = null;
    target.nullState = null;

    // The subclass fields are cleared before the base binding releases its own.
    super.unbind();
  }
}
