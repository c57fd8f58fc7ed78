/*
 * Binds the title, checkmark and container of a BackupStartedCoordinator by id, and unbind nulls
 * them again. No click listener is installed, so unbind only clears fields and throws on a second
 * call.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_started;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class BackupStartedCoordinator_ViewBinding implements Unbinder {
  private BackupStartedCoordinator target;

  public BackupStartedCoordinator_ViewBinding(BackupStartedCoordinator target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target.backupStartedText = Utils.findRequiredViewAsType(source, R.id.backup_started_text, "field 'backupStartedText'", TextView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BackupStartedCoordinator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later call throw at the check above.
    this.target = null;

    target.backupStartedText = null;
    target.checkmark = null;
    target.container = null;
  }
}
