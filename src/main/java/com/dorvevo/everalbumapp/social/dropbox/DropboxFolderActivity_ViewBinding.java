/*
 * ButterKnife binding that, in its constructor, looks up the toolbar and the fab in the source
 * view and sends fab clicks to onClickFab; unbind undoes both and may run only once.
 */
package com.dorvevo.everalbumapp.social.dropbox;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DropboxFolderActivity_ViewBinding implements Unbinder {
  private DropboxFolderActivity target;

  private View fabView;

  public DropboxFolderActivity_ViewBinding(DropboxFolderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // findRequiredView throws if the layout has no fab, so a missing view fails at bind time
    // rather than on the first click.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClickFab'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFab();
      }
    });
  }

  @Override
  public void unbind() {
    DropboxFolderActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
