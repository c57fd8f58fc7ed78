/*
 * Looks up the text, icon and progress children of a BackupProgressView by id and stores them in
 * its fields. unbind nulls those fields and throws IllegalStateException on a second call.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_started;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class BackupProgressView_ViewBinding implements Unbinder {
  private BackupProgressView target;

  public BackupProgressView_ViewBinding(BackupProgressView target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong view type.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.backupSrc = Utils.findRequiredViewAsType(source, R.id.backup_src, "field 'backupSrc'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BackupProgressView target = this.target;
    // target is cleared just below, so only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.backupSrc = null;
    target.progressBar = null;
  }
}
