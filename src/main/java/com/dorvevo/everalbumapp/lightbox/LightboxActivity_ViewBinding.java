/*
 * Connects LightboxActivity's annotated fields to views found under a source view, attaches
 * listeners that call its three click handlers, and reads the metadataExtraHeight dimension.
 * unbind reverses all of it and may run only once; afterwards the activity's view fields are null.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class LightboxActivity_ViewBinding implements Unbinder {
  private LightboxActivity target;

  private View deleteButtonView;
  private View favoriteHeartView;
  private View shareButtonView;

  public LightboxActivity_ViewBinding(final LightboxActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, and the quoted text names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SnapRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.metadataContainer = Utils.findRequiredView(source, R.id.metadata_container, "field 'metadataContainer'");
    target.actionsLayout = Utils.findRequiredView(source, R.id.actions_layout, "field 'actionsLayout'");
    target.dateTaken = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTaken'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    // The button views are kept in fields so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onDeleteClicked'");
    target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", AppCompatImageButton.class);
    deleteButtonView = view;
    // The debouncing listener collapses rapid repeat clicks into one call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_heart, "field 'favoriteHeart' and method 'onFavoriteClicked'");
    target.favoriteHeart = Utils.castView(view, R.id.favorite_heart, "field 'favoriteHeart'", FavoriteHeart.class);
    favoriteHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'onShareClicked'");
    target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Converted to whole pixels using the source view's resources.
    target.metadataExtraHeight = res.getDimensionPixelSize(R.dimen.lightbox_shadow_ht);
  }

  @Override
  public void unbind() {
    LightboxActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.metadataContainer = null;
    target.actionsLayout = null;
    target.dateTaken = null;
    target.userInfo = null;
    target.deleteButton = null;
    target.favoriteHeart = null;
    target.shareButton = null;

    // Listeners are detached so the button views no longer reference the activity.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    favoriteHeartView.setOnClickListener(null);
    favoriteHeartView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
