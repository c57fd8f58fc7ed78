/*
 * Runs a two-stage walkthrough overlay that fills the screen. Five Rebound springs, two looping
 * AnimatorSets and Handler delays drive it, and each spring's rest callback starts the next step.
 * show() attaches the spring listeners; playEntrance() then either resumes a stage from the alpha
 * values left on the views or plays a circular reveal. After the reveal, the first dots spring
 * fades in one group of decorations, then the create text, then the sounds good button. Tapping
 * sounds good fades that group out and starts the buddy motion spring, whose rest starts the tap
 * text fade, the second dots and then the second drift loop. Maybe later stops the second stage,
 * hides the overlay and clears the preference that show() reads.
 */
package com.dorvevo.everalbumapp.albums;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.home.PulsatingFabView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

/**
 * Consumes touches that no child handles, through an OnTouchListener that returns true; the lint
 * suppression covers that listener. Every constructor calls initView, so injection, inflation,
 * binding and spring setup happen whichever constructor the inflater picks.
 */
@SuppressLint("ClickableViewAccessibility")
public class AlbumShareNueView extends LinearLayout {

    /**
     * Button bottom margins in pixels, as BindDimen reads them into floats. initView adds the
     * navigation bar height to each, so a 24px margin on a device with a 48px bar becomes 72px.
     */
    @BindDimen(R.dimen.album_share_sounds_good_bottom_margin)
    float shareTextBottomMargin;
    @BindDimen(R.dimen.album_share_maybe_bottom_margin)
    float maybeLaterBottomMargin;

    /**
     * Each x/y pair from here to the buddy values is the resting translation of one first-stage
     * decoration. startFirstAnimations starts that view's drift loop at this value, and one of the
     * delta fields sets how far the loop swings away from it.
     */
    @BindDimen(R.dimen.album_share_left_white_dot_x_trans)
    float leftWhiteDotXTranslation;
    @BindDimen(R.dimen.album_share_left_white_dot_y_trans)
    float leftWhiteDotYTranslation;

    @BindDimen(R.dimen.album_share_left_cyan_dot_x_trans)
    float leftCyanDotXTranslation;
    @BindDimen(R.dimen.album_share_left_cyan_dot_y_trans)
    float leftCyanDotYTranslation;

    @BindDimen(R.dimen.album_share_right_red_sparkle_x_trans)
    float rightRedSparkleXTranslation;
    @BindDimen(R.dimen.album_share_right_red_sparkle_y_trans)
    float rightRedSparkleYTranslation;

    @BindDimen(R.dimen.album_share_left_red_sparkle_x_trans)
    float leftRedSparkleXTranslation;
    @BindDimen(R.dimen.album_share_left_red_sparkle_y_trans)
    float leftRedSparkleYTranslation;

    @BindDimen(R.dimen.album_share_left_cyan_sparkle_x_trans)
    float leftCyanSparkleXTranslation;
    @BindDimen(R.dimen.album_share_left_cyan_sparkle_y_trans)
    float leftCyanSparkleYTranslation;

    @BindDimen(R.dimen.album_share_left_red_circle_x_trans)
    float leftRedCircleXTranslation;
    @BindDimen(R.dimen.album_share_left_red_circle_y_trans)
    float leftRedCircleYTranslation;

    @BindDimen(R.dimen.album_share_left_red_dot_x_trans)
    float leftRedDotXTranslation;
    @BindDimen(R.dimen.album_share_left_red_dot_y_trans)
    float leftRedDotYTranslation;

    @BindDimen(R.dimen.album_share_left_top_cyan_dot_x_trans)
    float leftTopCyanDotXTranslation;
    @BindDimen(R.dimen.album_share_left_top_cyan_dot_y_trans)
    float leftTopCyanDotYTranslation;

    @BindDimen(R.dimen.album_share_far_right_white_dot_x_trans)
    float farRightWhiteDotXTranslation;
    @BindDimen(R.dimen.album_share_far_right_white_dot_y_trans)
    float farRightWhiteDotYTranslation;

    @BindDimen(R.dimen.album_share_right_white_dot_x_trans)
    float rightWhiteDotXTranslation;
    @BindDimen(R.dimen.album_share_right_white_dot_y_trans)
    float rightWhiteDotYTranslation;

    @BindDimen(R.dimen.album_share_right_white_sparkle_x_trans)
    float rigthWhiteSparkleXTranslation;
    @BindDimen(R.dimen.album_share_right_white_sparkle_y_trans)
    float rigthWhiteSparkleYTranslation;

    @BindDimen(R.dimen.album_share_right_white_circle_x_trans)
    float rightWhiteCircleXTranslation;
    @BindDimen(R.dimen.album_share_right_white_circle_y_trans)
    float rightWhiteCircleYTranslation;

    /**
     * albumBuddy moves from albumBuddyYTranslation on y and 0 on x at buddy spring value 0 to
     * albumBuddyYSecondTranslation and albumBuddyXTranslation at value 1. Over the same range the
     * second buddy moves from its two start values to albumBuddyYSecondTranslation and
     * secondAlbumBuddyXEndTranslation.
     */
    @BindDimen(R.dimen.album_share_buddy_x_trans)
    float albumBuddyXTranslation;
    @BindDimen(R.dimen.album_share_buddy_y_trans)
    float albumBuddyYTranslation;
    @BindDimen(R.dimen.album_share_buddy_y_second_trans)
    float albumBuddyYSecondTranslation;
    @BindDimen(R.dimen.album_share_buddy_two_y_start_trans)
    float secondAlbumBuddyYStartTranslation;
    @BindDimen(R.dimen.album_share_buddy_two_x_start_trans)
    float secondAlbumBuddyXStartTranslation;
    @BindDimen(R.dimen.album_share_buddy_two_x_end_trans)
    float secondAlbumBuddyXEndTranslation;
    /**
     * Drift amplitudes. Each looping animator runs between a start translation and that start plus
     * or minus one of these five deltas. For example, with a start of 40px and a delta1Translation
     * of 6px, a loop that subtracts it swings between 40 and 34px and back.
     */
    @BindDimen(R.dimen.delta_1_translation)
    float delta1Translation;
    @BindDimen(R.dimen.delta_2_translation)
    float delta2Translation;
    @BindDimen(R.dimen.delta_3_translation)
    float delta3Translation;
    @BindDimen(R.dimen.delta_4_translation)
    float delta4Translation;
    @BindDimen(R.dimen.delta_5_translation)
    float delta5Translation;

    /**
     * Resting translations for the second-stage decorations, which startSecondAnimations uses as
     * loop start points in the same way as the first-stage pairs. secondCenterCyanDot has only a y
     * value here, and its x loop starts from 0.
     */
    @BindDimen(R.dimen.album_share_second_left_cyan_dot_x_trans)
    float secondLeftCyanDotXTrans;
    @BindDimen(R.dimen.album_share_second_left_cyan_dot_y_trans)
    float secondLeftCyanDotYTrans;

    @BindDimen(R.dimen.album_share_second_left_cyan_sparkle_x_trans)
    float secondLeftCyanSparkleXTrans;
    @BindDimen(R.dimen.album_share_second_left_cyan_sparkle_y_trans)
    float secondLeftCyanSparkleYTrans;

    @BindDimen(R.dimen.album_share_second_left_red_circle_x_trans)
    float secondLeftRedCircleXTrans;
    @BindDimen(R.dimen.album_share_second_left_red_circle_y_trans)
    float secondLeftRedCircleYTrans;

    @BindDimen(R.dimen.album_share_second_left_red_sparkle_x_trans)
    float secondLeftRedSparkleXTrans;
    @BindDimen(R.dimen.album_share_second_left_red_sparkle_y_trans)
    float secondLeftRedSparkleYTrans;

    @BindDimen(R.dimen.album_share_second_left_red_dot_x_trans)
    float secondLeftRedDotXTrans;
    @BindDimen(R.dimen.album_share_second_left_red_dot_y_trans)
    float secondLeftRedDotYTrans;

    @BindDimen(R.dimen.album_share_second_left_white_dot_x_trans)
    float secondLeftWhiteDotXTrans;
    @BindDimen(R.dimen.album_share_second_left_white_dot_y_trans)
    float secondLeftWhiteDotYTrans;

