/*
 * Shows a delete-warning dialog that cannot be cancelled, reports the user's choice to the caller
 * through the activity result, then finishes. The layout lives in a Dialog rather than the
 * activity window, and ButterKnife binds the fields from that dialog. On each start the presenter
 * picks a premium or free state and calls back into showViewState. Button clicks go to the
 * presenter along with the analytics context taken from the launching intent. The result codes are
 * 263 for continue, 262 for cancel and 261 after a successful upgrade.
 */
package com.dorvevo.everalbumapp.freespace.deletemodal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;

public class DeleteWarningModalActivity extends BaseActivity implements DeleteWarningView {
    @BindView(R.id.delete_prompt) View deletePrompt;
    @BindView(R.id.upgrade_in_progress) View upgradeProgressView;
    @BindView(R.id.delete_dialog_title) TextView tvDialogTitle;
    @BindView(R.id.delete_dialog_message_p1) TextView tvDialogMessageP1;
    @BindView(R.id.delete_dialog_message_p2) TextView tvDialogMessageP2;
    @BindView(R.id.unlock_plus_button) Button buttonStartTrial;
    @BindView(R.id.upgrade_response_message) TextView tvUpgradeResponse;

    private static final String EXTRA_ANALYTICS_CONTEXT = "DeleteWarningModalActivity.analytics_context_extra";

    private int analyticsContext;
    private DeleteWarningPresenter presenter;
    private Dialog dialog;

    /**
     * The context is a string resource id, and it is only passed through to the presenter's
     * analytics calls.
     */
    public static Intent createIntent(Activity activity, @StringRes int context) {
        final Intent intent = new Intent(activity, DeleteWarningModalActivity.class);
        intent.putExtra(EXTRA_ANALYTICS_CONTEXT, context);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to R.string.analytics_unknown when the intent was not built with
        // createIntent.
        this.analyticsContext = getIntent().getIntExtra(EXTRA_ANALYTICS_CONTEXT, R.string.analytics_unknown);
        presenter = new DeleteWarningPresenter(this);

        dialog = new Dialog(this, R.style.DorvevoTheme_ModalActivityDialog);
        dialog.setContentView(R.layout.activity_delete_warning_modal);
        // Binds against the dialog's view tree, so this must come after setContentView or the
        // required views cannot be found.
        ButterKnife.bind(this, dialog);

        // Together with the empty onBackPressed below, this stops back presses and outside taps
        // from dismissing either the dialog or the activity, so only the three buttons end the
        // screen.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(null);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // This modal has to be responded to.
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen picks the state again. A user who
        // became verified in the meantime sees the premium text, and a free user left on the error
        // state is put back on the first free state.
        presenter.refresh();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity that showed it.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void showViewState(int viewState) {
        // States not listed here leave every view as it was. FREE_WAITING only swaps the prompt
        // for the progress view, so the texts set by the previous state stay in the hidden prompt.
        switch(viewState) {
            case DeleteWarningView.VIEW_STATE_PREMIUM:
                deletePrompt.setVisibility(View.VISIBLE);
                upgradeProgressView.setVisibility(View.GONE);
                // The premium state uses fixed string resources, while the free states below get
                // their texts from AppSettings through the presenter.
                tvDialogTitle.setText(R.string.premium_delete_warning_title);
                tvDialogMessageP1.setText(R.string.premium_delete_warning_message);
                tvDialogMessageP2.setVisibility(View.GONE);
                buttonStartTrial.setVisibility(View.GONE);
                tvUpgradeResponse.setVisibility(View.GONE);
                break;
            case DeleteWarningView.VIEW_STATE_FREE_FIRST:
                deletePrompt.setVisibility(View.VISIBLE);
                upgradeProgressView.setVisibility(View.GONE);
                tvDialogTitle.setText(presenter.getDialogTitle());
                tvDialogMessageP1.setText(presenter.getDialogMessageP1());
                tvDialogMessageP2.setVisibility(View.VISIBLE);
                tvDialogMessageP2.setText(presenter.getDialogMessageP2());
                buttonStartTrial.setVisibility(View.VISIBLE);
                buttonStartTrial.setText(presenter.getButtonLabel());
                tvUpgradeResponse.setVisibility(View.GONE);
                break;
            case DeleteWarningView.VIEW_STATE_FREE_WAITING:
                deletePrompt.setVisibility(View.GONE);
                upgradeProgressView.setVisibility(View.VISIBLE);
                break;
            case DeleteWarningView.VIEW_STATE_FREE_UPGRADE_ERROR:
                deletePrompt.setVisibility(View.VISIBLE);
                upgradeProgressView.setVisibility(View.GONE);
                tvDialogTitle.setText(presenter.getDialogTitle());
                tvDialogMessageP1.setText(presenter.getDialogMessageP1());
                tvDialogMessageP2.setVisibility(View.VISIBLE);
                tvDialogMessageP2.setText(presenter.getDialogMessageP2());
                // Shows the same texts as the first free state, but the trial button is hidden and
                // the upgrade response message is shown, so the user can only continue or cancel.
                buttonStartTrial.setVisibility(View.GONE);
                tvUpgradeResponse.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onUpgradeSuccess() {
        showToast(R.string.premium_member_success);
        // Set before finish so the caller receives it in its result callback.
        setResult(261);
        finish();
    }

    @Override
    public void showUpgradeError() {
        showViewState(VIEW_STATE_FREE_UPGRADE_ERROR);
    }


    @OnClick(R.id.continue_button)
    public void onClickContinueDelete() {
        // The presenter records analytics and, for verified users, remembers that the warning was
        // seen, before the screen closes.
        presenter.confirmDelete(analyticsContext);
        setResult(263);
        finish();
    }

    @OnClick(R.id.cancel_delete_button)
    public void onClickCancel() {
        presenter.cancelDelete(analyticsContext);
        setResult(262);
        finish();
    }

    @OnClick(R.id.unlock_plus_button)
    public void onUnlockPlusClickTrial() {
        // Does not finish here; the presenter calls onUpgradeSuccess or showUpgradeError when the
        // purchase flow answers.
        presenter.startTrial(analyticsContext);
    }

    private void showToast(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
