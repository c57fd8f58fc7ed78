/*
 * Shows a non-cancelable contacts-permission dialog whose title, message, allow-button text and
 * image visibility come from the injected settings. The layout is set on a separately themed
 * Dialog rather than on the activity, so the views are bound from the dialog. Pressing allow or
 * deny records analytics, sets result code 279 or 278 and finishes. Finishing triggers onDestroy,
 * which dismisses the dialog and records the dismissal.
 */
package com.dorvevo.everalbumapp.permissions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;

public class ContactsPermissionModalActivity extends BaseActivity {

    @BindView(R.id.contact_permisssions_modal_title)
    TextView title;

    @BindView(R.id.contact_permisssions_modal_message)
    TextView body;

    @BindView(R.id.title_divider)
    View divider;

    @BindView(R.id.contact_permisssions_modal_image)
    ImageView image;

    @BindView(R.id.allow_button)
    Button allowButton;

    @Inject
    AnalyticsManager analytics;

    @Inject
    AppSettings viewModel;

    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen before viewModel and analytics are read a few lines below, or
        // they would still be null.
        appComponent().inject(this);

        // Create dialog with different theme
        dialog = new Dialog(this, R.style.DorvevoTheme_ModalActivityDialog);
        dialog.setContentView(R.layout.activity_contacts_permission_modal);
        // Binds against the dialog because the layout was set on the dialog, not the activity. The
        // binding must follow setContentView, since every lookup is a required view and fails when
        // the id is absent.
        ButterKnife.bind(this, dialog);

        title.setText(viewModel.getContactsModalTitle());
        body.setText(viewModel.getContactsModalMessage());
        allowButton.setText(viewModel.getContactsModalAllowText());

        // When the settings say no image, the divider is hidden along with it so no stray
        // separator is left above an empty space.
        if (!viewModel.isContactsModalImageShown()) {
            divider.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }
        // Back press and outside touches cannot close the dialog, so the allow and deny buttons
        // are the only ways out.
        dialog.setCancelable(false);
        dialog.show();
        analytics.trackContactsPermissionModalShown();
    }

    @Override
    protected void onDestroy() {
        // The dialog belongs to this activity, so it is dismissed here before the activity goes
        // away.
        dialog.dismiss();
        analytics.trackContactsPermissionModalDismissed();
        super.onDestroy();
    }

    /*
    Buttons
     */

    @OnClick(R.id.deny_button)
    public void onDenyPermissionsClicked() {

        analytics.trackContactsPermissionDenied(R.string.analytics_onboarding);

        // The caller tells deny (278) from allow (279) only by the result code.
        setResult(278);
        finish();
    }

    @OnClick(R.id.allow_button)
    public void onAllowPermissionsClicked() {
        analytics.trackContactsPermissionAllowed(R.string.analytics_onboarding);

        setResult(279);
        finish();
    }
}
