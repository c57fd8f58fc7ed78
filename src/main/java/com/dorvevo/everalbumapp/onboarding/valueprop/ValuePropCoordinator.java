/*
 * Runs an onboarding screen that first shows account-created text, then a value-proposition title
 * and two subtitles, while up to fifteen photos drift across a frame before a next button appears.
 * The presenter is built along with the coordinator. Once onAttach has bound the views, the
 * presenter's start() pushes text through the ValuePropView setters and later hands a photo list
 * to showPhotos. showPhotos and animateIntro build AnimationSequences that all go into the one
 * animationQueue. onUnbind stops the presenter and cancels that queue before the views are
 * unbound, and the next button fades the screen out before asking the delegate to advance.
 */
package com.dorvevo.everalbumapp.onboarding.valueprop;

import android.content.res.Resources;
import android.graphics.Outline;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.animation.AnimationBuilder;
import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.everalbumapp.views.TypewriterAnimator;
import com.dorvevo.model.Memorable;

import java.util.List;

public class ValuePropCoordinator extends Coordinator implements ValuePropView {

    @BindView(R.id.account_created_title) TextView accountCreatedTitle;
    @BindView(R.id.account_created_subtitle) TextView accountCreatedSubtitle;
    @BindView(R.id.value_prop_title) TextView valuePropTitle;
    @BindView(R.id.value_prop_subtitle_1) TextView valuePropFirstSubtitle;
    @BindView(R.id.value_prop_subtitle_2) TextView valuePropSecondSubtitle;
    @BindView(R.id.photo_layout) FrameLayout photoLayout;
    @BindView(R.id.next) Button nextButton;
    /**
     * Fifteen photo slots in photo_1 to photo_15 order; a slot's index is also the multiplier for
     * startingTranslationX in showPhotos.
     */
    @BindViews({R.id.photo_1, R.id.photo_2, R.id.photo_3, R.id.photo_4, R.id.photo_5, R.id.photo_6, R.id.photo_7, R.id.photo_8, R.id.photo_9, R.id.photo_10, R.id.photo_11, R.id.photo_12, R.id.photo_13, R.id.photo_14, R.id.photo_15}) ImageView[] photoViews;
    @BindColor(R.color.dorvevo_blue) int startingButtonColor;
    @BindColor(R.color.education_card_blue_starting) int endStatusBarColor;
    /**
     * Pixel offset that showPhotos multiplies by each photo's index and adds to that photo's first
     * translateX value.
     */
    @BindDimen(R.dimen.onboarding_value_prop_photo_starting_translation_x) int startingTranslationX;
    ImageLoaderProvider photoLoader;
    CountFormatter countFormatter;
    AnalyticsManager analytics;
    private Unbinder unbinder;

    /**
     * The single queue for every sequence this coordinator builds, so onUnbind can cancel all of
     * them at once.
     */
    AnimationQueue animationQueue = new AnimationQueue();
    /**
     * The presenter is created in a field initializer, so it exists before the constructor body
     * runs; it keeps this coordinator as its view.
     */
    final ValuePropPresenter presenter = new ValuePropPresenter(this);

    public ValuePropCoordinator() {
        // Injection runs in the constructor so photoLoader, countFormatter and analytics are set before
        // onAttach or any presenter callback uses them.
        DaggerOnboardingComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_onboarding_value_prop;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Binding must come first, because the drawable setup, clipPhotoOutlines and every setter
        // the presenter calls during start() dereference bound views.
        unbinder = ButterKnife.bind(this, view);
        Resources.Theme theme = view.getContext().getTheme();
        // The compat loader inflates the vector arrow with the view's theme, which also covers API
        // levels that lack platform vector drawables.
        VectorDrawableCompat nextButtonDrawable = VectorDrawableCompat.create(view.getContext().getResources(), R.drawable.onboarding_arrow_button_blue, theme);
        nextButton.setBackground(nextButtonDrawable);
        clipPhotoOutlines();
        // Started last, because start() writes text straight into the views bound above and then
        // begins loading photos.
        presenter.start();
    }

