/*
 * Shows a share invitation as a dialog hosted by an activity with no layout of its own, inviting
 * the recipient to create an account. The invitation arrives as a parcelable extra from
 * createIntent, and its inviter fills the dialog's picture and texts. Cancelling the dialog
 * finishes the activity with a fixed result code.
 */
package com.dorvevo.everalbumapp.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.views.ProfileImageView;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.model.User;

public class ShareSignupPromptModalActivity extends BaseActivity {

    private static final String SHARE_ACCEPTED_RESPONSE_KEY = "share_accepted_response";

    @BindView(R.id.inviter_usage) TextView inviterUsageTextView;
    @BindView(R.id.inviter_profile_picture) ProfileImageView profileImageView;
    @BindView(R.id.sign_up_prompt) TextView signUpPromptTextView;
    @BindDimen(R.dimen.sign_up_prompt_profile_pic) int profilePictureDimen;

    AnalyticsManager analytics;
    String shareType;

    private Dialog dialog;
    private Unbinder unbinder;

    public static Intent createIntent(Activity activity, ShareInvitation shareAcceptedResponse) {
        Intent intent = new Intent(activity, ShareSignupPromptModalActivity.class);
        intent.putExtra(SHARE_ACCEPTED_RESPONSE_KEY, shareAcceptedResponse);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent().inject(this);
        // The extra must be present, as createIntent puts it, because the invitation is
        // dereferenced below without a null check.
        ShareInvitation shareAcceptedResponse = getIntent().getParcelableExtra(SHARE_ACCEPTED_RESPONSE_KEY);

        dialog = new Dialog(this, R.style.DorvevoTheme_ModalActivityDialog_ShareSignupPrompt);
        dialog.setContentView(R.layout.activity_share_signup_prompt_modal);
        // Views are bound against the dialog's content rather than the activity, which has no
        // layout of its own.
        unbinder = ButterKnife.bind(this, dialog);

        // Cancelling, whether from either button or from the dialog's own back handling, ends the
        // activity so no blank screen is left.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        User user = shareAcceptedResponse.getUser();
        shareType = shareAcceptedResponse.getShareableType();
        // Without a user, the picture and texts keep whatever the layout provides.
        if (user != null) {

            profileImageView.setUser(profilePictureDimen, user.getUserId(), R.drawable.generic_welcome_picture);

            // Album shares ask the invitee to add photos; any other type, including null, gets the
            // backup wording.
            int inviterUsageStringId =
                    "Album".equals(shareAcceptedResponse.getShareableType()) ?
                            R.string.inviter_wants_you_to_add_photos : R.string.inviter_uses_ever_to_back_up;
            inviterUsageTextView.setText(getString(inviterUsageStringId, user.getFirstName()));

            signUpPromptTextView.setText(Html.fromHtml(getString(R.string.create_an_account_to_share, user.getFirstName())));
        }

        dialog.show();
    }

    @OnClick(R.id.not_now)
    void onNotNowClick() {
        dialog.cancel();
    }

    @OnClick(R.id.next)
    void onNextClick() {
        analytics.logEvent(R.string.analytics_album_share_pop_up_modal, shareType);
        // The introduction screen is started before the cancel, so it launches even though this
        // activity then finishes.
        startActivity(new Intent(this, IntroductionActivity.class));
        dialog.cancel();
    }

    @Override
    public void finish() {
        // RESULT_FIRST_USER is 1, so the result code is 9; the opener in this document acts on its
        // request code only.
        setResult(Activity.RESULT_FIRST_USER + 8);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        dialog.dismiss();
        super.onDestroy();
    }
}
