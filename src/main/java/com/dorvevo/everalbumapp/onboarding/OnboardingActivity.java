/*
 * Runs the onboarding flow and then hands off to the home screen. onCreate injects dependencies,
 * binds the content frame and records the start. It then attaches a presenter with no layout to
 * that frame, 200 ms later outside tests and at once inside them. Back presses and the end of the
 * flow both return through the VisibilityListener methods: setVisible(false) takes the normal back
 * path, and setLocked(false) opens home and finishes. Activity results go to the social import
 * manager, and face detection stops on destroy.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.coordinator.BasePresenter;
import com.dorvevo.coordinator.CoordinatorNavigator;
import com.dorvevo.coordinator.VisibilityListener;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.social.SocialImportManager;

/**
 * Hosts the onboarding flow in the activity's content frame. The presenter drives the steps and
 * reports the end of the flow through VisibilityListener.
 */
public class OnboardingActivity extends BaseActivity implements VisibilityListener {

    @BindView(android.R.id.content)
    FrameLayout container;

    AnalyticsManager analytics;
    FaceDetectionProcessor faceDetectionProcessor;
    SocialImportManager socialImportManager;

    BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before ButterKnife.bind and before analytics is used on the next lines,
        // which rely on the injected fields.
        appComponent().inject(this);
        ButterKnife.bind(this);
        analytics.trackOnboardingStarted(false, null);

        presenter = new DefaultOnboardingPresenter(new OnboardingNavigator());
        if (!DorvevoApp.isRunningTests()) {
            // Outside tests the attach waits 200 ms on the container; the listener below is set at
            // once, so it is in place before attach runs.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.attach(container);
                }
            }, 200);
        } else {
            presenter.attach(container);
        }
        presenter.setVisibilityListener(OnboardingActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        socialImportManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is hidden every time the activity stops.
        KeyboardUtils.hideKeyboard(container);
    }

    @Override
    public void onBackPressed() {
        // The presenter answers whether it kept the back press; false leaves the activity.
        setVisible(presenter.handleBackPressed());
    }

    @Override
    public void setLocked(boolean locked) {
        // The presenter unlocks the screen when its flow is over: record completion, open home
        // and close onboarding.
        if (!locked) {
            analytics.trackOnboardingCompleted();
            startActivity(HomeActivity.createIntent(this));
            finish();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Only false acts, by hiding the keyboard and taking the platform back path; true is
        // ignored.
        if (!visible) {
            KeyboardUtils.hideKeyboard(container);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Face detection is stopped after the superclass teardown, on every destroy.
        faceDetectionProcessor.stop();
    }

    private static class DefaultOnboardingPresenter extends BasePresenter {

        public DefaultOnboardingPresenter(CoordinatorNavigator navigator) {
            super(navigator);
        }

        @Override
        public int getLayoutResId() {
            return 0;
        }
    }
}
