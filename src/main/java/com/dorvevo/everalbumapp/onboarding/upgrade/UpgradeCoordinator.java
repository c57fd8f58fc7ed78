/*
 * Drives the onboarding upgrade screen: it binds the views, lets UpgradePresenter fill them from
 * app settings, and forwards skip, start-trial and learn-more taps to analytics and the presenter.
 * The presenter calls back through UpgradeView to set texts, show the skip confirmation dialog,
 * report purchase success or error, and move on through the delegate's next. The skip dialog has
 * its own view holder, which is created on each attach and bound only when the dialog is shown.
 * onUnbind releases both bindings and dismisses any open dialog. errorCount is shared by showError
 * and onUnbind.
 */
package com.dorvevo.everalbumapp.onboarding.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.everalbumapp.views.text.ClickableCallbackSpan;
import com.dorvevo.everalbumapp.views.text.SpannedTextBuilder;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action0;

public class UpgradeCoordinator extends Coordinator implements UpgradeView {

    @Inject
    AnalyticsManager analytics;

    @BindColor(R.color.dorvevo_gray_1)
    int subtitleCTATextColor;

    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.start_trial)
    Button startTrial;
    @BindView(R.id.top_card)
    View topCard;
    @BindView(R.id.right_card)
    View rightCard;
    @BindView(R.id.bottom_left_card)
    View bottomLeftCard;
    @BindView(R.id.bottom_card)
    View bottomCard;
    @BindView(R.id.leaf_left)
    View leftLeaf;
    @BindView(R.id.leaf_right)
    View rightLeaf;
    @BindViews({R.id.feature_1, R.id.feature_2, R.id.feature_3, R.id.feature_4, R.id.feature_5})
    TextView[] features;
    /**
     * Built in the constructor with this coordinator as its view, so presenter callbacks land in
     * the UpgradeView methods below.
     */
    final UpgradePresenter presenter;

    private Unbinder unbinder;

    // Counts errors shown; a repeated error closes the screen when skip is hidden
    private int errorCount = 0;

    /**
     * The presenter is created before this object's own injection, and it injects its own fields
     * in its constructor; analytics stays null until inject returns.
     */
    public UpgradeCoordinator() {
        presenter = new UpgradePresenter(this);

        DaggerOnboardingComponent
                .builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_onboarding_upgrade;
    }

    /**
     * Each card and leaf starts at 30 times its resting translation and ends at that translation.
     * A card resting at translationX 10 slides from 300 to 10, and a view resting at 0 does not
     * move. skip also waits an extra 2000 ms before it fades in.
     */
    @Override
    public void onDetach(View view) {
        super.onDetach(view);
        // Slide the cards and leaves in from far offsets, then fade in the texts
        ViewAnimator.animate(leftLeaf).translationX(leftLeaf.getTranslationX() * 30, leftLeaf.getTranslationX()).andAnimate(rightLeaf).translationX(rightLeaf.getTranslationX() * 30, rightLeaf.getTranslationX())
                .andAnimate(topCard).translationY(topCard.getTranslationY() * 30, topCard.getTranslationY())
                .andAnimate(rightCard).translationX(rightCard.getTranslationX() * 30, rightCard.getTranslationX())
                .andAnimate(bottomCard).translationY(bottomCard.getTranslationY() * 30, bottomCard.getTranslationY())
                .andAnimate(bottomLeftCard).translationX(bottomLeftCard.getTranslationX() * 30, bottomLeftCard.getTranslationX())
                .andAnimate(title, subtitle, startTrial).translationY(-40, 0).alpha(0, 1)
                .andAnimate(features).translationY(-40, 0).alpha(0, 1)
                .andAnimate(skip).waitFor(2000).alpha(0, 1)
                .duration(600).startDelay(100).interpolator(new OvershootInterpolator(.2f)).start();
    }

    /**
     * Views must be bound before populate, because populate writes straight into the bound fields.
     */
    @Override
    public void onAttach(View view) {
        analytics.trackUpgradeScreenViewed();
        unbinder = ButterKnife.bind(this, view);
        // A fresh holder on each attach. Its fields stay null until showSkipDialog binds it to a
        // shown dialog.
        skipDialogHolder = new SkipConfirmationDialogViewHolder();
        presenter.populate();
    }

    @Override
    public void onUnbind(View view) {
        // Reset so the first error after the next attach only shows a toast and does not close the
        // screen.
        errorCount = 0;
        subtitle.setText(null);
        presenter.onDetach();
        unbinder.unbind();
        if (skipDialogUnbinder != null) {
            skipDialogUnbinder.unbind();
        }
        if (skipDialog != null) {
            skipDialog.dismiss();
        }
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Builds "subtitle learnMore" with a single space between them, and only learnMoreText carries
     * the clickable span in subtitleCTATextColor. For example, "Back up every photo" and "Learn
     * more" show as "Back up every photo Learn more", and tapping the last two words calls
     * openLearnMore.
     */
    @Override
    public void setSubtitleWithLearnMore(String subtitleText, String learnMoreText) {
        SpannedTextBuilder textBuilder = new SpannedTextBuilder();
        ClickableCallbackSpan clickableSpan = new ClickableCallbackSpan(new Action0() {
            @Override
            public void call() {
                UpgradeCoordinator.this.openLearnMore();
            }
        }, subtitleCTATextColor, false);
        CharSequence spannableSubtitle = textBuilder
                .appendText(subtitleText)
                .appendText(" ")
                .pushSpan(clickableSpan)
                .appendText(learnMoreText)
                .popSpan()
                .build();
        this.subtitle.setText(spannableSubtitle);
        ClickableCallbackSpan.enableLinks(subtitle);
    }

    /**
     * Fills at most as many slots as the array holds (five bound views). For a list of 3,
     * feature_1 to feature_3 become visible with text and the other two are left as they were;
     * entries past the fifth are dropped.
     */
    @Override
    public void setFeatures(List<String> features) {
        for (int i = 0; i < features.size() && i < this.features.length; i++) {
            TextView item = this.features[i];
            item.setVisibility(View.VISIBLE);
            item.setText(features.get(i));
        }
    }

    @Override
    public void setSkipButton(boolean hidden, String buttonText) {
        // INVISIBLE keeps the skip view's space in the layout, and showError reads this visibility
        // to decide whether to close the screen.
        this.skip.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        this.skip.setText(buttonText);
    }

    @Override
    public void setStartTrialText(String startTrialText) {
        this.startTrial.setText(startTrialText);
    }

    private Unbinder skipDialogUnbinder;
    private AlertDialog skipDialog;
    private SkipConfirmationDialogViewHolder skipDialogHolder;

    /**
     * Inner (non-static) so its click handlers can reach analytics, skipDialog, presenter and the
     * delegate of the enclosing coordinator.
     */
    class SkipConfirmationDialogViewHolder {

        @BindView(R.id.skip_confirmation_title)
        TextView title;
        @BindView(R.id.skip_confirmation_subtext)
        TextView subtext;
        @BindView(R.id.deny_button)
        Button denyButton;
        @BindView(R.id.allow_button)
        Button allowButton;

        /**
         * Declining the trial in the dialog dismisses it and moves past this screen.
         */
        @OnClick(R.id.deny_button)
        public void onDenyClick() {
            analytics.trackSkipDenied();
            skipDialog.dismiss();
            getDelegate().next();
        }

        /**
         * Accepting in the dialog starts the same purchase as the start-trial button.
         */
        @OnClick(R.id.allow_button)
        public void onAllowClick() {
            analytics.trackSkipAllowed();
            skipDialog.dismiss();
            presenter.purchase();
        }
    }

    /**
     * The dialog is shown before binding because AlertDialog creates its content view on show, so
     * the views exist to be found. populateSkipDialog runs last because its setters write into the
     * holder's now-bound fields.
     */
    @Override
    public void showSkipDialog() {
        skipDialog = new AlertDialog.Builder(this.skip.getContext())
                .setView(R.layout.layout_upgrade_skip_dialog)
                .show();

        skipDialogUnbinder = ButterKnife.bind(skipDialogHolder, skipDialog);
        presenter.populateSkipDialog();
    }

    @Override
    public void showUpgradeSuccess() {
        Toast.makeText(subtitle.getContext(), R.string.premium_member_success, Toast.LENGTH_LONG).show();
        getDelegate().next();
    }

    /**
     * The first error only shows a toast. A later error also calls next, but only while skip is
     * not visible. With skip hidden: error 1 shows a toast and count becomes 1; error 2 shows a
     * toast and leaves the screen. With skip visible, errors never leave the screen.
     */
    @Override
    public void showError(String error) {
        Toast.makeText(subtitle.getContext(), subtitle.getResources().getString(R.string.error_try_again, error), Toast.LENGTH_LONG).show();

        if (errorCount > 0 && this.skip.getVisibility() != View.VISIBLE) {
            getDelegate().next();
        }

        errorCount++;
    }

    @Override
    public void closeScreen() {
        getDelegate().next();
    }

    /**
     * Valid only after showSkipDialog has bound skipDialogHolder; before that its fields are null.
     */
    @Override
    public void setSkipDialogTitle(String title) {
        this.skipDialogHolder.title.setText(title);
    }

    @Override
    public void setSkipDialogSubtext(String subtext) {
        this.skipDialogHolder.subtext.setText(subtext);
    }

    @Override
    public void setSkipDialogButtons(String denyText, String allowText) {
        this.skipDialogHolder.denyButton.setText(denyText);
        this.skipDialogHolder.allowButton.setText(allowText);
    }

    /**
     * Records the tap, then lets the presenter decide; the presenter shown opens the confirmation
     * dialog.
     */
    @OnClick(R.id.skip)
    void onSkipClick() {
        analytics.trackSkipClicked();
        presenter.onSkipClicked();
    }

    @OnClick(R.id.start_trial)
    void onStartTrialButtonClick() {
        analytics.trackStartTrialClicked();
        presenter.purchase();
    }

    /**
     * Opens the learn-more page with ACTION_VIEW through the title view's context, so whichever
     * app handles the link shows it.
     */
    private void openLearnMore() {
        analytics.trackLearnMoreClicked();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.company.example/learn-more"));
        title.getContext().startActivity(intent);
    }
}