    @BindDimen(R.dimen.album_share_second_right_center_white_dot_x_trans)
    float secondCenterRightWhiteDotXTrans;
    @BindDimen(R.dimen.album_share_second_right_center_white_dot_y_trans)
    float secondCenterRightWhiteDotYTrans;

    @BindDimen(R.dimen.album_share_second_center_white_dot_x_trans)
    float secondCenterWhiteDotXTrans;
    @BindDimen(R.dimen.album_share_second_center_white_dot_y_trans)
    float secondCenterWhiteDotYTrans;

    @BindDimen(R.dimen.album_share_second_center_right_white_sparkle_x_trans)
    float secondCenterRightWhiteSparkleXTrans;
    @BindDimen(R.dimen.album_share_second_center_right_white_sparkle_y_trans)
    float secondCenterRightWhiteSparkleYTrans;

    @BindDimen(R.dimen.album_share_second_center_cyan_dot_y_trans)
    float secondCenterCyanDotYTrans;

    @BindDimen(R.dimen.album_share_second_center_white_circle_x_trans)
    float secondCenterWhiteCircleXTrans;
    @BindDimen(R.dimen.album_share_second_center_white_circle_y_trans)
    float secondCenterWhiteCircleYTrans;

    @BindDimen(R.dimen.album_share_second_left_center_white_dot_x_trans)
    float secondLeftCenterWhiteDotXTrans;
    @BindDimen(R.dimen.album_share_second_left_center_white_dot_y_trans)
    float secondLeftCenterWhiteDotYTrans;

    @BindDimen(R.dimen.album_share_second_left_center_red_sparkle_x_trans)
    float secondLeftCenterRedSparkleXTrans;
    @BindDimen(R.dimen.album_share_second_left_center_red_sparkle_y_trans)
    float secondLeftCenterRedSparkleYTrans;

    @BindDimen(R.dimen.album_share_second_left_center_cyan_dot_x_trans)
    float secondLeftCenterCyanDotXTrans;
    @BindDimen(R.dimen.album_share_second_left_center_cyan_dot_y_trans)
    float secondLeftCenterCyanDotYTrans;

    @BindDimen(R.dimen.album_share_second_right_cyan_dot_x_trans)
    float secondRightCyanDotXTrans;
    @BindDimen(R.dimen.album_share_second_right_cyan_dot_y_trans)
    float secondRightCyanDotYTrans;

    @BindDimen(R.dimen.album_share_second_right_cyan_sparkle_x_trans)
    float secondRightCyanSparkleXTrans;
    @BindDimen(R.dimen.album_share_second_right_cyan_sparkle_y_trans)
    float secondRightCyanSparkleYTrans;

    @BindDimen(R.dimen.album_share_second_right_red_sparkle_x_trans)
    float secondRightRedSparkleXTrans;
    @BindDimen(R.dimen.album_share_second_right_red_sparkle_y_trans)
    float secondRightRedSparkleYTrans;

    @BindDimen(R.dimen.album_share_second_right_white_sparkle_x_trans)
    float secondRightWhiteSparkleXTrans;
    @BindDimen(R.dimen.album_share_second_right_white_sparkle_y_trans)
    float secondRightWhiteSparkleYTrans;

    @BindDimen(R.dimen.album_share_second_right_far_white_dot_x_trans)
    float secondRightFarWhiteDotXTrans;
    @BindDimen(R.dimen.album_share_second_right_far_white_dot_y_trans)
    float secondRightFarWhiteDotYTrans;

    @BindDimen(R.dimen.album_share_second_right_white_dot_x_trans)
    float secondRightWhiteDotXTrans;
    @BindDimen(R.dimen.album_share_second_right_white_dot_y_trans)
    float secondRightWhiteDotYTrans;

    @BindDimen(R.dimen.album_share_second_right_red_dot_x_trans)
    float secondRightRedDotXTrans;
    @BindDimen(R.dimen.album_share_second_right_red_dot_y_trans)
    float secondRightRedDotYTrans;

    @BindDimen(R.dimen.album_share_second_right_red_circle_x_trans)
    float secondRightRedCircleXTrans;
    @BindDimen(R.dimen.album_share_second_right_red_circle_y_trans)
    float secondRightRedCircleYTrans;

    /**
     * Views bound by ButterKnife from album_share_nue_view. They are null until ButterKnife.bind
     * runs in initView, and in the layout editor they stay null because initView returns before
     * binding.
     */
    @BindView(R.id.sounds_good_button)
    Button soundsGoodButton;
    @BindView(R.id.maybe_later_button)
    Button maybeLaterButton;
    @BindView(R.id.album_create_invite_explanation)
    TextView tapToShareText;
    @BindView(R.id.pulsating_view)
    PulsatingFabView pulsatingFabView;
    @BindView(R.id.you_did_it_text)
    TextView youDidItText;
    @BindView(R.id.album_buddy_icon)
    ImageView albumBuddy;
    /**
     * First-stage decorations. FirstDotsListener sets all of their alphas together,
     * startFirstAnimations drifts them, and fadeOutSoundsGood fades them to 0. The alpha of
     * leftRedSparkle is also the marker that playEntrance reads to tell that this stage is on
     * screen.
     */
    @BindView(R.id.right_red_sparkle)
    ImageView rightRedSparkle;
    @BindView(R.id.left_white_dot)
    ImageView leftWhiteDot;
    @BindView(R.id.left_cyan_dot)
    ImageView leftCyanDot;
    @BindView(R.id.left_red_sparkle)
    ImageView leftRedSparkle;
    @BindView(R.id.left_cyan_sparkle)
    ImageView leftCyanSparkle;
    @BindView(R.id.left_red_cirle)
    ImageView leftRedCircle;
    @BindView(R.id.left_red_dot)
    ImageView leftRedDot;
    @BindView(R.id.left_top_cyan_dot)
    ImageView leftTopCyanDot;
    @BindView(R.id.far_right_white_dot)
    ImageView farRightWhiteDot;
    @BindView(R.id.right_white_sparkle)
    ImageView rigthWhiteSparkle;
    @BindView(R.id.right_white_circle)
    ImageView rightWhiteCircle;
    @BindView(R.id.right_white_dot)
    ImageView rightWhiteDot;
    /**
     * Second-stage decorations, faded in together by SecondDotsListener and drifted by
     * startSecondAnimations. The alpha of secondLeftWhiteDot is the marker that playEntrance reads
     * to tell that this stage has started.
     */
    @BindView(R.id.second_left_center_red_sparkle)
    ImageView secondLeftCenterRedSparkle;
    @BindView(R.id.second_center_right_white_sparkle)
    ImageView secondCenterRightWhiteSparkle;
    @BindView(R.id.second_center_white_circle)
    ImageView secondCenterWhiteCircle;
    @BindView(R.id.second_center_white_dot)
    ImageView secondCenterWhiteDot;
    @BindView(R.id.second_left_center_white_dot)
    ImageView secondLeftCenterWhiteDot;
    @BindView(R.id.second_center_right_white_dot)
    ImageView secondCenterRightWhiteDot;
    @BindView(R.id.second_right_red_circle)
    ImageView secondRightRedCircle;
    @BindView(R.id.second_right_red_dot)
    ImageView secondRightRedDot;
    @BindView(R.id.second_left_cyan_dot)
    ImageView secondLeftCyanDot;
    @BindView(R.id.second_right_cyan_dot)
    ImageView secondRightCyanDot;
    @BindView(R.id.second_left_cyan_sparkle)
    ImageView secondLeftCyanSparkle;
    @BindView(R.id.second_left_red_circle)
    ImageView secondLeftRedCircle;
    @BindView(R.id.second_left_red_sparkle)
    ImageView secondLeftRedSparkle;
    @BindView(R.id.second_left_red_dot)
    ImageView secondLeftRedDot;
    @BindView(R.id.second_left_white_dot)
    ImageView secondLeftWhiteDot;
    @BindView(R.id.second_right_red_sparkle)
    ImageView secondRightRedSparkle;
    @BindView(R.id.second_right_cyan_sparkle)
    ImageView secondRightCyanSparkle;
    @BindView(R.id.second_left_center_cyan_dot)
    ImageView secondLeftCenterCyanDot;
    @BindView(R.id.second_center_cyan_dot)
    ImageView secondCenterCyanDot;
    @BindView(R.id.second_right_white_sparkle)
    ImageView secondRightWhiteSparkle;
    @BindView(R.id.second_right_far_white_dot)
    ImageView secondRightFarWhiteDot;
    @BindView(R.id.second_right_white_dot)
    ImageView secondRightWhiteDot;
    /**
     * oneMoreThingText and secondAlbumBuddy belong to the second stage; BuddyMotionListener fades
     * the text in and moves the buddy into place.
     */
    @BindView(R.id.one_more_thing_text)
    TextView oneMoreThingText;
    @BindView(R.id.album_create_nue_text)
    TextView albumCreateNueText;
    @BindView(R.id.second_album_buddy_icon)
    ImageView secondAlbumBuddy;

