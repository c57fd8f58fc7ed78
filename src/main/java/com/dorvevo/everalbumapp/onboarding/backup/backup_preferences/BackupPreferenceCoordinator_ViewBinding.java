/*
 * Connects a BackupPreferenceCoordinator to its inflated layout. The constructor looks up the
 * title, the next button and both radio buttons by id, stores them in the coordinator's fields and
 * routes clicks on next to onNextClick. unbind reverses each of these steps and can succeed only
 * once; a second call throws IllegalStateException.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_preferences;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class BackupPreferenceCoordinator_ViewBinding implements Unbinder {
  private BackupPreferenceCoordinator target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View nextView;

  public BackupPreferenceCoordinator_ViewBinding(final BackupPreferenceCoordinator target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, so a layout
    // mismatch shows up at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.onboarding_backup_prefs_title, "field 'titleView'", TextView.class);
    // The next view is looked up once and reused, because it supplies both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", Button.class);
    nextView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so
    // saveAndContinue is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClick();
      }
    });
    target.wifiOnly = Utils.findRequiredViewAsType(source, R.id.wifi_only, "field 'wifiOnly'", RadioButton.class);
    target.wifiAndCellular = Utils.findRequiredViewAsType(source, R.id.wifi_and_cellular, "field 'wifiAndCellular'", RadioButton.class);
  }

  @Override
  public void unbind() {
    BackupPreferenceCoordinator target = this.target;
    // Because target is cleared right after this check, a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.nextButton = null;
    target.wifiOnly = null;
    target.wifiAndCellular = null;

    // Removing the listener keeps later clicks from reaching a coordinator whose fields are now
    // null.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
