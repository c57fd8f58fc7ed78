/*
 * Runs an onboarding screen that pages through education cards, shifts the background gradient and
 * status bar colour as the pager scrolls, and swaps a title for each card. It ends in a trial
 * purchase, a skip, or a move to the next screen. The coordinator is the view of an
 * EducationPresenter it builds with itself: clicks and page selections go to the presenter, and
 * the presenter calls back methods such as showCards, showText and showLastCardActions. Each
 * animation is enqueued on one shared AnimationQueue, which onUnbind cancels before the bound
 * views are released. Views, colours and drawables are bound in onAttach and cleared in onUnbind,
 * so any method that touches a view needs an attached layout.
 */
package com.dorvevo.everalbumapp.onboarding.education;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.everalbumapp.views.TypewriterAnimator;
import com.dorvevo.everalbumapp.views.text.ClickableCallbackSpan;
import com.dorvevo.everalbumapp.views.text.SpannedTextBuilder;

import java.util.List;

import rx.functions.Action0;

public class EducationCoordinator extends Coordinator implements EducationView {
    /**
     * Filled by the Dagger component in the constructor, so analytics calls work from the first
     * callback on.
     */
    @Inject AnalyticsManager analytics;

    @BindView(R.id.background) View background;
    @BindView(R.id.education_card_view_pager) ViewPager cardsViewPager;
    @BindView(R.id.title_1) TextView title1;
    @BindView(R.id.title_2) TextView title2;
    @BindView(R.id.next) Button nextButton;
    @BindView(R.id.white_background) View whiteBackground;
    @BindView(R.id.button_layout) View buttonLayout;
    @BindView(R.id.start_trial_layout) View startTrialLayout;
    @BindView(R.id.skip) TextView skipButton;
    @BindView(R.id.start_free_trial_button) Button startFreeTrialButton;
    @BindView(R.id.start_trial_subtitle) TextView startFreeTrialSubtitle;

    @BindColor(R.color.education_card_blue_starting) int blue;
    @BindColor(R.color.education_card_green_starting) int green;
    @BindColor(R.color.education_card_purple_starting) int purple;
    @BindColor(R.color.education_card_pink_starting) int pink;
    @BindColor(R.color.education_card_orange_starting) int orange;
    @BindColor(R.color.education_card_yellow_starting) int yellow;
    @BindColor(R.color.education_card_teal_starting) int teal;
    @BindColor(R.color.dorvevo_gray_4) int endStatusBarColor;

    @BindDimen(R.dimen.activity_horizontal_margin) int carouselCardMargin;

    @BindDrawable(R.drawable.education_card_blue_gradient) Drawable blueGradient;
    @BindDrawable(R.drawable.education_card_purple_gradient) Drawable purpleGradient;
    @BindDrawable(R.drawable.education_card_pink_gradient) Drawable pinkGradient;
    @BindDrawable(R.drawable.education_card_green_gradient) Drawable greenGradient;
    @BindDrawable(R.drawable.education_card_orange_gradient) Drawable orangeGradient;
    @BindDrawable(R.drawable.education_card_yellow_gradient) Drawable yellowGradient;
    @BindDrawable(R.drawable.education_card_teal_gradient) Drawable tealGradient;

    /**
     * Holds the latest two-layer background; it is rebuilt on each scroll frame that has a nonzero
     * offset.
     */
    private LayerDrawable gradientDrawable;
    private final AnimationQueue animations = new AnimationQueue();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Created at construction with this coordinator as its view, so it exists before onAttach
     * calls start.
     */
    private final EducationPresenter presenter = new EducationPresenter(this);

    private Unbinder unbinder;
    /**
     * Set by setSkipButton; the last-card fade in and out only animate the skip button when this
     * is false.
     */
    private boolean skipEnabled;
    /**
     * Counts showError calls so that only errors after the first may leave the screen.
     */
    private int errorCount;
    /**
     * A fresh holder is made on each attach; its view fields stay null until showSkipDialog binds
     * it to the shown dialog.
     */
    private SkipConfirmationDialogViewHolder skipDialogHolder;
    private AlertDialog skipDialog;
    /**
     * Stays null until a skip dialog has been shown, which is why onUnbind checks it.
     */
    private Unbinder dialogUnbinder;

