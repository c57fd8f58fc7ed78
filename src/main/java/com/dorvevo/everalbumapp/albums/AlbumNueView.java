/*
 * Builds a vertical welcome layout and animates it in two ways. A Rebound spring fades the welcome
 * text and all decorative images in while sliding the text up. A set of endlessly reversing
 * ObjectAnimators makes the buddy icon, its shadow and the shapes drift back and forth. Callers
 * attach the spring listener with startListening and then call playEntrance, which posts the
 * entrance to run 400 ms later. stopListening and setVisibility(GONE) both go through
 * stopAnimations, which halts the spring, drops any pending entrance and cancels the animator set;
 * the spring, handler and set are the shared state they act on.
 */
package com.dorvevo.everalbumapp.albums;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

/**
 * Everything below depends on init having run outside edit mode; in the layout editor the spring,
 * listener and handler stay null.
 */
public class AlbumNueView extends LinearLayout {

    /**
     * Views from album_nue_view, bound by ButterKnife.bind in init; they exist only after inflate
     * has added that layout to this view.
     */
    @BindView(R.id.welcome_text) LinearLayout welcomeText;
    @BindView(R.id.album_buddy_icon) ImageView albumBuddy;
    @BindView(R.id.album_buddy_shadow) ImageView albumBuddyShadow;
    @BindView(R.id.album_nue_dot_filled_small_1) ImageView dotFilledSmall1;
    @BindView(R.id.album_nue_left_sparkle) ImageView leftSparkle;
    @BindView(R.id.album_nue_right_sparkle) ImageView rightSparkle;
    @BindView(R.id.album_nue_dot_filled_medium_1) ImageView dotFilledMedium1;
    @BindView(R.id.album_nue_dot_filled_small_3) ImageView dotFilledSmall3;
    @BindView(R.id.album_nue_dot_filled_small_2) ImageView dotFilledSmall2;
    @BindView(R.id.album_nue_dot_filled_large_1) ImageView dotFilledLarge1;
    @BindView(R.id.album_nue_dot_filled_large_2) ImageView dotFilledLarge2;
    @BindView(R.id.album_nue_right_triangle) ImageView rightTriangle;
    @BindView(R.id.album_nue_dot_filled_large_3) ImageView dotFilledLarge3;
    @BindView(R.id.album_nue_circle_empty_large_1) ImageView circleEmptyLarge1;
    @BindView(R.id.album_nue_circle_empty_large_2) ImageView circleEmptyLarge2;
    @BindView(R.id.album_nue_circle_empty_large_3) ImageView circleEmptyLarge3;
    @BindView(R.id.album_nue_circle_sparkle) ImageView circleSparkleXlarge1;
    @BindView(R.id.album_nue_dot_filled_medium_2) ImageView dotFilledMedium2;
    @BindView(R.id.album_nue_left_triangle) ImageView leftTriangle;

