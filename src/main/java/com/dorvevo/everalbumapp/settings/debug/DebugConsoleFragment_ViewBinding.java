/*
 * Connects DebugConsoleFragment's annotated fields and handlers to the inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the
 * fragment. It then attaches listeners that forward clicks and check changes to the fragment's
 * methods. Views that got a listener are kept in fields here so unbind can detach those listeners
 * and null the fragment's fields. unbind may run only once; a second call throws.
 */
package com.dorvevo.everalbumapp.settings.debug;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DebugConsoleFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private DebugConsoleFragment target;

  /**
   * These view fields exist only so unbind can remove the listeners attached to them.
   */
  private View view2131755429;

  private View view2131755430;

  private View view2131755474;

  private View view2131755475;

  private View view2131755476;

  private View view2131755481;

  public DebugConsoleFragment_ViewBinding(final DebugConsoleFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails here, and the quoted text names the field in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.alwaysShowNux = Utils.findRequiredViewAsType(source, R.id.always_show_nux_switch, "field 'alwaysShowNux'", SwitchCompat.class);
    target.hasCreatedFirstAlbum = Utils.findRequiredViewAsType(source, R.id.has_created_album, "field 'hasCreatedFirstAlbum'", SwitchCompat.class);
    target.alwaysShowShareNux = Utils.findRequiredViewAsType(source, R.id.always_show_share_nux_switch, "field 'alwaysShowShareNux'", SwitchCompat.class);
    target.hasSeenShareReviewDialog = Utils.findRequiredViewAsType(source, R.id.share_review_toggle, "field 'hasSeenShareReviewDialog'", SwitchCompat.class);
    target.hasSeenFreeSpaceFeedbackDialog = Utils.findRequiredViewAsType(source, R.id.free_space_review_toggle, "field 'hasSeenFreeSpaceFeedbackDialog'", SwitchCompat.class);
    target.npsDialogShareOptions = Utils.findRequiredViewAsType(source, R.id.nps_dialog_share_options, "field 'npsDialogShareOptions'", Spinner.class);
    // This view backs both a field and a handler, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.album_coach_marks_has_clicked_add_contributor_fab, "field 'albumCoachMarksHasClickedAddContributorFab' and method 'onCheckedHasClickedAddContributors'");
    target.albumCoachMarksHasClickedAddContributorFab = Utils.castView(view, R.id.album_coach_marks_has_clicked_add_contributor_fab, "field 'albumCoachMarksHasClickedAddContributorFab'", CheckBox.class);
    view2131755429 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // The view is cast to CompoundButton because the lookup returns a plain View; p1 is the
          // new checked state passed on to the fragment.
          target.onCheckedHasClickedAddContributors(p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.feed_coach_marks_has_seen, "field 'feedCoachMarksHasSeen' and method 'onClickedHasSeenFeedCoachMark'");
    target.feedCoachMarksHasSeen = Utils.castView(view, R.id.feed_coach_marks_has_seen, "field 'feedCoachMarksHasSeen'", CheckBox.class);
    view2131755430 = view;
    // ButterKnife's debouncing listener ignores a click that follows too closely after one it has
    // just handled, and calls doClick for the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedHasSeenFeedCoachMark();
      }
    });
    // Views used only for a click handler are not stored on the fragment; only this binding keeps
    // them.
    view = Utils.findRequiredView(source, R.id.open_upload_sync_state, "method 'onClickOpenUploadSyncState'");
    view2131755474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenUploadSyncState();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_user_info, "method 'onClickOpenUserInfo'");
    view2131755475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_free_space_panel, "method 'onClickOpenFreeSpace'");
    view2131755476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenFreeSpace();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_feedback_dialog, "method 'onClickStartFeedbackDialog'");
    view2131755481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartFeedbackDialog();
      }
    });
  }

  @Override
  public void unbind() {
    DebugConsoleFragment target = this.target;
    // Checking target before clearing it makes a second unbind fail instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views of the old layout.
    target.toolbar = null;
    target.alwaysShowNux = null;
    target.hasCreatedFirstAlbum = null;
    target.alwaysShowShareNux = null;
    target.hasSeenShareReviewDialog = null;
    target.hasSeenFreeSpaceFeedbackDialog = null;
    target.npsDialogShareOptions = null;
    target.albumCoachMarksHasClickedAddContributorFab = null;
    target.feedCoachMarksHasSeen = null;

    ((CompoundButton) view2131755429).setOnCheckedChangeListener(null);
    view2131755429 = null;
    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the fragment.
    view2131755430.setOnClickListener(null);
    view2131755430 = null;
    view2131755474.setOnClickListener(null);
    view2131755474 = null;
    view2131755475.setOnClickListener(null);
    view2131755475 = null;
    view2131755476.setOnClickListener(null);
    view2131755476 = null;
    view2131755481.setOnClickListener(null);
    view2131755481 = null;
  }
}
