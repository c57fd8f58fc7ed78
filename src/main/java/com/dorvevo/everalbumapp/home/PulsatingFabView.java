/*
 * Custom floating action button that can slide in with a spring and show two pulsing hotspot rings
 * behind it. Construction inflates its layout, binds views, injects dependencies and reads three
 * styled attributes; the third, the fab context, must be "add_to_album" or
 * "invite_album_contributor" and chooses what a tap does. setUiState sets the fab's offset and the
 * hotspots' visibility, setPulsating starts the hotspot loop after 1500 ms and optionally the
 * slide-in after 1000 ms, and addSpringListeners must be called before spring movement reaches the
 * views. Pending timers and the hotspot animation stop on detach, and the animation restarts on
 * reattach.
 */
package com.dorvevo.everalbumapp.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.AppResources;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.albums.presenters.AddAlbumContributorEvent;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class PulsatingFabView extends FrameLayout {
    EventBus eventBus;
    AppPreferences preferences;
    AnalyticsManager analytics;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton fab;
    /**
     * Horizontal offset the fab sits at in state 1 and the start point of the slide-in.
     */
    @BindDimen(R.dimen.fab_x_translation)
    float fabXTranslation;
    @BindView(R.id.hotspot_container)
    View hotspotContainer;
    @BindView(R.id.top_hotspot)
    ImageView topHotspot;
    @BindView(R.id.bottom_hotspot)
    ImageView bottomHotspot;

    /**
     * Created once on the first delayed hotspot start and reused afterwards, including by
     * onAttachedToWindow.
     */
    private AnimatorSet hotspotAnimatorSet;
    private HotspotSpringListener hotspotListener;
    private FabTranslationListener fabTranslationListener;
    private Spring hotspotSpring;
    private Spring fabSpring;
    /**
     * Stays null in the layout editor, which is why the detach code checks it.
     */
    private Handler handler;
    private String fabContext;
    /**
     * Stored so a tap can tell whether it happened in state 2.
     */
    private int uiState;

    public PulsatingFabView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PulsatingFabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PulsatingFabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from Lollipop; the style resource
     * argument is not passed on to init.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PulsatingFabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor nothing is inflated, bound or injected, so the preview stays empty
        // and the springs and handler stay null.
        if (!isInEditMode()) {
            inflate(context, R.layout.pulsating_fab_view, this);
            ButterKnife.bind(this);

            ViewsComponent.builder()
                    .appComponent(DorvevoApp.getInstance().getAppComponent())
                    .build().inject(this);

            // Attribute indices follow the styleable array: 0 icon tint, 1 background tint, 2 fab
            // context.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                    AppResources.Styleable.PulsatingFabView, defStyleAttr, 0);

            try {
                ColorStateList iconTint = typedArray.getColorStateList(0);
                ColorStateList backgroundTint = typedArray.getColorStateList(1);

                if (iconTint != null) {
                    DrawableCompat.setTintList(DrawableCompat.wrap(fab.getDrawable()), iconTint);
                }

                if (backgroundTint != null) {
                    DrawableCompat.setTintList(DrawableCompat.wrap(fab.getBackground()),
                            backgroundTint);
                }

                // A missing or unknown context throws during inflation, so a misconfigured layout
                // fails as soon as it is inflated rather than on the first tap.
                fabContext = typedArray.getString(2);
                if (fabContext == null) {
                    throw new IllegalStateException("Pulsating Fab must have a context to know what "
                            + "action is must take.");
                } else {
                    if (!fabContext.equals("add_to_album")
                            && !fabContext.equals("invite_album_contributor")) {
                        throw new IllegalStateException("Pulsating Fab fab context must be one of " +
                                "FabContext.");
                    }
                }
            } finally {
                // Recycled in finally so the typed array is returned even when a context check
                // throws.
                typedArray.recycle();
            }

            // Created on the inflating thread, normally the main thread, so posted runnables can
            // touch views.
            handler = new Handler();
            setupSprings();
        }
    }

    /**
     * The hotspot loop is scheduled whether or not pulsating is true; the flag only adds the
     * slide-in.
     */
    public void setPulsating(boolean pulsating) {
        startHotspotAnimations();
        if (pulsating) {
            scheduleFabSpring();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only restarts a set that already exists, so a view attached before any setPulsating call
        // shows no hotspot animation.
        if (hotspotAnimatorSet != null && !hotspotAnimatorSet.isStarted()) {
            hotspotAnimatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // A null token removes every pending runnable, cancelling both the delayed slide-in
            // and the delayed hotspot start.
            handler.removeCallbacksAndMessages(null);
        }
        if (hotspotAnimatorSet != null) {
            hotspotAnimatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each call adds the same listener objects again to each spring.
     */
    public void addSpringListeners() {
        fabSpring.addListener(fabTranslationListener);
        hotspotSpring.addListener(hotspotListener);
    }

    private void setupSprings() {
        SpringSystem springSystem = SpringSystem.create();
        fabSpring = springSystem.createSpring();
        hotspotSpring = springSystem.createSpring();
        // Tension 200 and friction 10 give a light spring that overshoots its end value before
        // settling.
        fabSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 10));
        hotspotSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 10));

        fabTranslationListener = new FabTranslationListener();
        hotspotListener = new HotspotSpringListener();
    }

    @OnClick(R.id.floatingActionButton)
    public void onFabClick() {
        // "add_to_album" records analytics and opens the add-photos screen;
        // "invite_album_contributor" posts an event for the album screen to handle.
        if (fabContext.equals("add_to_album")) {
            analytics.trackAddToAlbumFabClicked();
            getContext().startActivity(AddPhotosToAlbumActivity.newIntent(getContext()));
        } else if (fabContext.equals("invite_album_contributor")) {
            eventBus.post(new AddAlbumContributorEvent());
        }

        // A tap in state 2, the only state that shows hotspots, turns that hint off in
        // preferences.
        if (uiState == 2) {
            preferences.setShowAlbumShareNue(false);
        }
    }

    public void setUiState(int uiState) {
        this.uiState = uiState;
        // Values other than 0 to 4 only update uiState and leave the views as they are.
        switch (uiState) {
            case 3:
                // States 3 and 2 place the fab at its final position; state 1 parks it offset so
                // the slide-in can bring it back.
                fab.setTranslationX(0);
                fab.setVisibility(View.VISIBLE);
                hotspotContainer.setVisibility(View.GONE);
                break;
            case 2:
                fab.setTranslationX(0);
                fab.setVisibility(View.VISIBLE);
                hotspotContainer.setVisibility(View.VISIBLE);
                break;
            case 1:
                fab.setTranslationX(fabXTranslation);
                fab.setVisibility(View.VISIBLE);
                hotspotContainer.setVisibility(View.GONE);
                break;
            case 0:
            case 4:
                fab.setVisibility(View.GONE);
                hotspotContainer.setVisibility(View.GONE);
                break;
        }
    }

    private class FabTranslationListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            double inputValue = spring.getCurrentValue();
            // Maps spring value 0 to the full offset and 1 to none, so 0.5 gives half the offset;
            // an overshoot to 1.1 gives minus one tenth of the offset, briefly pushing the fab
            // past its resting place.
            double translationX = SpringUtil.mapValueFromRangeToRange(inputValue, 0, 1,
                    fabXTranslation, 0);
            fab.setTranslationX((float) translationX);
        }
    }

    private class HotspotSpringListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            double inputValue = spring.getCurrentValue();
            // Identity mapping: the spring value becomes the scale of both the fab and the
            // hotspots.
            float scale = (float) SpringUtil.mapValueFromRangeToRange(inputValue, 0, 1, 0, 1);
            fab.setScaleY(scale);
            fab.setScaleX(scale);
            hotspotContainer.setScaleY(scale);
            hotspotContainer.setScaleX(scale);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // Settling at exactly zero hides the whole view, not only the fab.
            if (spring.getCurrentValue() == 0) {
                PulsatingFabView.this.setVisibility(View.GONE);
            }
        }
    }

    private void scheduleFabSpring() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Restarts from 0 every time, so the fab jumps back to the full offset before
                // sliding in.
                fabSpring.setCurrentValue(0).setEndValue(1);
            }
        }, 1000);
    }

    private void startHotspotAnimations() {
        // Top ring pulses between full and 90 percent size, the bottom ring between full and 80
        // percent, each reversing forever.
        final ObjectAnimator topScaleY = ObjectAnimator.ofFloat(topHotspot, "scaleY", 1.0f, 0.9f);
        topScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        topScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        final ObjectAnimator topScaleX = ObjectAnimator.ofFloat(topHotspot, "scaleX", 1.0f, 0.9f);
        topScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        topScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        final ObjectAnimator bottomScaleY = ObjectAnimator.ofFloat(bottomHotspot, "scaleY", 1.0f,
                0.8f);
        bottomScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        bottomScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        final ObjectAnimator bottomScaleX = ObjectAnimator.ofFloat(bottomHotspot, "scaleX", 1.0f,
                0.8f);
        bottomScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        bottomScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // New animators are built on every call, but only those from the first call end up
                // in the set.
                if (hotspotAnimatorSet == null) {
                    hotspotAnimatorSet = new AnimatorSet();
                    hotspotAnimatorSet.playTogether(topScaleY, topScaleX, bottomScaleY,
                            bottomScaleX);
                    hotspotAnimatorSet.setDuration(1200);
                }
                // The container is shown only at the moment the loop starts, 1500 ms after the
                // call.
                if (!hotspotAnimatorSet.isStarted()) {
                    hotspotContainer.setVisibility(View.VISIBLE);
                    hotspotAnimatorSet.start();
                }
            }
        }, 1500);
    }
}