    /**
     * Each X/Y pair is the resting translation of one decoration. The looping animators swing each
     * view between its rest value and that value offset by one of the delta dimensions.
     */
    @BindDimen(R.dimen.album_nue_welcome_text_y_trans) float welcomeYTranslation;
    @BindDimen(R.dimen.album_nue_left_sparkle_x_trans) float leftSparkleXTranslation;
    @BindDimen(R.dimen.album_nue_left_sparkle_y_trans) float leftSparkleYTranslation;
    @BindDimen(R.dimen.album_nue_right_sparkle_x_trans) float rightSparkleXTranslation;
    @BindDimen(R.dimen.album_nue_right_sparkle_y_trans) float rightSparkleYTranslation;
    @BindDimen(R.dimen.album_nue_buddy_y_trans) float albumBuddyYTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_large_1_x_trans) float dotFilledLarge1XTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_large_1_y_trans) float dotFilledLarge1YTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_large_2_x_trans) float dotFilledLarge2XTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_large_2_y_trans) float dotFilledLarge2YTranslation;
    @BindDimen(R.dimen.album_nue_left_triangle_x_trans) float leftTriangleXTranslation;
    @BindDimen(R.dimen.album_nue_left_triangle_y_trans) float leftTriangleYTranslation;
    @BindDimen(R.dimen.album_nue_circle_empty_large_1_x_trans) float circleEmptyLarge1XTranslation;
    @BindDimen(R.dimen.album_nue_circle_empty_large_1_y_trans) float circleEmptyLarge1YTranslation;
    @BindDimen(R.dimen.album_nue_circle_sparkle_y_trans) float circleSparkleYTranslation;
    @BindDimen(R.dimen.album_nue_circle_sparkle_x_trans) float circleSparkleXTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_large_3_x_trans) float dotFilledLarge3XTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_large_3_y_trans) float dotFilledLarge3YTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_medium_1_x_trans) float dotFilledMedium1XTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_medium_1_y_trans) float dotFilledMedium1YTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_small_1_x_trans) float dotFilledSmall1XTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_small_1_y_trans) float dotFilledSmall1YTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_small_2_x_trans) float dotFilledSmall2XTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_small_2_y_trans) float dotFilledSmall2YTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_small_3_x_trans) float dotFilledSmall3XTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_small_3_y_trans) float dotFilledSmall3YTranslation;
    @BindDimen(R.dimen.album_nue_circle_empty_large_2_x_trans) float circleEmptyLarge2XTranslation;
    @BindDimen(R.dimen.album_nue_circle_empty_large_2_y_trans) float circleEmptyLarge2YTranslation;
    @BindDimen(R.dimen.album_nue_right_triangle_x_trans) float rightTriangleXTranslation;
    @BindDimen(R.dimen.album_nue_right_triangle_y_trans) float rightTriangleYTranslation;
    @BindDimen(R.dimen.album_nue_circle_empty_large_3_x_trans) float circleEmptyLarge3XTranslation;
    @BindDimen(R.dimen.album_nue_circle_empty_large_3_y_trans) float circleEmptyLarge3YTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_medium_2_x_trans) float dotFilledMedium2XTranslation;
    @BindDimen(R.dimen.album_nue_dot_filled_medium_2_y_trans) float dotFilledMedium2YTranslation;

    /**
     * Offsets added to or subtracted from a rest translation to set how far a decoration drifts. A
     * sign flip in startFloatingAnimations reverses the drift direction.
     */
    @BindDimen(R.dimen.delta_1_translation) float delta1Translation;
    @BindDimen(R.dimen.delta_2_translation) float delta2Translation;
    @BindDimen(R.dimen.delta_3_translation) float delta3Translation;
    @BindDimen(R.dimen.delta_4_translation) float delta4Translation;
    @BindDimen(R.dimen.delta_5_translation) float delta5Translation;

    /**
     * Used here only through randomBetween, to give each looping animator its own duration.
     */
    @Inject CountFormatter randomizer;

    /**
     * Drives the welcome fade and slide from 0 to 1; its listener is attached and detached
     * separately through startListening and stopListening.
     */
    private Spring spring;
    private SpringUpdateListener springListener;
    /**
     * Built lazily on the first floating start and reused after that, so cancel and start act on
     * the same animators each time.
     */
    private AnimatorSet animatorSet;
    /**
     * Created in init with the no-argument constructor, so it posts to the looper of the thread
     * that built this view; it carries only the delayed entrance runnables.
     */
    private Handler handler;

    // Boilerplate
    public AlbumNueView(Context context) {
        super(context);
        init(context);
    }

    public AlbumNueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlbumNueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument super constructor exists only from Lollipop on; the annotation marks that
     * for lint and adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AlbumNueView(Context context,
                        AttributeSet attrs,
                        int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The order matters: injection must supply randomizer before any animator is built, and
     * inflate must add the child layout before ButterKnife.bind can find the views and dimensions.
     * In edit mode nothing is set up, so calling the public methods there would fail on the null
     * spring.
     */
    private void init(Context context) {
        if (! isInEditMode()) {
            ViewsComponent.builder()
                    .appComponent(DorvevoApp.getInstance().getAppComponent())
                    .build()
                    .inject(this);

            setOrientation(LinearLayout.VERTICAL);
            inflate(context, R.layout.album_nue_view, this);
            ButterKnife.bind(this);

            handler = new Handler();
            initSpring();
        }
    }

    /**
     * Only GONE blocks the entrance; an INVISIBLE view still schedules it. Each call posts a
     * separate runnable, so two quick calls run the entrance twice.
     */
    public void playEntrance() {
        if (getVisibility() != GONE) {
            scheduleEntrance();
        }
    }

    /** Attaches the listener that fades and slides the welcome content in as the spring moves. */
    public void startListening() {
        spring.addListener(springListener);
    }

    /** Stops all animations and detaches the spring listener. */
    public void stopListening() {
        stopAnimations();
        spring.removeListener(springListener);
    }

    /**
     * Only GONE stops the animations. Making the view visible again does not restart them; a
     * caller has to call playEntrance again.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == GONE) {
            stopAnimations();
        }
    }

    // ---------------------------------------------------------------------------------------------
    private void initSpring() {
        // Tension 200 with friction 50 in Origami units. The spring is created per view, so each
        // instance has its own SpringSystem.
        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 50));
        springListener = new SpringUpdateListener();
    }

    /**
     * The entrance runs 400 ms after the call. Animations stopped in between also cancel this
     * posted run.
     */
    private void scheduleEntrance() {
        // The alpha check runs when the runnable fires, not when it is posted, so it sees the
        // state after the 400 ms delay.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // The fade replays only while the welcome text is not fully opaque. After a
                // finished entrance its alpha is 1, so a later entrance just restarts the floating
                // loop. If the entrance was stopped mid-fade, for example at alpha 0.6, the next
                // one restarts the spring from 0.
                if (welcomeText.getAlpha() != 1) {
                    startWelcomeSpring();
                }

                startFloatingAnimations();
            }
        }, 400L);
    }

    private void stopAnimations() {
        // Holds the spring at its current value with no further motion, so the listener stops
        // changing alpha and translation and the views keep their partial state.
        spring.setAtRest();

        // Drops an entrance that was scheduled but has not run yet.
        handler.removeCallbacksAndMessages(null);

        // The set is null until the first entrance has run, so stopping before that has nothing to
        // cancel.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    private void startWelcomeSpring() {
        // Jumping to 0 and then aiming at 1 makes the listener walk the full mapping range, from
        // hidden and offset to fully shown and at rest. Nothing visible happens unless
        // startListening attached the listener first.
        spring.setCurrentValue(0);
        spring.setEndValue(1);
    }

    private void startFloatingAnimations() {
        // The buddy bobs from its offset down to 0 while its shadow scales from full size to 85%
        // and back.
        ObjectAnimator albumBuddyTranslateAnimator = createLoopingAnimator(albumBuddy, "translationY", albumBuddyYTranslation, 0);
        ObjectAnimator albumBuddyShadowXAnimator = createLoopingAnimator(albumBuddyShadow, "scaleX", 1f, 0.85f);
        ObjectAnimator albumBuddyShadowYAnimator = createLoopingAnimator(albumBuddyShadow, "scaleY", 1f, 0.85f);

        // Copying the buddy's random duration keeps the shadow's scale in step with the bob. Left
        // to their own random durations, for example 1100 and 1350 ms, the two would drift out of
        // phase.
        albumBuddyShadowXAnimator.setDuration(albumBuddyTranslateAnimator.getDuration());
        albumBuddyShadowYAnimator.setDuration(albumBuddyTranslateAnimator.getDuration());

        // Dot Filled Small 1
        ObjectAnimator dotFilledSmall1XAnimator = createLoopingAnimator(dotFilledSmall1, "translationX", dotFilledSmall1XTranslation - delta3Translation, dotFilledSmall1XTranslation);
        ObjectAnimator dotFilledSmall1YAnimator = createLoopingAnimator(dotFilledSmall1, "translationY", dotFilledSmall1YTranslation + delta4Translation, dotFilledSmall1YTranslation);

        // Left sparkle
        ObjectAnimator leftSparkleXAnimator = createLoopingAnimator(leftSparkle, "translationX", leftSparkleXTranslation - delta1Translation, leftSparkleXTranslation);
        ObjectAnimator leftSparkleYAnimator = createLoopingAnimator(leftSparkle, "translationY", leftSparkleYTranslation + delta1Translation, leftSparkleYTranslation);

        // Dot Filled Small 2
        ObjectAnimator dotFilledSmall2XAnimator = createLoopingAnimator(dotFilledSmall2, "translationX", dotFilledSmall2XTranslation - delta2Translation, dotFilledSmall2XTranslation);
        ObjectAnimator dotFilledSmall2YAnimator = createLoopingAnimator(dotFilledSmall2, "translationY", dotFilledSmall2YTranslation - delta2Translation, dotFilledSmall2YTranslation);

        // Dot Filled Large 1
        ObjectAnimator dotFilledLarge1XAnimator = createLoopingAnimator(dotFilledLarge1, "translationX", dotFilledLarge1XTranslation - delta2Translation, dotFilledLarge1XTranslation);
        ObjectAnimator dotFilledLarge1YAnimator = createLoopingAnimator(dotFilledLarge1, "translationY", dotFilledLarge1YTranslation - delta2Translation, dotFilledLarge1YTranslation);

        // Dot Filled Large 2
        ObjectAnimator dotFilledLarge2XAnimator = createLoopingAnimator(dotFilledLarge2, "translationX", dotFilledLarge2XTranslation + delta3Translation, dotFilledLarge2XTranslation);
        ObjectAnimator dotFilledLarge2YAnimator = createLoopingAnimator(dotFilledLarge2, "translationY", dotFilledLarge2YTranslation + delta3Translation, dotFilledLarge2YTranslation);

        // Left Triangle
        ObjectAnimator leftTriangleXAnimator = createLoopingAnimator(leftTriangle, "translationX", leftTriangleXTranslation + delta1Translation, leftTriangleXTranslation);
        ObjectAnimator leftTriangleYAnimator = createLoopingAnimator(leftTriangle, "translationY", leftTriangleYTranslation + delta1Translation, leftTriangleYTranslation);

        // Circle empty
        ObjectAnimator circleEmpty1XAnimator = createLoopingAnimator(circleEmptyLarge1, "translationX", circleEmptyLarge1XTranslation + delta5Translation, circleEmptyLarge1XTranslation);
        ObjectAnimator circleEmpty1YAnimator = createLoopingAnimator(circleEmptyLarge1, "translationY", circleEmptyLarge1YTranslation - delta5Translation, circleEmptyLarge1YTranslation);

        // Circle sparkle
        ObjectAnimator circleSparkle1YAnimator = createLoopingAnimator(circleSparkleXlarge1, "translationY", circleSparkleYTranslation - delta4Translation, circleSparkleYTranslation);

        // Dot filled large 3
        ObjectAnimator dotFilledLarge3YAnimator = createLoopingAnimator(dotFilledLarge3, "translationY", dotFilledLarge3YTranslation - delta4Translation, dotFilledLarge3YTranslation);

        // Dot Fill medium 1
        ObjectAnimator dotFilledMedium1XAnimator = createLoopingAnimator(dotFilledMedium1, "translationX", dotFilledMedium1XTranslation + delta2Translation, dotFilledMedium1XTranslation);
        ObjectAnimator dotFilledMedium1YAnimator = createLoopingAnimator(dotFilledMedium1, "translationY", dotFilledMedium1YTranslation - delta4Translation, dotFilledMedium1YTranslation);

        ObjectAnimator circleEmpty2XAnimator = createLoopingAnimator(circleEmptyLarge2, "translationX", circleEmptyLarge2XTranslation + delta1Translation, circleEmptyLarge2XTranslation);
        ObjectAnimator circleEmpty2YAnimator = createLoopingAnimator(circleEmptyLarge2, "translationY", circleEmptyLarge2YTranslation + delta1Translation, circleEmptyLarge2YTranslation);

        // Right sparkle
        ObjectAnimator rightSparkleXAnimator = createLoopingAnimator(rightSparkle, "translationX", rightSparkleXTranslation - delta2Translation, rightSparkleXTranslation);
        ObjectAnimator rightSparkleYAnimator = createLoopingAnimator(rightSparkle, "translationY", rightSparkleYTranslation - delta2Translation, rightSparkleYTranslation);

        // Right triangle
        ObjectAnimator rightTriangleXAnimator = createLoopingAnimator(rightTriangle, "translationX", rightTriangleXTranslation - delta1Translation, rightTriangleXTranslation);
        ObjectAnimator rightTriangleYAnimator = createLoopingAnimator(rightTriangle, "translationY", rightTriangleYTranslation - delta3Translation, rightTriangleYTranslation);

        // Circle Empty
        ObjectAnimator circleEmptyLarge3XAnimator = createLoopingAnimator(circleEmptyLarge3, "translationX", circleEmptyLarge3XTranslation - delta4Translation, circleEmptyLarge3XTranslation);
        ObjectAnimator circleEmptyLarge3YAnimator = createLoopingAnimator(circleEmptyLarge3, "translationY", circleEmptyLarge3YTranslation - delta4Translation, circleEmptyLarge3YTranslation);

        // Dot Fill medium 2
        ObjectAnimator dotFilledMedium2XAnimator = createLoopingAnimator(dotFilledMedium2, "translationX", dotFilledMedium2XTranslation + delta3Translation, dotFilledMedium2XTranslation);
        ObjectAnimator dotFilledMedium2YAnimator = createLoopingAnimator(dotFilledMedium2, "translationY", dotFilledMedium2YTranslation + delta3Translation, dotFilledMedium2YTranslation);

        // Dot Filled Small 3
        ObjectAnimator dotFilledSmall3XAnimator = createLoopingAnimator(dotFilledSmall3, "translationX", dotFilledSmall3XTranslation - delta2Translation, dotFilledSmall3XTranslation);
        ObjectAnimator dotFilledSmall3YAnimator = createLoopingAnimator(dotFilledSmall3, "translationY", dotFilledSmall3YTranslation - delta2Translation, dotFilledSmall3YTranslation);

        // Only the animators built on the first call join the set. Later calls build a new batch,
        // which never enters the set, and then restart the existing set.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    albumBuddyTranslateAnimator,
                    albumBuddyShadowXAnimator,
                    albumBuddyShadowYAnimator,
                    dotFilledSmall1XAnimator,
                    dotFilledSmall1YAnimator,
                    leftSparkleXAnimator,
                    leftSparkleYAnimator,
                    dotFilledSmall2XAnimator,
                    dotFilledSmall2YAnimator,
                    dotFilledLarge1XAnimator,
                    dotFilledLarge1YAnimator,
                    dotFilledLarge2XAnimator,
                    dotFilledLarge2YAnimator,
                    leftTriangleXAnimator,
                    leftTriangleYAnimator,
                    circleEmpty1XAnimator,
                    circleEmpty1YAnimator,
                    circleSparkle1YAnimator,
                    dotFilledLarge3YAnimator,
                    dotFilledMedium1XAnimator,
                    dotFilledMedium1YAnimator,
                    circleEmpty2XAnimator,
                    circleEmpty2YAnimator,
                    rightSparkleXAnimator,
                    rightSparkleYAnimator,
                    rightTriangleXAnimator,
                    rightTriangleYAnimator,
                    circleEmptyLarge3XAnimator,
                    circleEmptyLarge3YAnimator,
                    dotFilledMedium2XAnimator,
                    dotFilledMedium2YAnimator,
                    dotFilledSmall3XAnimator,
                    dotFilledSmall3YAnimator
            );
        }
        // Starting a cancelled set begins every child animator again from its from value.
        animatorSet.start();
    }

    /**
     * REVERSE with INFINITE repeats makes the value ping-pong from → to → from until the animator
     * is cancelled. Each animator draws its own duration between 1000 and 1400 ms, so the
     * decorations fall out of phase with one another.
     */
    private ObjectAnimator createLoopingAnimator(ImageView view, String property,
                                                 float fromValue, float toValue) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                view, property, fromValue, toValue);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(randomizer.randomBetween(1000, 1400));

        return animator;
    }

    /**
     * Runs on every spring update, from the current value set in startWelcomeSpring until the
     * spring comes to rest.
     */
    private class SpringUpdateListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // This is a linear map: value 0 gives welcomeYTranslation and value 1 gives 0. With
            // welcomeYTranslation at 40 px, a spring value of 0.5 gives 20 px.
            float yPos = (float) SpringUtil
                    .mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, welcomeYTranslation, 0);

            // The same linear map onto alpha, so 0.5 gives half opacity. A spring value outside
            // 0..1 maps beyond those ends as well.
            float alpha = (float) SpringUtil
                    .mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);

            // Only the welcome text slides; every other bound view just fades. All nineteen bound
            // views get the same alpha, so a view added to the layout needs a line here or it
            // stays at its own alpha.
            welcomeText.setTranslationY(yPos);
            welcomeText.setAlpha(alpha);
            albumBuddy.setAlpha(alpha);
            albumBuddyShadow.setAlpha(alpha);
            dotFilledSmall1.setAlpha(alpha);
            leftSparkle.setAlpha(alpha);
            dotFilledSmall2.setAlpha(alpha);
            dotFilledLarge1.setAlpha(alpha);
            dotFilledLarge2.setAlpha(alpha);
            leftTriangle.setAlpha(alpha);
            circleEmptyLarge1.setAlpha(alpha);
            circleSparkleXlarge1.setAlpha(alpha);
            dotFilledLarge3.setAlpha(alpha);
            dotFilledMedium1.setAlpha(alpha);
            circleEmptyLarge2.setAlpha(alpha);
            rightSparkle.setAlpha(alpha);
            rightTriangle.setAlpha(alpha);
            circleEmptyLarge3.setAlpha(alpha);
            dotFilledMedium2.setAlpha(alpha);
            dotFilledSmall3.setAlpha(alpha);
        }
    }
}