    /**
     * Filled by ViewsComponent in initView before anything else uses them. randomBetween(1000,
     * 1400) on randomRange sets each drift animator's duration. userPrefs decides in show()
     * whether the overlay appears at all. displayHelper gives the bar heights for the margins and
     * the screen height for the reveal.
     */
    @Inject
    CountFormatter randomRange;
    @Inject
    AppPreferences userPrefs;
    @Inject
    DisplayHelper displayHelper;

    /**
     * Each set is built on the first call to its start method and then kept, so the stop methods
     * can cancel it and a later start replays it. Both are null until then, which is why
     * stopFirstSet and stopSecondSet check before cancelling.
     */
    private AnimatorSet firstAnimatorSet;
    private AnimatorSet secondAnimatorSet;
    /**
     * Single optional observer, replaced by setAnimationListener. Every call site checks it for
     * null, so leaving it unset only skips the callbacks.
     */
    private AnimationListener animationListener;

    /**
     * One spring per step, each paired with the listener that copies its value onto views.
     * createSprings builds the listeners once; show() attaches them and stopAnimations detaches
     * them, so a spring that moves while detached changes no view.
     */
    private Spring firstDotsSpring;
    private FirstDotsListener firstDotsListener;
    private Spring createTextSpring;
    private CreateTextListener createTextListener;
    private Spring soundsGoodSpring;
    private SoundsGoodListener soundsGoodListener;
    private Spring buddyMotionSpring;
    private BuddyMotionListener buddyMotionListener;
    private Spring secondDotsSpring;
    private SecondDotsListener secondDotsListener;
    /**
     * Created in initView with the no-argument constructor, so it posts to the looper of the
     * thread that built the view. It carries the fixed gaps between steps: 800 ms before the first
     * dots, 400 ms before the create text and 750 ms before sounds good.
     */
    private Handler handler;

    /**
     * Like every constructor, this one defers all setup to initView. Code added after that call
     * can rely on the injected fields and bound views, except in edit mode where initView returns
     * early.
     */
    public AlbumShareNueView(Context context) {
        super(context);
        initView(context);
    }