    private void clipPhotoOutlines() {
        // View.setOutlineProvider exists only from API 21, so older devices keep their default
        // outlines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (final ImageView photo : photoViews) {
                photo.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // Width and height are read each time the outline is requested, so the
                        // rectangle follows the photo's current size.
                        outline.setRect(0, 0, view.getWidth(), view.getHeight());
                    }
                });
            }
        }

    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);
        analytics.trackValuePropShown();
        AnimationSequence accountCreatedAnimation = ViewAnimator.of(accountCreatedTitle)
                .delay(300)
                .alpha(0, 1)
                .duration(600)
                .thenAnimate(accountCreatedSubtitle)
                .alpha(0, 1)
                .translateY(-40, 0)
                .duration(400)
                .interpolator(new OvershootInterpolator())
                .build();
        animationQueue.add(accountCreatedAnimation);
    }

    @Override
    public void onUnbind(View view) {
        super.onUnbind(view);
        // The presenter stops first so no further showPhotos call arrives, the queue is cancelled
        // next so no animation callback touches a view, and only then does unbind null the fields.
        presenter.stop();
        animationQueue.cancel();
        unbinder.unbind();
    }

    @Override
    public void setAccountCreatedTitle(String accountCreatedTitleText) {
        accountCreatedTitle.setText(accountCreatedTitleText);
    }

    @Override
    public void setAccountCreatedSubtitle(String accountCreatedSubtitleText) {
        accountCreatedSubtitle.setText(accountCreatedSubtitleText);
    }

    @Override
    public void showPhotos(List<Memorable> photos) {
        int widthAvailable = photoLayout.getWidth();
        int horizontalThirdAvailable = photoLayout.getHeight() / 3;
        AnimationBuilder photoAnimation = null;
        // The loop runs up to the shorter of the list and the fifteen slots; extra photos are
        // ignored and unused slots get no animation.
        for (int i = 0; i < photos.size() && i < photoViews.length; i++) {
            final ImageView imageView = photoViews[i];
            // The first photo starts the builder and each later one joins it with alsoAnimate, so
            // one built sequence covers every photo.
            photoAnimation = photoAnimation == null
                    ? ViewAnimator.of(imageView)
                    : photoAnimation.alsoAnimate(imageView);
            // Each photo gets a random tilt in degrees between the bounds -30 and 30.
            imageView.setRotation(countFormatter.randomBetween(-30, 30));
            photoLoader.with(imageView.getContext())
                    .setSource(photos.get(i))
                    .setResize(false)
                    .asBitmap()
                    .centerCrop()
                    .into(imageView);

            int width = imageView.getWidth();
            int height = imageView.getHeight();
            // targetX minus startingX works out to widthAvailable plus three photo widths,
            // whatever the photo's x position is.
            int targetX = widthAvailable - (int) imageView.getX() + width;
            int startingX = -(int) imageView.getX() - (width * 2);
            int halfHeight = height / 2;
            // Before the sign flip the value lies from -halfHeight up to just under a third of the
            // layout height minus halfHeight; for example, a third of 400 and a height of 200 give
            // -100 to 300, and the random sign then widens that to -300 to 300.
            int translationY = (int)(Math.random() * horizontalThirdAvailable  - halfHeight);
            translationY *= Math.random() > 0.5 ? 1 : -1;
            // Integer division sets the duration from the travel span measured in photo widths.
            // For example, widthAvailable 1080 and width 270 give 1890 / 270 = 7, so the duration
            // is 28000 / 7 = 4000 ms.
            long photoAnimationDuration = 28000 / ((targetX - startingX) / width);
            // Index i shifts this photo's first translateX value by i × startingTranslationX, so
            // each later photo starts further along. The linear interpolator keeps the pace
            // constant, and onEnd makes the photo visible.
            photoAnimation = photoAnimation
                    .translateX(targetX + (startingTranslationX * i), startingX)
                    .translateY(0, translationY)
                    .duration(photoAnimationDuration)
                    .interpolator(new LinearInterpolator())
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    });
        }

        // An empty list is what the presenter delivers after its three-second timer, and in that
        // case the subtitle and the button are chained onto the intro sequence instead.
        boolean animateSubtitleDirectly = photos.isEmpty();
        // photoAnimation is non-null only when at least one photo was laid out, and the emptiness
        // flag guards against the list and the builder disagreeing.
        if (photoAnimation != null && !animateSubtitleDirectly) {
            // The typewriter runs on the second subtitle's current text, so setValuePropSubtitles
            // must already have run. onStart reveals the subtitle, then the button slides up 400
            // pixels and fades in with a 2.5 overshoot, and onFinish reports completion to
            // analytics.
            AnimationSequence subtitleAndButtonAnimationSequence = photoAnimation
                    .thenPlay(TypewriterAnimator.createTypewriterAnimator(valuePropSecondSubtitle,
                            valuePropSecondSubtitle.getText(), 30))
                    .onStart(new Runnable() {
                        @Override
                        public void run() {
                            valuePropSecondSubtitle.setVisibility(View.VISIBLE);
                        }
                    })
                    .thenAnimate(nextButton)
                    .translateY(400, 0)
                    .alpha(0, 1)
                    .duration(400)
                    .interpolator(new OvershootInterpolator(2.5f))
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .onFinish(new Runnable() {
                        @Override
                        public void run() {
                            analytics.trackValuePropCompleted();
                        }
                    })
                    .build();
            // Queued ahead of the intro sequence, which animateIntro adds on the next call.
            animationQueue.add(subtitleAndButtonAnimationSequence);
        }
        animateIntro(animateSubtitleDirectly);
     }

    /**
     * With photos, the account text waits 3800 ms before fading and the value-prop text waits 2000
     * ms. Without photos both delays are zero, so the new text replaces the old straight away.
     */
    private void animateIntro(boolean animateSubtitlesDirectly) {
        final long fadeDelay;
        final long swapDuration;
        if (animateSubtitlesDirectly) {
            fadeDelay = 0;
            swapDuration = 0;
        } else {
            fadeDelay = 3800;
            swapDuration = 2000;
        }
        // The account-created title and subtitle fade to zero together. The value-prop title and
        // first subtitle fade in after swapDuration and are made visible in their onEnd callbacks.
        ViewAnimator valuePropAnimation = ViewAnimator.of(accountCreatedTitle)
                .alpha(0)
                .duration(600)
                .delay(fadeDelay)
                .alsoAnimate(accountCreatedSubtitle)
                .alpha(0)
                .duration(600)
                .delay(fadeDelay)
                .alsoAnimate(valuePropTitle)
                .delay(swapDuration)
                .onEnd(new Runnable() {
                    @Override
                    public void run() {
                        valuePropTitle.setVisibility(View.VISIBLE);
                    }
                })
                .alpha(0, 1)
                .duration(600)
                .alsoAnimate(valuePropFirstSubtitle)
                .delay(swapDuration)
                .onEnd(new Runnable() {
                    @Override
                    public void run() {
                        valuePropFirstSubtitle.setVisibility(View.VISIBLE);
                    }
                })
                .alpha(0, 1)
                .duration(600)
                .delay(swapDuration);

        // Without photos, the second subtitle and the button follow right here
        AnimationBuilder animationBuilder = animateSubtitlesDirectly
                ? valuePropAnimation
                    .thenPlay(TypewriterAnimator.createTypewriterAnimator(valuePropSecondSubtitle,
                    valuePropSecondSubtitle.getText(), 30))
                    .onStart(new Runnable() {
                        @Override
                        public void run() {
                            valuePropSecondSubtitle.setVisibility(View.VISIBLE);
                        }
                    })
                    .thenAnimate(nextButton)
                    .translateY(400, 0)
                    .alpha(0, 1)
                    .duration(400)
                    .interpolator(new OvershootInterpolator(2.5f))
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .onFinish(new Runnable() {
                        @Override
                        public void run() {
                            analytics.trackValuePropCompleted();
                        }
                    })
                : valuePropAnimation;

        // The subtitle and button chain above repeats the one in showPhotos, so any change to that
        // reveal has to be made in both places.
        AnimationSequence valuePropSequence = animationBuilder.build();
        animationQueue.add(valuePropSequence);
    }

    @Override
    public void setValuePropTitle(String valuePropTitleText) {
        valuePropTitle.setText(valuePropTitleText);
    }

    @Override
    public void setValuePropSubtitles(String subtitle1, String subtitle2) {
        valuePropFirstSubtitle.setText(subtitle1);
        valuePropSecondSubtitle.setText(subtitle2);
    }

    @OnClick(R.id.next)
    public void toNextPage() {
        // The four views fade out first and the delegate's next() runs from onFinish, so the page
        // change stays behind the fade. Clicks arrive through a debouncing listener.
        AnimationSequence animationSequence = ViewAnimator.of(nextButton, valuePropTitle, valuePropFirstSubtitle, valuePropSecondSubtitle)
                .alpha(0)
                .duration(300)
                .onFinish(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().next();
                    }
                })
                .build();
        animationQueue.add(animationSequence);
    }
}
