/*
 * Shows a dialog asking for the storage permission and returns the user's choice as its activity
 * result: 288 for allow, 281 for deny and RESULT_CANCELED when the dialog is cancelled. onCreate
 * injects the dependencies, then binds the dialog's views with Butter Knife and fills them from
 * AppSettings. Analytics events are sent when the dialog is shown, allowed, denied and closed.
 */
package com.dorvevo.everalbumapp.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;

/**
 * Modal asking the user to allow the storage permission. The choice is returned as the
 * activity result.
 */
public class StoragePermissionModalActivity extends BaseActivity {

    @BindView(R.id.storage_permisssions_modal_title) TextView title;
    @BindView(R.id.storage_permisssions_modal_message) TextView message;

    private Dialog dialog;
    AppSettings stringProvider;
    AnalyticsManager analyticsTracker;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, StoragePermissionModalActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is reused and the
        // activities above it are cleared, rather than a second modal being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the text and analytics calls below, which read the injected
        // fields.
        appComponent().inject(this);

        dialog = new Dialog(this, R.style.DorvevoTheme_ModalActivityDialog);
        dialog.setContentView(R.layout.activity_storage_permission_modal);
        // The views live in the dialog's content rather than the activity's window, so binding
        // targets the dialog.
        ButterKnife.bind(this, dialog);

        title.setText(stringProvider.getStoragePermissionTitle());
        message.setText(stringProvider.getStoragePermissionMessage());
        // Cancelling the dialog, for example with back, reports RESULT_CANCELED.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        dialog.show();
        analyticsTracker.trackStoragePermissionModalShown();
    }

    /**
     * onDestroy follows finish in all three exit paths, so the closed event is always sent after
     * the allow, deny or cancel outcome.
     */
    @Override protected void onDestroy() {
        dialog.dismiss();
        analyticsTracker.trackStoragePermissionModalClosed();
        super.onDestroy();
    }

    @OnClick(R.id.deny_button) public void onDenyPermissionsClicked() {
        // The analytics_onboarding string resource id is passed as an int, not as the resolved
        // text.
        analyticsTracker.trackStoragePermissionDenied(R.string.analytics_onboarding);
        // The caller tells the outcomes apart by these result codes: 281 here, 288 for allow.
        setResult(281);
        finish();
    }

    @OnClick(R.id.allow_button) public void onAllowPermissionsClicked() {
        analyticsTracker.trackStoragePermissionAllowed(R.string.analytics_onboarding);
        setResult(288);
        finish();
    }
}
