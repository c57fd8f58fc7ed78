/*
 * Connects an AlbumContributorsView to its progress bar, floating action button and glow circle,
 * looked up by id in a source view. Clicks on the button call onClickFab through a debouncing
 * listener. unbind nulls these fields and removes the listener, and a second unbind throws.
 */
package com.dorvevo.everalbumapp.albums;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class AlbumContributorsView_ViewBinding implements Unbinder {
  private AlbumContributorsView target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View fabView;

  public AlbumContributorsView_ViewBinding(final AlbumContributorsView target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClickFab'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickFab();
      }
    });
    target.fabGlowCircle = Utils.findRequiredViewAsType(source, R.id.fab_glow_circle, "field 'fabGlowCircle'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlbumContributorsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.progressBar = null;
    target.fab = null;
    target.fabGlowCircle = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