    public AlbumShareNueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlbumShareNueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument super constructor exists from API 21 on, which the TargetApi annotation
     * records. The other three constructors do not depend on that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AlbumShareNueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Order matters here. Injection comes first because displayHelper is read below. Inflation
     * must come before ButterKnife.bind so the bound ids exist. createSprings runs last. In the
     * layout editor the method returns at once, leaving every injected field, bound view, spring
     * and the handler unset.
     */
    private void initView(Context context) {
        if (isInEditMode()) {return;}
        ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
        inflate(context, R.layout.album_share_nue_view, this);
        ButterKnife.bind(this);

        // Keep the buttons above the navigation bar and the fab below the status bar
        RelativeLayout.LayoutParams soundsGoodLayoutParams =
                (RelativeLayout.LayoutParams) soundsGoodButton.getLayoutParams();
        // The casts require both buttons and the fab to have a RelativeLayout parent in
        // album_share_nue_view; any other parent type throws ClassCastException here. The float
        // margin is truncated before the bar height is added. For example, 24.7px plus a 48px bar
        // gives 72px.
        soundsGoodLayoutParams.bottomMargin = (int) shareTextBottomMargin + displayHelper.getNavigationBarHeight();
        soundsGoodButton.setLayoutParams(soundsGoodLayoutParams);

        RelativeLayout.LayoutParams maybeLaterLayoutParams =
                (RelativeLayout.LayoutParams) maybeLaterButton.getLayoutParams();
        maybeLaterLayoutParams.bottomMargin = (int) maybeLaterBottomMargin + displayHelper.getNavigationBarHeight();
        maybeLaterButton.setLayoutParams(maybeLaterLayoutParams);

        RelativeLayout.LayoutParams fabLayoutParams =
                (RelativeLayout.LayoutParams) pulsatingFabView.getLayoutParams();
        // The status bar height replaces any top margin the layout gave the fab; it is not added
        // to it.
        fabLayoutParams.topMargin = displayHelper.getStatusBarHeight();
        pulsatingFabView.setLayoutParams(fabLayoutParams);

        // Consume all touches so the views underneath can't be reached
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Children get each touch before this parent listener, so the buttons still
                // receive their clicks. Only touches that fall on empty parts of the overlay end
                // here.
                return true;
            }
        });

        // Posted delays run on this handler's thread, so the listener code they call touches views
        // on the same thread that created them.
        handler = new Handler();

        // show(), stopAnimations and playEntrance use the springs and listeners without null
        // checks, so this call must have run before any of them.
        createSprings();
    }

    public void hide() {
        // Only the visibility changes; springs, drift sets and posted Handler steps keep running.
        // stopAnimations returns early unless the view is VISIBLE, so once this has run,
        // stopAnimations leaves everything as it is.
        setVisibility(INVISIBLE);
    }

    public void show() {
        // Either preference shows the overlay; isAlwaysShowAlbumShareNux overrides the false value
        // that maybeLaterOnClick stores.
        if (userPrefs.isShowAlbumShareNue() || userPrefs.isAlwaysShowAlbumShareNux()) {
            // The listeners are attached before playEntrance so the first spring update already
            // reaches the views.
            firstDotsSpring.addListener(firstDotsListener);
            createTextSpring.addListener(createTextListener);
            soundsGoodSpring.addListener(soundsGoodListener);
            buddyMotionSpring.addListener(buddyMotionListener);
            secondDotsSpring.addListener(secondDotsListener);
            playEntrance();
        } else {
            // No listeners are attached in this branch, so the springs stay idle while the view is
            // GONE.
            setVisibility(GONE);
        }
    }

    /**
     * Acts only while the view is VISIBLE. It rests all five springs, cancels both drift sets and
     * then detaches all five listeners. Alphas and translations stay where they were, and
     * playEntrance reads those leftover alphas on the next show() to choose which stage to resume.
     */
    public void stopAnimations() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        stopFirstSet();

        firstDotsSpring.removeListener(firstDotsListener);
        createTextSpring.removeListener(createTextListener);
        soundsGoodSpring.removeListener(soundsGoodListener);

        stopSecondSet();

        buddyMotionSpring.removeListener(buddyMotionListener);
        secondDotsSpring.removeListener(secondDotsListener);
    }

    private void createSprings() {
        // All five springs come from one SpringSystem and share one config built from Origami
        // tension 200 and friction 50, so every step settles the same way. Each spring stays at
        // its initial value until a start method sets its current value to 0 and its end value to
        // 1.
        SpringSystem springSystem = SpringSystem.create();
        firstDotsSpring = springSystem.createSpring();
        createTextSpring = springSystem.createSpring();
        soundsGoodSpring = springSystem.createSpring();
        buddyMotionSpring = springSystem.createSpring();
        secondDotsSpring = springSystem.createSpring();
        firstDotsSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200d, 50d));
        createTextSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200d, 50d));
        soundsGoodSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200d, 50d));
        buddyMotionSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200d, 50d));
        secondDotsSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200d, 50d));
        // The listeners are built here and not attached. That waits for show(), so springs built
        // in initView move no views until the overlay is shown.
        firstDotsListener = new FirstDotsListener();
        createTextListener = new CreateTextListener();
        soundsGoodListener = new SoundsGoodListener();
        buddyMotionListener = new BuddyMotionListener();
        secondDotsListener = new SecondDotsListener();
    }

    /**
     * Picks the stage to resume from the alpha values the spring listeners leave behind. A nonzero
     * leftRedSparkle alpha means FirstDotsListener has faded the first dots in and
     * fadeOutSoundsGood has not yet faded them out, so the view is made visible and the first drift
     * loop starts again, along with any create text or sounds good fade that had not finished. A
     * nonzero secondLeftWhiteDot alpha means SecondDotsListener has run, so the view is made
     * visible, maybe later is enabled again and the second loop starts again. When neither holds,
     * the whole entrance plays from the reveal.
     */
    private void playEntrance() {
        if (leftRedSparkle.getAlpha() != 0) {
            setVisibility(VISIBLE);
            // The 1000 ms delay takes effect only if this call builds firstAnimatorSet; an
            // existing set keeps the delay from its first build.
            startFirstAnimations(1000);
            // Each restart resets its spring to 0, so a partly faded text or button drops to
            // transparent and fades in again. If sounds good had already reached full alpha,
            // nothing restarts and onFinished is not sent again.
            if (albumCreateNueText.getAlpha() < 1) {
                startCreateTextSpring();
            } else if (soundsGoodButton.getAlpha() < 1) {
                startSoundsGoodSpring();
            }
        } else if (secondLeftWhiteDot.getAlpha() != 0){
            setVisibility(VISIBLE);
            // maybeLaterOnClick leaves the button disabled, and this branch does not replay
            // fadeInTapText, which is the other place that enables it.
            maybeLaterButton.setEnabled(true);
            startSecondAnimations(1000);
        } else {
            // Reached when both markers are 0, as on the first show after inflation, or after
            // fadeOutSoundsGood cleared the first stage before SecondDotsListener set any
            // second-stage alpha.
            revealView();
        }
    }

    /**
     * setAtRest stops each spring at its current value rather than jumping to the end, and cancel
     * stops the looping drift. The views keep their alpha and translation at the moment of
     * stopping.
     */
    private void stopFirstSet() {
        firstDotsSpring.setAtRest();
        createTextSpring.setAtRest();
        soundsGoodSpring.setAtRest();
        if (firstAnimatorSet != null) {
            firstAnimatorSet.cancel();
        }
    }

    /**
     * Same as stopFirstSet for the buddy motion and second dots springs and the second drift set;
     * maybeLaterOnClick calls it before hiding the view.
     */
    private void stopSecondSet() {
        buddyMotionSpring.setAtRest();
        secondDotsSpring.setAtRest();
        if (secondAnimatorSet != null) {
            secondAnimatorSet.cancel();
        }
    }

    private void revealView() {
        // The host hears onReset before the reveal is scheduled, not when it becomes visible.
        if (animationListener != null) {
            animationListener.onReset();
        }
        // On API 21 and later the reveal waits for the next layout pass of this view. Earlier
        // versions skip the reveal, which Lollipop introduced, and start the first spring at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onLayoutChange(final View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself on its first call, so later layout passes do not
                    // start another reveal.
                    v.removeOnLayoutChangeListener(this);
                    // The reveal grows from the bottom-left corner, with cx at 0 and cy at the
                    // screen height from displayHelper. On a 1920px tall screen the radius grows
                    // from 0 to 1920 over 200 ms, after a 1000 ms delay.
                    final int cx = 0;
                    final int cy = displayHelper.getScreenSize().y;
                    // Math.max keeps the end radius at 0 or above even if the reported height were
                    // negative.
                    int finalRadius = Math.max(0, cy);

                    final Animator anim = ViewAnimationUtils.createCircularReveal(
                            v, cx, cy, 0f, finalRadius);
                    anim.setDuration(200);
                    anim.setStartDelay(1000);
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The view becomes visible when the reveal starts, after its 1000 ms
                            // delay, and not when the reveal is scheduled.
                            v.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // startFirstSpring adds 800 ms, so the first dots begin about 2 s
                            // after layout: 1000 ms of delay, 200 ms of reveal and 800 ms of post.
                            startFirstSpring();
                        }

                        // Nothing happens on cancel, so a cancelled reveal does not start the
                        // first spring.
                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    anim.start();
                }
            });
        } else {
            // Without the reveal and its 1200 ms, the first dots begin 800 ms after this call.
            startFirstSpring();
            setVisibility(VISIBLE);
        }
    }

    private void startFirstSpring() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The current value is reset to 0 before the end value is set to 1, so the fade
                // restarts from transparent even if an earlier run left the spring at 1.
                firstDotsSpring.setCurrentValue(0);
                firstDotsSpring.setEndValue(1);
            }
        }, 800);
    }

    private void startCreateTextSpring() {
        // FirstDotsListener's rest schedules this step, and playEntrance calls it directly when
        // resuming. CreateTextListener copies the value onto albumCreateNueText's alpha.
        createTextSpring.setCurrentValue(0);
        createTextSpring.setEndValue(1);
    }

    private void startSoundsGoodSpring() {
        // The button is enabled as soon as its fade starts, so it can be tapped while still partly
        // transparent.
        soundsGoodButton.setEnabled(true);
        soundsGoodSpring.setCurrentValue(0);
        soundsGoodSpring.setEndValue(1);
    }

    /**
     * fadeOutSoundsGood disables the button first, so further taps during the fade do not reach
     * this method.
     */
    @OnClick(R.id.sounds_good_button)
    public void onSoundsGoodButtonClicked() {
        fadeOutSoundsGood();
    }

    private void startFirstAnimations(long startDelayMillis) {
        // When animations are disabled app-wide, the decorations stay at whatever translation they
        // have, and no set is built or started.
        if (DorvevoApp.isAnimationDisabled()) {return;}
        // In this stage albumBuddy moves only on y. It starts from albumBuddyYTranslation, the
        // same value BuddyMotionListener starts from at spring value 0.
        ObjectAnimator albumBuddyYAnimator = ObjectAnimator.ofFloat(albumBuddy, "translationY", albumBuddyYTranslation, albumBuddyYTranslation + delta3Translation);
        // REVERSE with INFINITE runs start, end, start and so on until the set is cancelled, so
        // each view bobs around its resting spot.
        albumBuddyYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        albumBuddyYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Each animator makes its own randomBetween(1000, 1400) call for its duration. With
        // REVERSE, one full cycle there and back lasts twice that value; a 1200 ms duration gives
        // 2400 ms.
        albumBuddyYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftRedSparkleYAnimator = ObjectAnimator.ofFloat(leftRedSparkle, "translationY", leftRedSparkleYTranslation, leftRedSparkleYTranslation + delta1Translation);
        leftRedSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftRedSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftRedSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // The left-side x loops subtract delta4Translation, while rightWhiteCircle's x loop below
        // adds it, so the two sides swing in opposite directions.
        ObjectAnimator leftRedSparkleXAnimator = ObjectAnimator.ofFloat(leftRedSparkle, "translationX", leftRedSparkleXTranslation, leftRedSparkleXTranslation - delta4Translation);
        leftRedSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftRedSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftRedSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftCyanDotYAnimator = ObjectAnimator.ofFloat(leftCyanDot, "translationY", leftCyanDotYTranslation, leftCyanDotYTranslation - delta1Translation);
        leftCyanDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftCyanDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftCyanDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftCyanDotXAnimator = ObjectAnimator.ofFloat(leftCyanDot, "translationX", leftCyanDotXTranslation, leftCyanDotXTranslation - delta4Translation);
        leftCyanDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftCyanDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftCyanDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftWhiteDotYAnimator = ObjectAnimator.ofFloat(leftWhiteDot, "translationY", leftWhiteDotYTranslation, leftWhiteDotYTranslation - delta1Translation);
        leftWhiteDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftWhiteDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftWhiteDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftWhiteDotXAnimator = ObjectAnimator.ofFloat(leftWhiteDot, "translationX", leftWhiteDotXTranslation, leftWhiteDotXTranslation - delta4Translation);
        leftWhiteDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftWhiteDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftWhiteDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftCyanSparkleYAnimator = ObjectAnimator.ofFloat(leftCyanSparkle, "translationY", leftCyanSparkleYTranslation, leftCyanSparkleYTranslation - delta1Translation);
        leftCyanSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftCyanSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftCyanSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftCyanSparkleXAnimator = ObjectAnimator.ofFloat(leftCyanSparkle, "translationX", leftCyanSparkleXTranslation, leftCyanSparkleXTranslation - delta4Translation);
        leftCyanSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftCyanSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftCyanSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // leftRedCircle uses delta2Translation on both axes, so it drifts diagonally; most other
        // views use different deltas per axis.
        ObjectAnimator leftRedCircleYAnimator = ObjectAnimator.ofFloat(leftRedCircle, "translationY", leftRedCircleYTranslation, leftRedCircleYTranslation - delta2Translation);
        leftRedCircleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftRedCircleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftRedCircleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftRedCircleXAnimator = ObjectAnimator.ofFloat(leftRedCircle, "translationX", leftRedCircleXTranslation, leftRedCircleXTranslation - delta2Translation);
        leftRedCircleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftRedCircleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftRedCircleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftTopCyanDotYAnimator = ObjectAnimator.ofFloat(leftTopCyanDot, "translationY", leftTopCyanDotYTranslation, leftTopCyanDotYTranslation - delta1Translation);
        leftTopCyanDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftTopCyanDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftTopCyanDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftTopCyanDotXAnimator = ObjectAnimator.ofFloat(leftTopCyanDot, "translationX", leftTopCyanDotXTranslation, leftTopCyanDotXTranslation - delta1Translation);
        leftTopCyanDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftTopCyanDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftTopCyanDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // The right-side y loops for rightRedSparkle, rightWhiteDot and farRightWhiteDot subtract
        // delta5Translation, a different amplitude from the delta1Translation used for the left
        // dots' y.
        ObjectAnimator rightRedSparkleYAnimator = ObjectAnimator.ofFloat(rightRedSparkle, "translationY", rightRedSparkleYTranslation, rightRedSparkleYTranslation - delta5Translation);
        rightRedSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightRedSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightRedSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator rightRedSparkleXAnimator = ObjectAnimator.ofFloat(rightRedSparkle, "translationX", rightRedSparkleXTranslation, rightRedSparkleXTranslation - delta2Translation);
        rightRedSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightRedSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightRedSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator rightWhiteDotYAnimator = ObjectAnimator.ofFloat(rightWhiteDot, "translationY", rightWhiteDotYTranslation, rightWhiteDotYTranslation - delta5Translation);
        rightWhiteDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightWhiteDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightWhiteDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator rightWhiteDotXAnimator = ObjectAnimator.ofFloat(rightWhiteDot, "translationX", rightWhiteDotXTranslation, rightWhiteDotXTranslation - delta1Translation);
        rightWhiteDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightWhiteDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightWhiteDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator rightWhiteCircleYAnimator = ObjectAnimator.ofFloat(rightWhiteCircle, "translationY", rightWhiteCircleYTranslation, rightWhiteCircleYTranslation - delta1Translation);
        rightWhiteCircleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightWhiteCircleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightWhiteCircleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator rightWhiteCircleXAnimator = ObjectAnimator.ofFloat(rightWhiteCircle, "translationX", rightWhiteCircleXTranslation, rightWhiteCircleXTranslation + delta4Translation);
        rightWhiteCircleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightWhiteCircleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightWhiteCircleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // leftRedDot adds delta1Translation on both axes, unlike the other left-side views, which
        // subtract.
        ObjectAnimator leftRedDotYAnimator = ObjectAnimator.ofFloat(leftRedDot, "translationY", leftRedDotYTranslation, leftRedDotYTranslation + delta1Translation);
        leftRedDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftRedDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftRedDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator leftRedDotXAnimator = ObjectAnimator.ofFloat(leftRedDot, "translationX", leftRedDotXTranslation, leftRedDotXTranslation + delta1Translation);
        leftRedDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftRedDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftRedDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator rigthWhiteSparkleYAnimator = ObjectAnimator.ofFloat(rigthWhiteSparkle, "translationY", rigthWhiteSparkleYTranslation, rigthWhiteSparkleYTranslation - delta1Translation);
        rigthWhiteSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rigthWhiteSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rigthWhiteSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator rigthWhiteSparkleXAnimator = ObjectAnimator.ofFloat(rigthWhiteSparkle, "translationX", rigthWhiteSparkleXTranslation, rigthWhiteSparkleXTranslation - delta1Translation);
        rigthWhiteSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rigthWhiteSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rigthWhiteSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator farRightWhiteDotYAnimator = ObjectAnimator.ofFloat(farRightWhiteDot, "translationY", farRightWhiteDotYTranslation, farRightWhiteDotYTranslation - delta5Translation);
        farRightWhiteDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        farRightWhiteDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        farRightWhiteDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // farRightWhiteDot's x loop adds delta3Translation, the same amplitude albumBuddy uses on
        // y.
        ObjectAnimator farRightWhiteDotXAnimator = ObjectAnimator.ofFloat(farRightWhiteDot, "translationX", farRightWhiteDotXTranslation, farRightWhiteDotXTranslation + delta3Translation);
        farRightWhiteDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        farRightWhiteDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        farRightWhiteDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // The set is built, given its start delay and filled only on the first call; later calls
        // reach the start below with that same set.
        if (firstAnimatorSet == null ) {
            firstAnimatorSet = new AnimatorSet();
            firstAnimatorSet.setStartDelay(startDelayMillis);
            firstAnimatorSet.playTogether(albumBuddyYAnimator,
                    leftRedSparkleYAnimator,
                    leftRedSparkleXAnimator,
                    leftCyanDotYAnimator,
                    leftCyanDotXAnimator,
                    leftWhiteDotYAnimator,
                    leftWhiteDotXAnimator,
                    leftCyanSparkleYAnimator,
                    leftCyanSparkleXAnimator,
                    leftRedCircleYAnimator,
                    leftRedCircleXAnimator,
                    leftTopCyanDotYAnimator,
                    leftTopCyanDotXAnimator,
                    rightRedSparkleYAnimator,
                    rightRedSparkleXAnimator,
                    rightWhiteDotYAnimator,
                    rightWhiteDotXAnimator,
                    rightWhiteCircleYAnimator,
                    rightWhiteCircleXAnimator,
                    leftRedDotYAnimator,
                    leftRedDotXAnimator,
                    rigthWhiteSparkleYAnimator,
                    rigthWhiteSparkleXAnimator,
                    farRightWhiteDotYAnimator,
                    farRightWhiteDotXAnimator);
        }

        // Starting a cancelled set runs its children again from their explicit start values, so
        // each view jumps back to its resting translation before drifting.
        firstAnimatorSet.start();
    }

    /**
     * Ends the first stage. It reports onReset, rests the first three springs and cancels the
     * drift loop, then disables the button so a second tap cannot run this again. It fades fifteen
     * views from 1 to 0 over 200 ms and starts the second stage at once rather than after the
     * fade.
     */
    private void fadeOutSoundsGood() {
        if (animationListener != null) {
            animationListener.onReset();
        }
        stopFirstSet();
        soundsGoodButton.setEnabled(false);
        AnimatorSet fadeAnimatorSet = new AnimatorSet();
        // Every fade starts from an explicit 1, so a view still mid-fade jumps to full alpha
        // before fading out. The end alpha of 0 on leftRedSparkle sends the next playEntrance past
        // the first-stage branch.
        fadeAnimatorSet.playTogether(ObjectAnimator.ofFloat(leftRedSparkle, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(leftCyanDot, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(leftWhiteDot, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(leftCyanSparkle, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(leftRedCircle, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(leftTopCyanDot, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(rightRedSparkle, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(rightWhiteDot, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(rightWhiteCircle, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(leftRedDot, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(rigthWhiteSparkle, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(farRightWhiteDot, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(youDidItText, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(albumCreateNueText, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(soundsGoodButton, "alpha", 1f, 0f));
        // setDuration on the set applies to every child, so all fifteen fades take the same 200
        // ms.
        fadeAnimatorSet.setDuration(200);
        fadeAnimatorSet.start();
        // The buddy motion starts right away, so it overlaps the 200 ms fade-out.
        startPulsatingFab();
    }

    private void startPulsatingFab() {
        // Calls addSpringListeners on the fab, stops its pulsing and passes UI state 2 before the
        // buddy spring moves. BuddyMotionListener then raises the fab's alpha with the spring.
        pulsatingFabView.addSpringListeners();
        pulsatingFabView.setPulsating(false);
        pulsatingFabView.setUiState(2);
        // The reset to 0 makes the buddy start at its first-stage position even if an earlier run
        // left the spring at 1.
        buddyMotionSpring.setCurrentValue(0);
        buddyMotionSpring.setEndValue(1);
    }

    @OnClick(R.id.maybe_later_button)
    public void maybeLaterOnClick() {
        // The second stage is stopped before the view becomes GONE; after that, stopAnimations
        // would return early and could not stop it.
        stopSecondSet();
        setVisibility(GONE);
        // The disabled state persists; only playEntrance's second-stage branch and fadeInTapText
        // enable the button again.
        maybeLaterButton.setEnabled(false);
        // Once this is false, the next show() sets the view GONE unless
        // isAlwaysShowAlbumShareNux() is true. In that case the second-stage alphas are still
        // nonzero and playEntrance resumes the second loop.
        userPrefs.setShowAlbumShareNue(false);
    }

    private void fadeInTapText() {
        AnimatorSet tapFadeInAnimatorSet = new AnimatorSet();
        // Sequential play fades the tap text first and maybe later second. setDuration applies to
        // each child, so they take 600 ms each and 1200 ms in all.
        tapFadeInAnimatorSet.playSequentially(
                ObjectAnimator.ofFloat(tapToShareText, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(maybeLaterButton, "alpha", 0f, 1f)
        );
        tapFadeInAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onFinished arrives only after both fades, marking the end of the second stage's
                // entrance.
                if (animationListener != null) {
                    animationListener.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        tapFadeInAnimatorSet.setDuration(600);
        tapFadeInAnimatorSet.start();
        // The button is enabled when the fade starts, while still transparent, not when onFinished
        // is sent.
        maybeLaterButton.setEnabled(true);
    }

    private void startSecondDotsSpring() {
        // BuddyMotionListener's rest starts this at the same moment as fadeInTapText, so the
        // second dots and the tap text fade in together.
        secondDotsSpring.setCurrentValue(0);
        secondDotsSpring.setEndValue(1);
    }

    /**
     * Second-stage counterpart of startFirstAnimations. It has the same early return when
     * animations are disabled, the same build-once set and the same restart from start values. It
     * drifts both buddies on y and each second-stage decoration on both axes.
     */
    private void startSecondAnimations(long startDelayMillis) {
        if (DorvevoApp.isAnimationDisabled()) {return;}
        
        // Both buddies loop from albumBuddyYSecondTranslation. That is where BuddyMotionListener
        // leaves albumBuddy and secondAlbumBuddy on y at spring value 1, so the loop continues
        // from their resting spot.
        ObjectAnimator buddyAnimator = ObjectAnimator.ofFloat(albumBuddy, "translationY", albumBuddyYSecondTranslation, albumBuddyYSecondTranslation + delta3Translation);
        buddyAnimator.setRepeatMode(ValueAnimator.REVERSE);
        buddyAnimator.setRepeatCount(ValueAnimator.INFINITE);
        buddyAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // Neither buddy gets an x loop here, so both keep the x translation that
        // BuddyMotionListener gave them.
        ObjectAnimator secondBuddyYAnimator = ObjectAnimator.ofFloat(secondAlbumBuddy, "translationY", albumBuddyYSecondTranslation, albumBuddyYSecondTranslation + delta3Translation);
        secondBuddyYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondBuddyYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondBuddyYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftWhiteDotXAnimator = ObjectAnimator.ofFloat(secondLeftWhiteDot, "translationX", secondLeftWhiteDotXTrans, secondLeftWhiteDotXTrans - delta4Translation);
        secondLeftWhiteDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftWhiteDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftWhiteDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // secondLeftWhiteDot moves down by delta3Translation on y, while most second-stage y loops
        // subtract their delta.
        ObjectAnimator secondLeftWhiteDotYAnimator = ObjectAnimator.ofFloat(secondLeftWhiteDot, "translationY", secondLeftWhiteDotYTrans, secondLeftWhiteDotYTrans + delta3Translation);
        secondLeftWhiteDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftWhiteDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftWhiteDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCyanDotXAnimator = ObjectAnimator.ofFloat(secondLeftCyanDot, "translationX", secondLeftCyanDotXTrans, secondLeftCyanDotXTrans - delta4Translation);
        secondLeftCyanDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCyanDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCyanDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCyanDotYAnimator = ObjectAnimator.ofFloat(secondLeftCyanDot, "translationY", secondLeftCyanDotYTrans, secondLeftCyanDotYTrans - delta5Translation);
        secondLeftCyanDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCyanDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCyanDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCyanSparkleXAnimator = ObjectAnimator.ofFloat(secondLeftCyanSparkle, "translationX", secondLeftCyanSparkleXTrans, secondLeftCyanSparkleXTrans - delta3Translation);
        secondLeftCyanSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCyanSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCyanSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCyanSparkleYAnimator = ObjectAnimator.ofFloat(secondLeftCyanSparkle, "translationY", secondLeftCyanSparkleYTrans, secondLeftCyanSparkleYTrans - delta5Translation);
        secondLeftCyanSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCyanSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCyanSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftRedSparkleXAnimator = ObjectAnimator.ofFloat(secondLeftRedSparkle, "translationX", secondLeftRedSparkleXTrans, secondLeftRedSparkleXTrans - delta3Translation);
        secondLeftRedSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftRedSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftRedSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftRedSparkleYAnimator = ObjectAnimator.ofFloat(secondLeftRedSparkle, "translationY", secondLeftRedSparkleYTrans, secondLeftRedSparkleYTrans - delta1Translation);
        secondLeftRedSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftRedSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftRedSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftRedCircleXAnimator = ObjectAnimator.ofFloat(secondLeftRedCircle, "translationX", secondLeftRedCircleXTrans, secondLeftRedCircleXTrans - delta3Translation);
        secondLeftRedCircleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftRedCircleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftRedCircleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // secondLeftRedCircle drifts back on x by delta3Translation and up on y by
        // delta2Translation, unlike its first-stage counterpart, which uses delta2Translation on
        // both axes.
        ObjectAnimator secondLeftRedCircleYAnimator = ObjectAnimator.ofFloat(secondLeftRedCircle, "translationY", secondLeftRedCircleYTrans, secondLeftRedCircleYTrans-  delta2Translation);
        secondLeftRedCircleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftRedCircleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftRedCircleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCenterCyanDotXAnimator = ObjectAnimator.ofFloat(secondLeftCenterCyanDot, "translationX", secondLeftCenterCyanDotXTrans, secondLeftCenterCyanDotXTrans - delta1Translation);
        secondLeftCenterCyanDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCenterCyanDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCenterCyanDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCenterCyanDotYAnimator = ObjectAnimator.ofFloat(secondLeftCenterCyanDot, "translationY", secondLeftCenterCyanDotYTrans, secondLeftCenterCyanDotYTrans - delta3Translation);
        secondLeftCenterCyanDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCenterCyanDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCenterCyanDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCenterRedSparkleXAnimator = ObjectAnimator.ofFloat(secondLeftCenterRedSparkle, "translationX", secondLeftCenterRedSparkleXTrans, secondLeftCenterRedSparkleXTrans - delta5Translation);
        secondLeftCenterRedSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCenterRedSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCenterRedSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCenterRedSparkleYAnimator = ObjectAnimator.ofFloat(secondLeftCenterRedSparkle, "translationY", secondLeftCenterRedSparkleYTrans, secondLeftCenterRedSparkleYTrans - delta2Translation);
        secondLeftCenterRedSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCenterRedSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCenterRedSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCenterWhiteDotXAnimator = ObjectAnimator.ofFloat(secondLeftCenterWhiteDot, "translationX", secondLeftCenterWhiteDotXTrans, secondLeftCenterWhiteDotXTrans - delta5Translation);
        secondLeftCenterWhiteDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCenterWhiteDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCenterWhiteDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftCenterWhiteDotYAnimator = ObjectAnimator.ofFloat(secondLeftCenterWhiteDot, "translationY", secondLeftCenterWhiteDotYTrans, secondLeftCenterWhiteDotYTrans - delta3Translation);
        secondLeftCenterWhiteDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftCenterWhiteDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftCenterWhiteDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // secondLeftRedDot adds delta1Translation on x, mirroring the first-stage leftRedDot.
        ObjectAnimator secondLeftRedDotXAnimator = ObjectAnimator.ofFloat(secondLeftRedDot, "translationX", secondLeftRedDotXTrans, secondLeftRedDotXTrans + delta1Translation);
        secondLeftRedDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftRedDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftRedDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondLeftRedDotYAnimator = ObjectAnimator.ofFloat(secondLeftRedDot, "translationY", secondLeftRedDotYTrans, secondLeftRedDotYTrans - delta1Translation);
        secondLeftRedDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondLeftRedDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondLeftRedDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondCenterWhiteCircleXAnimator = ObjectAnimator.ofFloat(secondCenterWhiteCircle, "translationX", secondCenterWhiteCircleXTrans, secondCenterWhiteCircleXTrans + delta2Translation);
        secondCenterWhiteCircleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterWhiteCircleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterWhiteCircleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondCenterWhiteCircleYAnimator = ObjectAnimator.ofFloat(secondCenterWhiteCircle, "translationY", secondCenterWhiteCircleYTrans, secondCenterWhiteCircleYTrans + delta1Translation);
        secondCenterWhiteCircleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterWhiteCircleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterWhiteCircleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // secondCenterCyanDot has no bound x translation, so its x loop runs from 0 to
        // delta1Translation.
        ObjectAnimator secondCenterCyanDotXAnimator = ObjectAnimator.ofFloat(secondCenterCyanDot, "translationX", 0, delta1Translation);
        secondCenterCyanDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterCyanDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterCyanDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondCenterCyanDotYAnimator = ObjectAnimator.ofFloat(secondCenterCyanDot, "translationY", secondCenterCyanDotYTrans, secondCenterCyanDotYTrans - delta5Translation);
        secondCenterCyanDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterCyanDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterCyanDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // The center and right views add their x delta and subtract their y delta, so they drift
        // right and up from their resting spots.
        ObjectAnimator secondCenterRightWhiteSparkleXAnimator = ObjectAnimator.ofFloat(secondCenterRightWhiteSparkle, "translationX", secondCenterRightWhiteSparkleXTrans, secondCenterRightWhiteSparkleXTrans + delta4Translation);
        secondCenterRightWhiteSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterRightWhiteSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterRightWhiteSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondCenterRightWhiteSparkleYAnimator = ObjectAnimator.ofFloat(secondCenterRightWhiteSparkle, "translationY", secondCenterRightWhiteSparkleYTrans, secondCenterRightWhiteSparkleYTrans - delta5Translation);
        secondCenterRightWhiteSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterRightWhiteSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterRightWhiteSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondCenterWhiteDotXAnimator = ObjectAnimator.ofFloat(secondCenterWhiteDot, "translationX", secondCenterWhiteDotXTrans, secondCenterWhiteDotXTrans + delta4Translation);
        secondCenterWhiteDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterWhiteDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterWhiteDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondCenterWhiteDotYAnimator = ObjectAnimator.ofFloat(secondCenterWhiteDot, "translationY", secondCenterWhiteDotYTrans, secondCenterWhiteDotYTrans - delta5Translation);
        secondCenterWhiteDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterWhiteDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterWhiteDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightRedDotXAnimator = ObjectAnimator.ofFloat(secondRightRedDot, "translationX", secondRightRedDotXTrans, secondRightRedDotXTrans + delta4Translation);
        secondRightRedDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightRedDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightRedDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightRedDotYAnimator = ObjectAnimator.ofFloat(secondRightRedDot, "translationY", secondRightRedDotYTrans, secondRightRedDotYTrans - delta1Translation);
        secondRightRedDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightRedDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightRedDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightCyanDotXAnimator = ObjectAnimator.ofFloat(secondRightCyanDot, "translationX", secondRightCyanDotXTrans, secondRightCyanDotXTrans + delta3Translation);
        secondRightCyanDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightCyanDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightCyanDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightCyanDotYAnimator = ObjectAnimator.ofFloat(secondRightCyanDot, "translationY", secondRightCyanDotYTrans, secondRightCyanDotYTrans - delta5Translation);
        secondRightCyanDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightCyanDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightCyanDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightRedCircleXAnimator = ObjectAnimator.ofFloat(secondRightRedCircle, "translationX", secondRightRedCircleXTrans, secondRightRedCircleXTrans + delta4Translation);
        secondRightRedCircleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightRedCircleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightRedCircleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightRedCircleYAnimator = ObjectAnimator.ofFloat(secondRightRedCircle, "translationY", secondRightRedCircleYTrans, secondRightRedCircleYTrans - delta1Translation);
        secondRightRedCircleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightRedCircleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightRedCircleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondCenterRightWhiteDotXAnimator = ObjectAnimator.ofFloat(secondCenterRightWhiteDot, "translationX", secondCenterRightWhiteDotXTrans, secondCenterRightWhiteDotXTrans + delta3Translation);
        secondCenterRightWhiteDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterRightWhiteDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterRightWhiteDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondCenterRightWhiteDotYAnimator = ObjectAnimator.ofFloat(secondCenterRightWhiteDot, "translationY", secondCenterRightWhiteDotYTrans, secondCenterRightWhiteDotYTrans - delta5Translation);
        secondCenterRightWhiteDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondCenterRightWhiteDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCenterRightWhiteDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // secondRightCyanSparkle is the one second-stage view that uses delta4Translation on y.
        ObjectAnimator secondRightCyanSparkleXAnimator = ObjectAnimator.ofFloat(secondRightCyanSparkle, "translationX", secondRightCyanSparkleXTrans, secondRightCyanSparkleXTrans + delta5Translation);
        secondRightCyanSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightCyanSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightCyanSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightCyanSparkleYAnimator = ObjectAnimator.ofFloat(secondRightCyanSparkle, "translationY", secondRightCyanSparkleYTrans, secondRightCyanSparkleYTrans - delta4Translation);
        secondRightCyanSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightCyanSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightCyanSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightRedSparkleXAnimator = ObjectAnimator.ofFloat(secondRightRedSparkle, "translationX", secondRightRedSparkleXTrans, secondRightRedSparkleXTrans + delta2Translation);
        secondRightRedSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightRedSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightRedSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightRedSparkleYAnimator = ObjectAnimator.ofFloat(secondRightRedSparkle, "translationY", secondRightRedSparkleYTrans, secondRightRedSparkleYTrans - delta5Translation);
        secondRightRedSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightRedSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightRedSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightWhiteDotXAnimator = ObjectAnimator.ofFloat(secondRightWhiteDot, "translationX", secondRightWhiteDotXTrans, secondRightWhiteDotXTrans + delta4Translation);
        secondRightWhiteDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightWhiteDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightWhiteDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightWhiteDotYAnimator = ObjectAnimator.ofFloat(secondRightWhiteDot, "translationY", secondRightWhiteDotYTrans, secondRightWhiteDotYTrans - delta5Translation);
        secondRightWhiteDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightWhiteDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightWhiteDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightWhiteSparkleXAnimator = ObjectAnimator.ofFloat(secondRightWhiteSparkle, "translationX", secondRightWhiteSparkleXTrans, secondRightWhiteSparkleXTrans + delta2Translation);
        secondRightWhiteSparkleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightWhiteSparkleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightWhiteSparkleXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightWhiteSparkleYAnimator = ObjectAnimator.ofFloat(secondRightWhiteSparkle, "translationY", secondRightWhiteSparkleYTrans, secondRightWhiteSparkleYTrans - delta3Translation);
        secondRightWhiteSparkleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightWhiteSparkleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightWhiteSparkleYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightFarWhiteDotXAnimator = ObjectAnimator.ofFloat(secondRightFarWhiteDot, "translationX", secondRightFarWhiteDotXTrans, secondRightFarWhiteDotXTrans + delta5Translation);
        secondRightFarWhiteDotXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightFarWhiteDotXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightFarWhiteDotXAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        ObjectAnimator secondRightFarWhiteDotYAnimator = ObjectAnimator.ofFloat(secondRightFarWhiteDot, "translationY", secondRightFarWhiteDotYTrans, secondRightFarWhiteDotYTrans - delta2Translation);
        secondRightFarWhiteDotYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondRightFarWhiteDotYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRightFarWhiteDotYAnimator.setDuration(randomRange.randomBetween(1000, 1400));

        // As with the first set, it is built and given its start delay only once; later calls
        // restart this set.
        if (secondAnimatorSet == null) {
            secondAnimatorSet = new AnimatorSet();
            secondAnimatorSet.setStartDelay(startDelayMillis);
            secondAnimatorSet.playTogether(buddyAnimator,
                    secondBuddyYAnimator,
                    secondLeftWhiteDotXAnimator,
                    secondLeftWhiteDotYAnimator,
                    secondLeftCyanDotXAnimator,
                    secondLeftCyanDotYAnimator,
                    secondLeftCyanSparkleXAnimator,
                    secondLeftCyanSparkleYAnimator,
                    secondLeftRedSparkleXAnimator,
                    secondLeftRedSparkleYAnimator,
                    secondLeftRedCircleXAnimator,
                    secondLeftRedCircleYAnimator,
                    secondLeftCenterCyanDotXAnimator,
                    secondLeftCenterCyanDotYAnimator,
                    secondLeftCenterRedSparkleXAnimator,
                    secondLeftCenterRedSparkleYAnimator,
                    secondLeftCenterWhiteDotXAnimator,
                    secondLeftCenterWhiteDotYAnimator,
                    secondLeftRedDotXAnimator,
                    secondLeftRedDotYAnimator,
                    secondCenterWhiteCircleXAnimator,
                    secondCenterWhiteCircleYAnimator,
                    secondCenterCyanDotXAnimator,
                    secondCenterCyanDotYAnimator,
                    secondCenterRightWhiteSparkleXAnimator,
                    secondCenterRightWhiteSparkleYAnimator,
                    secondCenterWhiteDotXAnimator,
                    secondCenterWhiteDotYAnimator,
                    secondRightRedDotXAnimator,
                    secondRightRedDotYAnimator,
                    secondRightCyanDotXAnimator,
                    secondRightCyanDotYAnimator,
                    secondRightRedCircleXAnimator,
                    secondRightRedCircleYAnimator,
                    secondCenterRightWhiteDotXAnimator,
                    secondCenterRightWhiteDotYAnimator,
                    secondRightCyanSparkleXAnimator,
                    secondRightCyanSparkleYAnimator,
                    secondRightRedSparkleXAnimator,
                    secondRightRedSparkleYAnimator,
                    secondRightWhiteDotXAnimator,
                    secondRightWhiteDotYAnimator,
                    secondRightWhiteSparkleXAnimator,
                    secondRightWhiteSparkleYAnimator,
                    secondRightFarWhiteDotXAnimator,
                    secondRightFarWhiteDotYAnimator);
        }

        // Starting the set again returns every second-stage view to its resting translation first,
        // because each child has explicit start values.
        secondAnimatorSet.start();
    }

    /**
     * Replaces any earlier listener. Passing null turns the callbacks off, because every call site
     * checks for null.
     */
    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    /**
     * Copies firstDotsSpring's value onto the alpha of the first-stage decorations and
     * youDidItText and onto albumBuddy's scale. When the spring rests, it starts the drift loop
     * and schedules the create text step.
     */
    private class FirstDotsListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            // Mapping 0..1 onto 0..1 passes the value through unchanged. At 0.5 every view below
            // is half transparent and albumBuddy is drawn at half size.
            float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);
            leftRedSparkle.setAlpha(value);
            leftCyanDot.setAlpha(value);
            leftWhiteDot.setAlpha(value);
            leftCyanSparkle.setAlpha(value);
            leftRedCircle.setAlpha(value);
            leftTopCyanDot.setAlpha(value);
            rightRedSparkle.setAlpha(value);
            rightWhiteDot.setAlpha(value);
            rightWhiteCircle.setAlpha(value);
            leftRedDot.setAlpha(value);
            rigthWhiteSparkle.setAlpha(value);
            farRightWhiteDot.setAlpha(value);
            // albumBuddy grows from scale 0 with the dots, in both axes, so it comes in centred on
            // its pivot.
            albumBuddy.setScaleY(value);
            albumBuddy.setScaleX(value);
            youDidItText.setAlpha(value);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // The drift loop starts with no delay because the dots are already fully faded in. The
            // create text follows 400 ms after this rest.
            startFirstAnimations(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCreateTextSpring();
                }
            }, 400);
        }
    }

    /**
     * Fades albumCreateNueText in with the spring. On rest it waits 750 ms and then starts the
     * sounds good step.
     */
    private class CreateTextListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // The value is used unchanged, so the text's alpha follows the spring from 0 to 1.
            float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);
            albumCreateNueText.setAlpha(value);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSoundsGoodSpring();
                }
            }, 750);
        }
    }

    /**
     * Fades the sounds good button in. Its rest ends the first stage's entrance, sends onFinished,
     * and leaves the flow waiting for a tap.
     */
    private class SoundsGoodListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);
            soundsGoodButton.setAlpha(value);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            if (animationListener != null) {
                // The first of the two onFinished calls; the other comes after fadeInTapText in
                // the second stage.
                animationListener.onFinished();
            }
        }
    }

    /**
     * As buddyMotionSpring goes from 0 to 1, moves both buddies, tilts albumBuddy, and fades in
     * oneMoreThingText and the fab. On rest it starts the tap text fade and the second dots
     * together.
     */
    private class BuddyMotionListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            // At spring value 0.5, albumBuddy is rotated 5 degrees. It sits halfway between
            // albumBuddyYTranslation and albumBuddyYSecondTranslation on y, and halfway from 0 to
            // albumBuddyXTranslation on x.
            float rotation = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 10);

            float translation = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, albumBuddyYTranslation, albumBuddyYSecondTranslation);
            float translationX = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, albumBuddyXTranslation);

            albumBuddy.setRotation(rotation);
            albumBuddy.setTranslationY(translation);
            albumBuddy.setTranslationX(translationX);

            // The second buddy takes the same path fraction, so both buddies reach their end
            // positions at the same spring value.
            float secondBuddyYTranslation = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, secondAlbumBuddyYStartTranslation, albumBuddyYSecondTranslation);
            float secondBuddyXTranslation = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, secondAlbumBuddyXStartTranslation, secondAlbumBuddyXEndTranslation);
            secondAlbumBuddy.setTranslationY(secondBuddyYTranslation);
            secondAlbumBuddy.setTranslationX(secondBuddyXTranslation);

            // textAlpha is the spring value itself, so the text and the fab reach full alpha
            // exactly when the buddies reach their end positions.
            float textAlpha = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);
            oneMoreThingText.setAlpha(textAlpha);
            pulsatingFabView.setAlpha(textAlpha);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // Both second-stage steps start on the same frame; startSecondAnimations waits for the
            // second dots spring's own rest.
            fadeInTapText();
            startSecondDotsSpring();
        }
    }

    /**
     * Sets all twenty-two second-stage decorations to the spring value, fading them in together.
     * On rest it starts the second drift loop with no delay.
     */
    private class SecondDotsListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);
            secondLeftWhiteDot.setAlpha(value);
            secondLeftCyanDot.setAlpha(value);
            secondLeftCyanSparkle.setAlpha(value);
            secondLeftRedSparkle.setAlpha(value);
            secondLeftRedCircle.setAlpha(value);
            secondLeftCenterCyanDot.setAlpha(value);
            secondLeftCenterRedSparkle.setAlpha(value);
            secondLeftCenterWhiteDot.setAlpha(value);
            secondLeftRedDot.setAlpha(value);
            secondCenterWhiteCircle.setAlpha(value);
            secondCenterCyanDot.setAlpha(value);
            secondCenterRightWhiteSparkle.setAlpha(value);
            secondCenterWhiteDot.setAlpha(value);
            secondRightRedDot.setAlpha(value);
            secondRightCyanDot.setAlpha(value);
            secondRightRedCircle.setAlpha(value);
            secondCenterRightWhiteDot.setAlpha(value);
            secondRightCyanSparkle.setAlpha(value);
            secondRightRedSparkle.setAlpha(value);
            secondRightWhiteDot.setAlpha(value);
            secondRightWhiteSparkle.setAlpha(value);
            secondRightFarWhiteDot.setAlpha(value);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // No delay is passed because the dots are already visible. A 1000 ms delay applies
            // only when playEntrance resumes and builds the set.
            startSecondAnimations(0);
        }
    }

    /**
     * Callbacks for the host. onReset comes from revealView and fadeOutSoundsGood as a stage
     * begins. onFinished comes from SoundsGoodListener at rest and from the end of fadeInTapText,
     * after each stage's last fade.
     */
    public interface AnimationListener {
        void onReset();
        void onFinished();
    }
}
