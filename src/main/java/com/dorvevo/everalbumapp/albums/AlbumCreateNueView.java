/*
 * Custom LinearLayout that plays a staged entrance over a buddy icon, a text label and twelve
 * decorative dots and sparkles, then loops an idle drift. start attaches one listener to each of
 * three Rebound springs and, unless the view is GONE, posts the entrance on a Handler. Each
 * listener maps its spring's 0-to-1 value onto view alpha and translation, and when its spring
 * settles it posts the next stage: buddy, then text, then the dots fading in while 25 repeating
 * ObjectAnimators make everything bob around its rest offset. stop undoes start by halting the
 * text spring and the idle set, detaching the listeners and dropping all pending posts.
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
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class AlbumCreateNueView extends LinearLayout {
    /**
     * Each spring drives one stage and is paired with a listener instance kept in a field, so stop
     * can remove exactly the objects that start added.
     */
    private Spring dotsSpring;
    private DotsAlphaListener dotsListener;
    private Spring almostDoneSpring;
    private AlmostDoneTextListener almostDoneListener;
    private Spring buddySpring;
    private AlbumBuddyListener buddyListener;
    /**
     * Created in setup on the constructing thread's Looper; it carries every delayed hop between
     * stages, and stop clears everything queued on it.
     */
    private Handler handler;
    /**
     * Null until the first startIdleAnimations call builds it; cancelAnimations checks for null
     * before cancelling.
     */
    private AnimatorSet idleAnimatorSet;

    /**
     * Dagger and ButterKnife assign these annotated fields from generated code, which cannot reach
     * private fields. randomizer supplies the idle durations and is filled by the ViewsComponent
     * injection in setup.
     */
    @Inject
    CountFormatter randomizer;

    /**
     * Resting translationY of the buddy. The entrance spring moves it from this value plus
     * albumBuddyYTranslationDelta back to this value, and the buddy's idle animator oscillates
     * starting from here.
     */
    @BindDimen(R.dimen.album_create_buddy_y_trans) float albumBuddyYTranslation;
    @BindDimen(R.dimen.album_create_buddy_y_trans_delta) float albumBuddyYTranslationDelta;
    /**
     * Resting translationY of the text; the text spring brings it from this value plus
     * almostDoneTextYTranslationDelta back to this value.
     */
    @BindDimen(R.dimen.album_create_text_y_trans) float almostDoneTextYTranslation;
    @BindDimen(R.dimen.album_create_text_y_trans_delta) float almostDoneTextYTranslationDelta;
    /**
     * Rest X and Y offsets for each decoration; each one is the start value of that view's idle
     * animator, which swings by one of the delta values below.
     */
    @BindDimen(R.dimen.album_create_left_red_sparkle_x_trans) float leftRedSparkleXTranslation;
    @BindDimen(R.dimen.album_create_left_red_sparkle_y_trans) float leftRedSparkleYTranslation;
    @BindDimen(R.dimen.album_create_right_red_sparkle_x_trans) float rightRedSparkleXTranslation;
    @BindDimen(R.dimen.album_create_right_red_sparkle_y_trans) float rightRedSparkleYTranslation;
    @BindDimen(R.dimen.album_create_left_white_sparkle_x_trans) float leftWhiteSparkleXTranslation;
    @BindDimen(R.dimen.album_create_left_white_sparkle_y_trans) float leftWhiteSparkleYTranslation;
    @BindDimen(R.dimen.album_create_right_cyan_sparkle_x_trans) float rightCyanSparkleXTranslation;
    @BindDimen(R.dimen.album_create_right_cyan_sparkle_y_trans) float rightCyanSparkleYTranslation;
    @BindDimen(R.dimen.album_create_left_cyan_dot_x_trans) float leftCyanDotXTranslation;
    @BindDimen(R.dimen.album_create_left_cyan_dot_y_trans) float leftCyanDotYTranslation;
    @BindDimen(R.dimen.album_create_left_top_cyan_dot_x_trans) float leftTopCyanDotXTranslation;
    @BindDimen(R.dimen.album_create_left_top_cyan_dot_y_trans) float leftTopCyanDotYTranslation;
    @BindDimen(R.dimen.album_create_left_red_dot_x_trans) float leftRedDotXTranslation;
    @BindDimen(R.dimen.album_create_left_red_dot_y_trans) float leftRedDotYTranslation;
    @BindDimen(R.dimen.album_create_left_red_circle_x_trans) float leftRedCircleXTranslation;
    @BindDimen(R.dimen.album_create_left_red_circle_y_trans) float leftRedCircleYTranslation;
    @BindDimen(R.dimen.album_create_right_white_circle_x_trans) float rightWhiteCircleXTranslation;
    @BindDimen(R.dimen.album_create_right_white_circle_y_trans) float rightWhiteCircleYTranslation;
    @BindDimen(R.dimen.album_create_right_white_dot_x_trans) float rightWhiteDotXTranslation;
    @BindDimen(R.dimen.album_create_right_white_dot_y_trans) float rightWhiteDotYTranslation;
    @BindDimen(R.dimen.album_create_right_bottom_white_dot_x_trans) float rightBottomWhiteDotXTranslation;
    @BindDimen(R.dimen.album_create_right_bottom_white_dot_y_trans) float rightBottomWhiteDotYTranslation;
    @BindDimen(R.dimen.album_create_far_right_white_dot_x_trans) float farRightWhiteDotXTranslation;
    @BindDimen(R.dimen.album_create_far_right_white_dot_y_trans) float farRightWhiteDotYTranslation;
    /**
     * Drift amplitudes shared by the idle animators, each adding or subtracting one of them: the
     * left red circle moves by delta2Translation on both axes, while the buddy moves by
     * delta3Translation on Y only.
     */
    @BindDimen(R.dimen.delta_1_translation) float delta1Translation;
    @BindDimen(R.dimen.delta_2_translation) float delta2Translation;
    @BindDimen(R.dimen.delta_3_translation) float delta3Translation;
    @BindDimen(R.dimen.delta_4_translation) float delta4Translation;
    @BindDimen(R.dimen.delta_5_translation) float delta5Translation;

    /**
     * Children of the inflated album_create_nue_view layout, bound in setup. The twelve decoration
     * views are faded together by DotsAlphaListener and each drifts on both axes in the idle set.
     */
    @BindView(R.id.album_buddy_icon) ImageView albumBuddy;
    @BindView(R.id.almost_done_text) TextView almostDoneText;
    @BindView(R.id.left_cyan_dot) ImageView leftCyanDot;
    @BindView(R.id.left_top_cyan_dot) ImageView leftTopCyanDot;
    @BindView(R.id.left_red_dot) ImageView leftRedDot;
    @BindView(R.id.left_red_cirle) ImageView leftRedCirle;
    @BindView(R.id.left_red_sparkle) ImageView leftRedSparkle;
    @BindView(R.id.right_red_sparkle) ImageView rightRedSparkle;
    @BindView(R.id.left_white_sparkle) ImageView leftWhiteSparkle;
    @BindView(R.id.right_cyan_sparkle) ImageView rightCyanSparkle;
    @BindView(R.id.right_white_circle) ImageView rightWhiteCircle;
    @BindView(R.id.right_white_dot) ImageView rightWhiteDot;
    @BindView(R.id.right_bottom_white_dot) ImageView rightBottomWhiteDot;
    @BindView(R.id.far_right_white_dot) ImageView farRightWhiteDot;

    /**
     * Every constructor defers to setup, so the view behaves the same whether built in code or
     * inflated from XML.
     */
    public AlbumCreateNueView(Context context) {
        super(context);
        setup(context);
    }

    public AlbumCreateNueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AlbumCreateNueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop onward, hence the
     * TargetApi marker.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AlbumCreateNueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {
        // In the layout editor preview, injection, inflation, binding and spring creation are all
        // skipped, so start and stop need a runtime instance where springs, handler and views are
        // set.
        if (!isInEditMode()) {
            ViewsComponent.builder()
                    .appComponent(DorvevoApp.getInstance().getAppComponent())
                    .build()
                    .inject(this);
            // Inflation must come before ButterKnife.bind, which looks the child views up by id
            // inside this layout; injecting first makes randomizer available before any idle
            // animator is built.
            inflate(context, R.layout.album_create_nue_view, this);
            ButterKnife.bind(this);
            this.handler = new Handler();

            initSprings();
        }
    }

    /**
     * Listeners are attached before any stage is scheduled, so each spring update already reaches
     * its views when the first spring moves.
     */
    public void start() {
        buddySpring.addListener(buddyListener);
        almostDoneSpring.addListener(almostDoneListener);
        dotsSpring.addListener(dotsListener);

        // A GONE view schedules nothing even though its listeners are attached; the entrance
        // begins only on a later start call made while the view is not GONE.
        if (getVisibility() != GONE) {
            scheduleEntrance();
        }
    }

    public void stop() {
        // Halts the text spring and the idle set before the listeners go, so no further updates
        // reach the views from them.
        cancelAnimations();

        buddySpring.removeListener(buddyListener);
        almostDoneSpring.removeListener(almostDoneListener);
        dotsSpring.removeListener(dotsListener);
        // Runs last so that any runnable still queued (the entrance start, the text stage or the
        // dots stage) is dropped, and no stage fires after stop; a null token removes every
        // callback and message.
        handler.removeCallbacksAndMessages(null);
    }

    // Initializers
    // ************************

    private void initSprings() {
        // Each view gets its own SpringSystem, which advances these three springs on display
        // frames and calls their listeners.
        SpringSystem springSystem = SpringSystem.create();

        buddySpring = springSystem.createSpring();
        almostDoneSpring = springSystem.createSpring();
        dotsSpring = springSystem.createSpring();

        // All three springs share Origami tension 200 and friction 50. Changing one config changes
        // how long that stage takes to settle and therefore when its listener posts the next
        // stage.
        buddySpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 50));
        almostDoneSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 50));
        dotsSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 50));

        buddyListener = new AlbumBuddyListener();
        almostDoneListener = new AlmostDoneTextListener();
        dotsListener = new DotsAlphaListener();
    }

    // Animation Setups
    // ************************
    private void scheduleEntrance() {
        // The first stage starts 750 ms after start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Full text alpha means an earlier run already finished the text stage, so the
                // entrance is skipped and only the idle loop starts; any other alpha, including a
                // label left half-faded by stop, replays the whole sequence from the buddy.
                if (almostDoneText.getAlpha() != 1) {
                    startBuddyEntrance();
                } else {
                    startIdleAnimations();
                }
            }
        }, 750);
    }

    private void cancelAnimations() {
        // Stops the text spring at its current value, so a label caught mid-fade keeps that
        // partial alpha, and the next start replays the entrance.
        almostDoneSpring.setAtRest();
        if (idleAnimatorSet != null) { idleAnimatorSet.cancel(); }
    }

    private void startBuddyEntrance() {
        // Resetting to 0 before setting the end value makes every run cover the full 0-to-1 range,
        // even if the spring still sits at 1 from an earlier run.
        buddySpring.setCurrentValue(0);
        buddySpring.setEndValue(1);
    }

    private void startAlmostDoneEntrance() {
        almostDoneSpring.setCurrentValue(0);
        almostDoneSpring.setEndValue(1);
    }

    private void startDotsEntrance() {
        // The idle drift starts at the same moment the dots begin fading in, so they are already
        // moving as they appear.
        startIdleAnimations();

        dotsSpring.setCurrentValue(0);
        dotsSpring.setEndValue(1);
    }

    private void startIdleAnimations() {
        // Every animator runs from a view's rest offset to that offset plus or minus a delta and
        // back, forever, through REVERSE with INFINITE repeat. Starting at the rest offset keeps
        // each view where its entrance left it: with rest 100 and delta 8, translationY swings
        // 100, 108, 100 and so on.
        ObjectAnimator albumBuddyY = ObjectAnimator.ofFloat(albumBuddy, "translationY", albumBuddyYTranslation, albumBuddyYTranslation + delta3Translation);
        albumBuddyY.setRepeatMode(ObjectAnimator.REVERSE);
        albumBuddyY.setRepeatCount(ValueAnimator.INFINITE);
        // Each animator asks randomizer.randomBetween(1000, 14000) for its own duration in
        // milliseconds, so the views do not move in step.
        albumBuddyY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftRedDotY = ObjectAnimator.ofFloat(leftRedDot, "translationY", leftRedDotYTranslation, leftRedDotYTranslation + delta1Translation);
        leftRedDotY.setRepeatMode(ObjectAnimator.REVERSE);
        leftRedDotY.setRepeatCount(ValueAnimator.INFINITE);
        leftRedDotY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftRedDotX = ObjectAnimator.ofFloat(leftRedDot, "translationX", leftRedDotXTranslation, leftRedDotXTranslation + delta1Translation);
        leftRedDotX.setRepeatMode(ObjectAnimator.REVERSE);
        leftRedDotX.setRepeatCount(ValueAnimator.INFINITE);
        leftRedDotX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftWhiteSparkleY = ObjectAnimator.ofFloat(leftWhiteSparkle, "translationY", leftWhiteSparkleYTranslation, leftWhiteSparkleYTranslation - delta1Translation);
        leftWhiteSparkleY.setRepeatMode(ObjectAnimator.REVERSE);
        leftWhiteSparkleY.setRepeatCount(ValueAnimator.INFINITE);
        leftWhiteSparkleY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftWhiteSparkleX = ObjectAnimator.ofFloat(leftWhiteSparkle, "translationX", leftWhiteSparkleXTranslation, leftWhiteSparkleXTranslation - delta1Translation);
        leftWhiteSparkleX.setRepeatMode(ObjectAnimator.REVERSE);
        leftWhiteSparkleX.setRepeatCount(ValueAnimator.INFINITE);
        leftWhiteSparkleX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftRedSparkleY = ObjectAnimator.ofFloat(leftRedSparkle, "translationY", leftRedSparkleYTranslation, leftRedSparkleYTranslation + delta1Translation);
        leftRedSparkleY.setRepeatMode(ObjectAnimator.REVERSE);
        leftRedSparkleY.setRepeatCount(ValueAnimator.INFINITE);
        leftRedSparkleY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftRedSparkleX = ObjectAnimator.ofFloat(leftRedSparkle, "translationX", leftRedSparkleXTranslation, leftRedSparkleXTranslation - delta4Translation);
        leftRedSparkleX.setRepeatMode(ObjectAnimator.REVERSE);
        leftRedSparkleX.setRepeatCount(ValueAnimator.INFINITE);
        leftRedSparkleX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftCyanDotY = ObjectAnimator.ofFloat(leftCyanDot, "translationY", leftCyanDotYTranslation, leftCyanDotYTranslation - delta1Translation);
        leftCyanDotY.setRepeatMode(ObjectAnimator.REVERSE);
        leftCyanDotY.setRepeatCount(ValueAnimator.INFINITE);
        leftCyanDotY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftCyanDotX = ObjectAnimator.ofFloat(leftCyanDot, "translationX", leftCyanDotXTranslation, leftCyanDotXTranslation - delta4Translation);
        leftCyanDotX.setRepeatMode(ObjectAnimator.REVERSE);
        leftCyanDotX.setRepeatCount(ValueAnimator.INFINITE);
        leftCyanDotX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftTopCyanDotY = ObjectAnimator.ofFloat(leftTopCyanDot, "translationY", leftTopCyanDotYTranslation, leftTopCyanDotYTranslation - delta1Translation);
        leftTopCyanDotY.setRepeatMode(ObjectAnimator.REVERSE);
        leftTopCyanDotY.setRepeatCount(ValueAnimator.INFINITE);
        leftTopCyanDotY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftTopCyanDotX = ObjectAnimator.ofFloat(leftTopCyanDot, "translationX", leftTopCyanDotXTranslation, leftTopCyanDotXTranslation - delta1Translation);
        leftTopCyanDotX.setRepeatMode(ObjectAnimator.REVERSE);
        leftTopCyanDotX.setRepeatCount(ValueAnimator.INFINITE);
        leftTopCyanDotX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftRedCircleY = ObjectAnimator.ofFloat(leftRedCirle, "translationY", leftRedCircleYTranslation, leftRedCircleYTranslation - delta2Translation);
        leftRedCircleY.setRepeatMode(ObjectAnimator.REVERSE);
        leftRedCircleY.setRepeatCount(ValueAnimator.INFINITE);
        leftRedCircleY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator leftRedCircleX = ObjectAnimator.ofFloat(leftRedCirle, "translationX", leftRedCircleXTranslation,  leftRedCircleXTranslation - delta2Translation);
        leftRedCircleX.setRepeatMode(ObjectAnimator.REVERSE);
        leftRedCircleX.setRepeatCount(ValueAnimator.INFINITE);
        leftRedCircleX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightWhiteDotY = ObjectAnimator.ofFloat(rightWhiteDot, "translationY", rightWhiteDotYTranslation, rightWhiteDotYTranslation - delta5Translation);
        rightWhiteDotY.setRepeatMode(ObjectAnimator.REVERSE);
        rightWhiteDotY.setRepeatCount(ValueAnimator.INFINITE);
        rightWhiteDotY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightWhiteDotX = ObjectAnimator.ofFloat(rightWhiteDot, "translationX", rightWhiteDotXTranslation, rightWhiteDotXTranslation - delta1Translation);
        rightWhiteDotX.setRepeatMode(ObjectAnimator.REVERSE);
        rightWhiteDotX.setRepeatCount(ValueAnimator.INFINITE);
        rightWhiteDotX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightWhiteCircleY = ObjectAnimator.ofFloat(rightWhiteCircle, "translationY", rightWhiteCircleYTranslation,  rightWhiteCircleYTranslation - delta1Translation);
        rightWhiteCircleY.setRepeatMode(ObjectAnimator.REVERSE);
        rightWhiteCircleY.setRepeatCount(ValueAnimator.INFINITE);
        rightWhiteCircleY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightWhiteCircleX = ObjectAnimator.ofFloat(rightWhiteCircle, "translationX",  rightWhiteCircleXTranslation, rightWhiteCircleXTranslation + delta4Translation);
        rightWhiteCircleX.setRepeatMode(ObjectAnimator.REVERSE);
        rightWhiteCircleX.setRepeatCount(ValueAnimator.INFINITE);
        rightWhiteCircleX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightRedSparkleY = ObjectAnimator.ofFloat(rightRedSparkle, "translationY", rightRedSparkleYTranslation, rightRedSparkleYTranslation - delta5Translation);
        rightRedSparkleY.setRepeatMode(ObjectAnimator.REVERSE);
        rightRedSparkleY.setRepeatCount(ValueAnimator.INFINITE);
        rightRedSparkleY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightRedSparkleX = ObjectAnimator.ofFloat(rightRedSparkle, "translationX", rightRedSparkleXTranslation, rightRedSparkleXTranslation - delta2Translation);
        rightRedSparkleX.setRepeatMode(ObjectAnimator.REVERSE);
        rightRedSparkleX.setRepeatCount(ValueAnimator.INFINITE);
        rightRedSparkleX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightBottomWhiteDotY = ObjectAnimator.ofFloat(rightBottomWhiteDot, "translationY", rightBottomWhiteDotYTranslation, rightBottomWhiteDotYTranslation - delta5Translation);
        rightBottomWhiteDotY.setRepeatMode(ObjectAnimator.REVERSE);
        rightBottomWhiteDotY.setRepeatCount(ValueAnimator.INFINITE);
        rightBottomWhiteDotY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightBottomWhiteDotX = ObjectAnimator.ofFloat(rightBottomWhiteDot, "translationX", rightBottomWhiteDotXTranslation, rightBottomWhiteDotXTranslation + delta3Translation);
        rightBottomWhiteDotX.setRepeatMode(ObjectAnimator.REVERSE);
        rightBottomWhiteDotX.setRepeatCount(ValueAnimator.INFINITE);
        rightBottomWhiteDotX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator farRightWhiteDotY = ObjectAnimator.ofFloat(farRightWhiteDot, "translationY", farRightWhiteDotYTranslation, farRightWhiteDotYTranslation - delta5Translation);
        farRightWhiteDotY.setRepeatMode(ObjectAnimator.REVERSE);
        farRightWhiteDotY.setRepeatCount(ValueAnimator.INFINITE);
        farRightWhiteDotY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator farRightWhiteDotX = ObjectAnimator.ofFloat(farRightWhiteDot, "translationX", farRightWhiteDotXTranslation, farRightWhiteDotXTranslation + delta3Translation);
        farRightWhiteDotX.setRepeatMode(ObjectAnimator.REVERSE);
        farRightWhiteDotX.setRepeatCount(ValueAnimator.INFINITE);
        farRightWhiteDotX.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightCyanSparkleY = ObjectAnimator.ofFloat(rightCyanSparkle, "translationY", rightCyanSparkleYTranslation, rightCyanSparkleYTranslation - delta5Translation);
        rightCyanSparkleY.setRepeatMode(ObjectAnimator.REVERSE);
        rightCyanSparkleY.setRepeatCount(ValueAnimator.INFINITE);
        rightCyanSparkleY.setDuration(randomizer.randomBetween(1000, 14000));

        ObjectAnimator rightCyanSparkleX = ObjectAnimator.ofFloat(rightCyanSparkle, "translationX", rightCyanSparkleXTranslation, rightCyanSparkleXTranslation + delta3Translation);
        rightCyanSparkleX.setRepeatMode(ObjectAnimator.REVERSE);
        rightCyanSparkleX.setRepeatCount(ValueAnimator.INFINITE);
        rightCyanSparkleX.setDuration(randomizer.randomBetween(1000, 14000));

        // The set is built only on the first call and kept in idleAnimatorSet, so cancelAnimations
        // can cancel it and later calls start this same set again.
        if (idleAnimatorSet == null) {
            idleAnimatorSet = new AnimatorSet();
            idleAnimatorSet.playTogether(
                    albumBuddyY,
                    leftRedDotY,
                    leftRedDotX,
                    leftWhiteSparkleY,
                    leftWhiteSparkleX,
                    leftRedSparkleY,
                    leftRedSparkleX,
                    leftCyanDotY,
                    leftCyanDotX,
                    leftTopCyanDotY,
                    leftTopCyanDotX,
                    leftRedCircleY,
                    leftRedCircleX,
                    rightWhiteDotY,
                    rightWhiteDotX,
                    rightWhiteCircleY,
                    rightWhiteCircleX,
                    rightRedSparkleY,
                    rightRedSparkleX,
                    rightBottomWhiteDotY,
                    rightBottomWhiteDotX,
                    farRightWhiteDotY,
                    farRightWhiteDotX,
                    rightCyanSparkleY,
                    rightCyanSparkleX
            );
        }

        // Starts all 25 animators together; cancelling the set in cancelAnimations halts them
        // together.
        idleAnimatorSet.start();
    }

    // Listeners
    // ************************
    private class DotsAlphaListener extends SimpleSpringListener {
        /**
         * Fades all twelve decorations as one group; at spring value 0.3 every one of them has
         * alpha 0.3.
         */
        @Override
        public void onSpringUpdate(Spring spring) {
            // Mapping 0..1 onto 0..1 returns the spring value unchanged, so alpha tracks the
            // spring directly.
            float val = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);

            leftRedDot.setAlpha(val);
            leftWhiteSparkle.setAlpha(val);
            leftRedSparkle.setAlpha(val);
            leftCyanDot.setAlpha(val);
            leftTopCyanDot.setAlpha(val);
            leftRedCirle.setAlpha(val);
            rightWhiteDot.setAlpha(val);
            rightWhiteCircle.setAlpha(val);
            rightRedSparkle.setAlpha(val);
            rightBottomWhiteDot.setAlpha(val);
            farRightWhiteDot.setAlpha(val);
            rightCyanSparkle.setAlpha(val);
        }
    }

    private class AlmostDoneTextListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // A linear map from the spring value to translation: 0 gives rest plus delta and 1
            // gives rest. With rest 10 and delta 40, a value of 0.5 puts the text at 30.
            float translationY = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, almostDoneTextYTranslation + almostDoneTextYTranslationDelta, almostDoneTextYTranslation);
            float val = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);

            almostDoneText.setTranslationY(translationY);
            almostDoneText.setAlpha(val);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // Once the text spring settles, the dots stage is posted 400 ms later; stop clearing
            // the handler cancels this hop if it is still pending.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDotsEntrance();
                }
            }, 400);
        }
    }

    private class AlbumBuddyListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // Same mapping as for the text: the buddy slides from rest plus
            // albumBuddyYTranslationDelta to rest while its alpha rises from 0 to 1.
            float translationY = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, albumBuddyYTranslation + albumBuddyYTranslationDelta, albumBuddyYTranslation);
            float val = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);

            albumBuddy.setAlpha(val);
            albumBuddy.setTranslationY(translationY);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // Once the buddy settles, the text stage is posted 750 ms later; this is the only path
            // that starts the text spring.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAlmostDoneEntrance();
                }
            }, 750);
        }
    }
}
