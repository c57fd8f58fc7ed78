/*
 * Shows the contents of the account and lets the user deactivate it after a confirmation dialog.
 * onCreate hides the video and full-resolution lines for unverified users, writes zero into each
 * count and creates a UsageCountPresenter with this activity as its UsageCountView. The presenter
 * is started in onStart and stopped in onStop. Confirming the dialog swaps the warning for a
 * progress view and dispatches "a_deactivate_account"; while that view is visible, back navigation
 * is ignored. A DeactivateAccountErrorEvent, handled only while the screen is started, restores
 * the warning and shows the error message in a snackbar.
 */
package com.dorvevo.everalbumapp.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DrawableTinter;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.user.DeactivateAccountErrorEvent;

public class DeactivateAccountActivity extends BaseActivity implements UsageCountView {

    private DrawableTinter tracker;
    private UsageCountPresenter lifecycleHelper;

    /**
     * These fields and countFormatter are filled by appComponent().inject, which runs before any
     * of them is used in onCreate.
     */
    EventBus eventBus;
    Dispatcher actionCreator;
    UserStore settingsStore;
    AnalyticsManager analytics;

    CountFormatter countFormatter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.photo_count)
    TextView photoCountText;
    @BindView(R.id.video_count)
    TextView videoCountText;
    @BindView(R.id.album_count)
    TextView albumCountText;
    @BindView(R.id.photo_full_res_text)
    TextView photoFullResText;
    @BindView(R.id.video_full_res_text)
    TextView videoFullResText;
    @BindView(R.id.deactivate_account_warning)
    View deactivationWarning;
    @BindView(R.id.deactivation_in_progress)
    View deactivationInProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deactivate_account);

        appComponent().inject(this);
        ButterKnife.bind(this);
        analytics.trackDeactivateAccountViewed();

        // Only photo and album counts stay visible for unverified users. The other three lines are
        // hidden before any count is written.
        if (!settingsStore.isUserVerified()) {
            videoCountText.setVisibility(View.GONE);
            photoFullResText.setVisibility(View.GONE);
            videoFullResText.setVisibility(View.GONE);
        }

        tracker = new DrawableTinter();

        lifecycleHelper = new UsageCountPresenter(this);

        setUpActionBar();

        // Writes zero into each count text so the screen shows formatted zeros until real counts
        // are set.
        setPhotoCount(0);
        setVideoCount(0);
        setStorageUsed(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event handling is limited to the started period, so an error that arrives while the
        // screen is stopped is not handled here. onStop tears down in the reverse order.
        eventBus.register(this);
        lifecycleHelper.start();
    }

    @Override
    protected void onStop() {
        lifecycleHelper.stop();
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // While deactivation is in progress, the back key does nothing. The up arrow calls this
        // method too, so it is blocked as well.
        if (deactivationInProgress.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    private void setUpActionBar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            actionBar.show();
        }
    }

    @Override
    public void setPhotoCount(int count) {
        // The plural form is chosen from the raw count, while the shown number comes from
        // countFormatter. For example, a count of 1 selects the singular form even if the
        // formatter decorates the number.
        String photoCount = getResources().getQuantityString(R.plurals.deactivate_account_modal_photos_plural, count, countFormatter.formatCount(count));
        photoCountText.setText(photoCount);
    }

    @Override
    public void setVideoCount(int count) {
        String videoCount = getResources().getQuantityString(R.plurals.deactivate_account_modal_videos_plural, count, countFormatter.formatCount(count));
        videoCountText.setText(videoCount);
    }

    @Override
    public void setStorageUsed(int count) {
        String storageUsed = getResources().getQuantityString(R.plurals.deactivate_account_modal_albums_plural, count, countFormatter.formatCount(count));
        albumCountText.setText(storageUsed);
    }

    @OnClick(R.id.deactivate_account_button)
    public void onDeactivateAccountClicked() {
        analytics.trackDeactivateAccountClicked();
        // Only the two buttons record an outcome. Dismissing the dialog with back or an outside
        // tap runs neither listener, so nothing is tracked.
        new AlertDialog.Builder(this)
                .setTitle(R.string.deactivate_account_modal_confirm_dialog_title)
                .setMessage(R.string.deactivate_account_modal_confirm_dialog_message)
                .setPositiveButton(R.string.deactivate_account_modal_confirm_dialog_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        analytics.trackDeactivateAccountConfirmed();
                        startDeactivation();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        analytics.trackDeactivateAccountCancelled();
                    }
                })
                .show();
    }

    /**
     * The progress view becomes visible before the dispatch, which also starts blocking back
     * navigation at once.
     */
    private void startDeactivation() {
        deactivationWarning.setVisibility(View.GONE);
        deactivationInProgress.setVisibility(View.VISIBLE);
        actionCreator.dispatch("a_deactivate_account");
    }

    /**
     * Undoes startDeactivation's view swap so the user can try again. It reads the message from
     * the event's error, so this handler expects every such event to carry one.
     */
    public void onEvent(DeactivateAccountErrorEvent event) {
        deactivationWarning.setVisibility(View.VISIBLE);
        deactivationInProgress.setVisibility(View.GONE);
        String message = event.getEvernetError().getMessage();
        analytics.trackDeactivateAccountError(message);
        showErrorSnackbar(message);
    }

    private void showErrorSnackbar(String message) {
        // The snackbar has no timeout; its OK action is the way this code dismisses it. The
        // toolbar view only serves as the anchor from which Snackbar finds a parent.
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }
}