    public EducationCoordinator() {
        DaggerOnboardingComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Override public int getLayoutResId() {
        return R.layout.layout_onboarding_education;
    }

    /**
     * Resets the background to the first card's gradient and enqueues one sequence. It retypes
     * title1's current text, slides the pager in from one screen width to the right while fading
     * it in with a mild overshoot, and fades in the next button, making it visible as the sequence
     * runs.
     */
    @Override public void onDetach(View view) {
        super.onDetach(view);
        background.setBackground(blueGradient);

        AnimationSequence sequence = ViewAnimator
                .play(TypewriterAnimator.createTypewriterAnimator(title1, title1.getText(), 20))
                .alsoAnimate(new View[] { cardsViewPager }).alpha(0, 1)
                .translationX(new float[] { presenter.getScreenWidth(), 0 }).duration(400)
                .interpolator(new OvershootInterpolator(1))
                .alsoAnimate(new View[] { nextButton }).alpha(0, 1).duration(700).interpolator(new OvershootInterpolator())
                .alsoRun(new Runnable() { @Override public void run() { nextButton.setVisibility(View.VISIBLE); } })
                .build();
        animations.enqueue(sequence);
    }

    @Override public void onAttach(View view) {
        super.onAttach(view);

        // Binding must come before any use of the view fields; the returned unbinder is kept for
        // onUnbind.
        unbinder = ButterKnife.bind(this, view);

        Resources.Theme theme = view.getContext().getTheme();
        // The arrow is loaded as a compat vector with the view's theme, so it resolves the same
        // way on platforms without native vector support.
        VectorDrawableCompat arrowDrawable = VectorDrawableCompat.create(
                view.getContext().getResources(), R.drawable.onboarding_arrow_button_white, theme);
        nextButton.setBackground(arrowDrawable);

        // A new holder per attach keeps later dialog bindings tied to this attach.
        skipDialogHolder = new SkipConfirmationDialogViewHolder();

        // Start runs last, once every bound field and the dialog holder exist for the callbacks
        // that follow.
        presenter.start();
    }

    @Override public void onUnbind(View view) {
        super.onUnbind(view);
        // Cleared first so that a later attach starts again with no cards marked as shown.
        presenter.resetShownPositions();
        // Cancelled before unbinding, since the queued steps refer to views that unbind sets to
        // null.
        animations.cancelAll();
        unbinder.unbind();
        if (dialogUnbinder != null) {
            dialogUnbinder.unbind();
        }
    }

    @OnClick(R.id.next)
    public void onNextClick() {
        presenter.showNextCard();
    }

    @Override
    public void showCardAt(int position) {
        // The true flag smooth-scrolls the pager, so the page listener sees the scroll frames and
        // recolours the background along the way.
        cardsViewPager.setCurrentItem(position, true);
    }

    @Override
    public int getCurrentPosition() {
        return cardsViewPager.getCurrentItem();
    }

    /**
     * Tracks completion, then covers the screen with the white background and moves on. From
     * Lollipop on, a circular reveal grows from radius 0 to whiteBackground's height around the
     * next button's centre, whose y is offset by buttonLayout's y. The status bar colour is
     * tweened from its current value to endStatusBarColor.
     */
    @Override public void animateToWhiteBackground() {
        analytics.trackEducationCompleted();

        Animator circularReveal;
        ValueAnimator revealStatusBar;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[] loc = new int[2];
            nextButton.getLocationInWindow(loc);
            circularReveal = ViewAnimationUtils.createCircularReveal(whiteBackground,
                    (int) (nextButton.getX() + nextButton.getWidth() / 2),
                    (int) (buttonLayout.getY() + nextButton.getY() + nextButton.getHeight() / 2),
                    0, whiteBackground.getHeight());
            revealStatusBar = ValueAnimator.ofArgb(getDelegate().getStatusBarColor(), endStatusBarColor);
            revealStatusBar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    getDelegate().setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
                }
            });
        } else {
            // Before Lollipop, a plain alpha fade from 0 to 1 replaces the reveal. The 0-to-1
            // float animator has no listener and only fills the status bar step of the sequence.
            whiteBackground.setAlpha(0);
            circularReveal = ObjectAnimator.ofFloat(whiteBackground, "alpha", 0, 1);
            revealStatusBar = ValueAnimator.ofFloat(0, 1);
        }
        // The next button fades out over 300 ms alongside the reveal, and whiteBackground is made
        // visible when the sequence starts. The status bar step follows, and only after it does
        // getDelegate().next() leave the screen; both later steps carry a 250 ms delay.
        AnimationSequence sequence = ViewAnimator.animate(new View[] { nextButton }).alpha(0).duration(300)
                .alsoPlay(circularReveal).delay(250)
                .onStart(new Runnable() { @Override public void run() { whiteBackground.setVisibility(View.VISIBLE); } })
                .thenPlay(revealStatusBar).delay(250)
                .thenRun(new Runnable() { @Override public void run() { getDelegate().next(); } })
                .build();
        animations.enqueue(sequence);
    }

    /**
     * Picks the colour and gradient pair for the move from card position to position + 1 and
     * blends them by the scroll offset. The order is blue, purple, pink, orange, yellow, green,
     * teal, and position 6 or above stays teal on both ends. For example, position 2 at offset
     * 0.25 draws orange at alpha (int)(255 * 0.25) = 63 over opaque pink.
     */
    private void updatePageBackground(int position, float positionOffset) {
        int startColor;
        int endColor;
        Drawable startGradient;
        Drawable endGradient;
        switch (position) {
            case 0:
                startColor = blue;
                endColor = purple;
                startGradient = blueGradient;
                endGradient = purpleGradient;
                break;
            case 1:
                startColor = purple;
                endColor = pink;
                startGradient = purpleGradient;
                endGradient = pinkGradient;
                break;
            case 2:
                startColor = pink;
                endColor = orange;
                startGradient = pinkGradient;
                endGradient = orangeGradient;
                break;
            case 3:
                startColor = orange;
                endColor = yellow;
                startGradient = orangeGradient;
                endGradient = yellowGradient;
                break;
            case 4:
                startColor = yellow;
                endColor = green;
                startGradient = yellowGradient;
                endGradient = greenGradient;
                break;
            case 5:
                startColor = green;
                endColor = teal;
                startGradient = greenGradient;
                endGradient = tealGradient;
                break;
            default:
                startColor = teal;
                endColor = teal;
                startGradient = tealGradient;
                endGradient = tealGradient;
                break;
        }
        // A positive offset means the pager sits between two pages; zero means it has settled on
        // position.
        if (positionOffset > 0) {
            // Alpha is set on the bound drawable itself, so the change stays on that object after
            // this frame.
            endGradient.setAlpha((int) (255 * positionOffset));
            gradientDrawable = new LayerDrawable(new Drawable[] { startGradient, endGradient });
            background.setBackground(gradientDrawable);
        } else {
            background.setBackground(startGradient);
            // Restores full opacity because this drawable may have been faded while it was the end
            // layer of the previous transition.
            startGradient.setAlpha(255 /* opaque */);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // status bar follows the card colour, darkened with 30% black
            int statusBarColor = ColorUtils.blendARGB(
                    (Integer) argbEvaluator.evaluate(positionOffset, startColor, endColor),
                    0xFF000000 /* black */, 0.3f);
            getDelegate().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Padding on both sides with clipToPadding off lets the neighbouring cards show at the edges,
     * with half the horizontal margin between pages. A 16 px margin gives 16 px of padding and an
     * 8 px gap.
     */
    @Override public void showCards(List<EducationCard> cards) {
        cardsViewPager.setPadding(carouselCardMargin, 0, carouselCardMargin, 0);
        cardsViewPager.setClipToPadding(false);
        cardsViewPager.setPageMargin(carouselCardMargin/2);

        // The page listener is added after setAdapter, so it never reports the first page; card 0
        // is shown and tracked here by hand.
        presenter.showCard(0);
        analytics.trackEducationCardShown(1);

        background.setBackground(blueGradient);
        cardsViewPager.setAdapter(new EducationCardAdapter(cards));
        cardsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updatePageBackground(position, positionOffset);
            }

            @Override public void onPageSelected(int position) {
                // Analytics counts cards from 1, while the presenter takes the 0-based pager
                // position.
                analytics.trackEducationCardShown(position+1);
                presenter.showCard(position);
            }

            @Override public void onPageScrollStateChanged(int state) { /* do nothing */ }
        });

    }

    /**
     * Swaps the two title views. The visible one fades out over 150 ms, then the hidden one either
     * types the new text or fades in over 150 ms with the text set. The sequence's start step
     * flips which view counts as visible for the next call.
     */
    @Override public void showText(final String text, boolean animate) {
        final TextView hiddenTitle = getHiddenTitle();
        final TextView visibleTitle = getVisibleTitle();
        ViewAnimator out = ViewAnimator.animate(new View[] { visibleTitle }).alpha(0).duration(150);
        ViewAnimator in;
        if (animate) {
            in = out.thenPlay(TypewriterAnimator.createTypewriterAnimator(hiddenTitle, text, 20))
                    .onStart(new Runnable() {
                        @Override public void run() {
                            // A previous fade-out may have left this view at alpha 0, so the
                            // typewriter path makes it opaque before typing.
                            hiddenTitle.setAlpha(1);
                        }
                    });
        } else {
            in = out.thenAnimate(new View[] { hiddenTitle }).alpha(0, 1).duration(150)
                    .alsoRun(new Runnable() {
                        @Override public void run() {
                            // Without the typewriter the text is set in one step as the fade-in
                            // runs.
                            hiddenTitle.setText(text);
                        }
                    });
        }
        AnimationSequence sequence = in.onStart(new Runnable() {
                    @Override
                    public void run() {
                        hiddenTitle.setVisibility(View.VISIBLE);
                        visibleTitle.setVisibility(View.INVISIBLE);
                    }
                }).build();
        animations.enqueue(sequence);
    }


    /**
     * Fades the next button out and marks it invisible when that ends, then fades in the trial
     * button and subtitle. The skip button joins the fade-in only when skipEnabled is false.
     * startTrialLayout is made visible when the sequence starts, so the fade-ins can be seen.
     */
    @Override public void showLastCardActions()  {
        analytics.trackUpgradeOptionsShown();

        ViewAnimator fadeInStartTrial = ViewAnimator.animate(new View[] { nextButton }).alpha(0).duration(150)
                .onEnd(new Runnable() {
                    @Override public void run() { nextButton.setVisibility(View.INVISIBLE); } })
                .thenAnimate(new View[] { startFreeTrialButton }).alpha(0, 1).duration(150)
                .alsoAnimate(new View[] { startFreeTrialSubtitle }).alpha(0, 1).duration(150);

        ViewAnimator fadeInAnimation = fadeInStartTrial;
        if (!skipEnabled) {
            fadeInAnimation = fadeInStartTrial
                    .alsoAnimate(new View[] { skipButton }).alpha(0, 1).duration(150)
                    .alsoRun(new Runnable() {
                        @Override public void run() { skipButton.setVisibility(View.VISIBLE); }
                    });
        }

        AnimationSequence fadeIn = fadeInAnimation
                .onStart(new Runnable() {
                               @Override
                               public void run() {
                                   startTrialLayout.setVisibility(View.VISIBLE);
                               }
        })
                .build();

        animations.enqueue(fadeIn);
    }

    @Override public void showSecondLastCardActions()  {
        // Acts only when the trial layout is showing, which is after showLastCardActions has run;
        // otherwise nothing is enqueued.
        if (startTrialLayout.getVisibility() == View.VISIBLE) {
            ViewAnimator fadeOutStartTrial = ViewAnimator.animate(new View[] { startFreeTrialButton }).alpha(0).duration(150)
                    .alsoAnimate(new View[] { startFreeTrialSubtitle }).alpha(0).duration(150);

            ViewAnimator fadeOutAnimation = fadeOutStartTrial;
            if (!skipEnabled) {
                fadeOutAnimation = fadeOutStartTrial
                        .alsoAnimate(new View[] { skipButton }).alpha(0).duration(150)
                        .alsoRun(new Runnable() {
                            @Override
                            public void run() {
                                skipButton.setVisibility(View.INVISIBLE);
                            }
                        });
            }

            // Reverses the last-card fade: the trial views fade out, the layout is hidden only
            // after they finish, and then the next button fades back in and is made visible.
            AnimationSequence fadeOut = fadeOutAnimation
                    .thenRun(new Runnable() {
                        @Override public void run() {
                            startTrialLayout.setVisibility(View.INVISIBLE);
                        }
                    }).thenAnimate(new View[] { nextButton }).alpha(0, 1)
                    .alsoRun(new Runnable() {
                        @Override public void run() {
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .build();
            animations.enqueue(fadeOut);
        }
    }

    private TextView getVisibleTitle() {
        // Both helpers test only title1, so they always return different views; title1 counts as
        // hidden when INVISIBLE or GONE.
        return title1.getVisibility() == View.VISIBLE ? title1 : title2;
    }

    private TextView getHiddenTitle() {
        return title1.getVisibility() != View.VISIBLE ? title1 : title2;
    }

    @Override public void showTrialMessage(String message) {
    }

    /**
     * Builds "prefix link", where the bold and clickable white spans cover only the link text; the
     * prefix and the space stay plain. Tapping the link runs openLearnMore.
     */
    @Override
    public void showTrialSubtitleWithLink(String prefix, String link) {
        SpannedTextBuilder builder = new SpannedTextBuilder();
        ClickableCallbackSpan learnMoreSpan = new ClickableCallbackSpan(new Action0() {
            @Override
            public void call() {
                openLearnMore();
            }
        }, Color.WHITE, false);
        CharSequence subtitleText = builder.appendText(prefix).appendText(" ")
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .pushSpan(learnMoreSpan).appendText(link).popSpan().popSpan()
                .build();
        startFreeTrialSubtitle.setText(subtitleText);
        ClickableCallbackSpan.enableLinks(startFreeTrialSubtitle);
    }

    @Override public void showFeatures(List<String> features) {
    }

    @Override public void setSkipButton(boolean enabled, String message) {
        // Only stored here; it takes effect in the next last-card or second-last-card animation.
        skipEnabled = enabled;
        skipButton.setText(message);
    }

    @Override public void setStartTrialText(String message) {
        startFreeTrialButton.setText(message);
    }

    @Override public void setSkipDialogTitle(String title) {
        // The holder's views are bound only in showSkipDialog, so these setters need the dialog to
        // have been shown first.
        skipDialogHolder.title.setText(title);
    }

    @Override public void setSkipDialogSubtext(String subtext) {
        skipDialogHolder.subtext.setText(subtext);
    }

    @Override public void setSkipDialogButtons(String yesText, String noText) {
        skipDialogHolder.denyButton.setText(yesText);
        skipDialogHolder.allowButton.setText(noText);
    }

    /**
     * The dialog is shown before binding so its content view exists for the lookups. The presenter
     * is told only after binding, so the holder's fields are set by the time it runs.
     */
    @Override public void showSkipDialog() {
        skipDialog = new AlertDialog.Builder(skipButton.getContext())
                .setView(R.layout.layout_upgrade_skip_dialog).show();
        dialogUnbinder = ButterKnife.bind(skipDialogHolder, skipDialog);
        presenter.showCardActions();
    }

    /**
     * Confirms the purchase with a long toast and then moves to the next screen.
     */
    @Override public void showPremiumSuccess() {
        Toast.makeText(startFreeTrialButton.getContext(),
                R.string.premium_member_success, Toast.LENGTH_LONG).show();
        getDelegate().next();
    }

    /**
     * Always shows a toast. From the second error on, the screen also moves on when the skip
     * button is not visible. For example, the first error leaves errorCount at 1 and stays; a
     * second error with skip hidden calls next().
     */
    @Override public void showError(String errorString) {
        Toast.makeText(startFreeTrialSubtitle.getContext(), startFreeTrialSubtitle.getResources()
                .getString(R.string.error_try_again, errorString), Toast.LENGTH_LONG).show();
        if (errorCount > 0 && skipButton.getVisibility() != View.VISIBLE) {
            getDelegate().next();
        }
        errorCount++;
    }

    @OnClick(R.id.skip) void onSkipClick() {
        analytics.trackSkipClicked();
        // The click is handed to the presenter to decide what follows a skip.
        presenter.hideCardActions();
    }

    @OnClick(R.id.start_free_trial_button) void onStartTrialButtonClick() {
        analytics.trackStartTrialClicked();
        presenter.startPurchase();
    }

    /**
     * Tracks the tap and opens a fixed learn-more page with an ACTION_VIEW intent, started from
     * title1's context.
     */
    private void openLearnMore() {
        analytics.trackLearnMoreClicked();
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
        launchBrowser.setData(Uri.parse("https://www.photoapp.example/learn-more"));
        title1.getContext().startActivity(launchBrowser);
    }

    /**
     * Each page is inflated from its card's layout id, and the page object is that view itself, so
     * isViewFromObject compares identity and destroyItem removes the same view. The given list is
     * stored as is, not copied.
     */
    static class EducationCardAdapter extends PagerAdapter {
        private final List<EducationCard> cards;

        public EducationCardAdapter(List<EducationCard> cards) {this.cards = cards;}

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EducationCard card = cards.get(position);
            // Inflated without attaching so the view can be added explicitly and returned as the
            // page key.
            View view = LayoutInflater.from(container.getContext()).inflate(card.getLayoutResId(), container, false);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * An inner class so its click handlers can reach the coordinator's analytics, skipDialog,
     * presenter and delegate.
     */
    class SkipConfirmationDialogViewHolder {
        @BindView(R.id.skip_confirmation_title) TextView title;
        @BindView(R.id.skip_confirmation_subtext) TextView subtext;
        @BindView(R.id.deny_button) Button denyButton;
        @BindView(R.id.allow_button) Button allowButton;

        /**
         * Deny closes the dialog and leaves onboarding through the delegate, while allow closes it
         * and starts the purchase.
         */
        @OnClick(R.id.deny_button) public void onDenyClick() {
            analytics.trackSkipDialogDenyClicked();
            skipDialog.dismiss();
            getDelegate().next();
        }
        @OnClick(R.id.allow_button) public void onAllowClick() {
            analytics.trackSkipDialogAllowClicked();
            skipDialog.dismiss();
            presenter.startPurchase();
        }
    }
}
