/*
 * Binds the coachmark's views, click handlers and pointer dimension from its content view, and
 * later undoes that binding. The constructor looks up each required view by id, stores it in the
 * target's fields and attaches debounced click listeners that call the matching handler methods.
 * unbind clears those fields and listeners and may run only once.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class AddPhotosToAlbumCoachmark_ViewBinding implements Unbinder {
  private AddPhotosToAlbumCoachmark target;

  private View relatedPhotosCtaView;

  private View dismissView;

  private View noRelatedPhotosCtaView;

  /**
   * findRequiredView fails at once if the layout lacks an id, and the description string names the
   * field or method in that error message.
   */
  public AddPhotosToAlbumCoachmark_ViewBinding(final AddPhotosToAlbumCoachmark target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_photos_cta_with_related, "field 'relatedPhotosCTA' and method 'onRelatedPhotosClick'");
    target.relatedPhotosCTA = Utils.castView(view, R.id.add_photos_cta_with_related, "field 'relatedPhotosCTA'", TextView.class);
    relatedPhotosCtaView = view;
    // DebouncingOnClickListener drops further clicks that arrive during the same frame, so one tap
    // cannot start the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelatedPhotosClick();
      }
    });
    target.relatedPhotosList = Utils.findRequiredViewAsType(source, R.id.related_photos_list, "field 'relatedPhotosList'", RecyclerView.class);
    target.noRelatedPhotosLayout = Utils.findRequiredView(source, R.id.no_photos_layout, "field 'noRelatedPhotosLayout'");
    target.relatedPhotosLayout = Utils.findRequiredView(source, R.id.related_photos_layout, "field 'relatedPhotosLayout'");
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismissClick'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photos_cta, "method 'onNoRelatedPhotosClick'");
    noRelatedPhotosCtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoRelatedPhotosClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The dimension is read as a whole pixel size, the value that show adds to or subtracts from
    // the x offset.
    target.pointerOffset = res.getDimensionPixelSize(R.dimen.suggest_related_photos_album_pointer);
  }

  @Override
  public void unbind() {
    AddPhotosToAlbumCoachmark target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException, which the
    // coachmark's dismiss catches.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relatedPhotosCTA = null;
    target.relatedPhotosList = null;
    target.noRelatedPhotosLayout = null;
    target.relatedPhotosLayout = null;

    // The listeners are removed so the views no longer hold references to the coachmark through
    // the anonymous click classes.
    relatedPhotosCtaView.setOnClickListener(null);
    relatedPhotosCtaView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
    noRelatedPhotosCtaView.setOnClickListener(null);
    noRelatedPhotosCtaView = null;
  }
}
