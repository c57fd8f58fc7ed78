/*
 * Runs a short app-lock setup flow on one screen and tells its caller whether a lock ended up
 * configured. createIntent stores a boolean flag, and onCreate reads it back to build a
 * controller. The controller's pager adapter offers either a one-step fingerprint flow or a
 * three-step passcode flow, and is attached to the container after a short delay. The controller
 * reports back through VisibilityListener: setLocked(false) finishes with RESULT_OK if preferences
 * now hold a fingerprint lock or a passcode, and setVisible(false) finishes with RESULT_CANCELED.
 * Both back paths feed the controller's goBack answer into setVisible.
 */
package com.dorvevo.everalbumapp.security.settings.setup_app_lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.coordinator.BasePresenter;
import com.dorvevo.coordinator.VisibilityListener;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

public class SetupAppLockActivity extends BaseActivity implements VisibilityListener {

    @BindView(R.id.navigator_content)
    FrameLayout container;

    /**
     * Filled in by appComponent().inject in onCreate and read only in setLocked, so it must be set
     * before the controller can report an unlock.
     */
    AppPreferences appPreferences;


    /**
     * The extra key must match the one onCreate reads. An intent without the extra reads as false,
     * which selects the passcode flow.
     */
    public static Intent createIntent(Context context, boolean settingUpFingerprint) {
        Intent intent = new Intent(context, SetupAppLockActivity.class);
        intent.putExtra("setting_up_fingerprint", settingUpFingerprint);
        return intent;
    }

    private SetupAppLockController controller;
    private boolean settingUpFingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_app_lock);
        appComponent().inject(this);
        ButterKnife.bind(this);
        settingUpFingerprint = getIntent().getBooleanExtra("setting_up_fingerprint", false);

        controller = new SetupAppLockController(settingUpFingerprint);

        // Attaching is posted 200 ms later on the container's queue. The listener set at the end
        // of onCreate therefore runs first, so the controller has it before any step is attached.
        container.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        controller.attach(container);
                    }
                }, 200L);

        controller.setVisibilityListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A false answer from goBack goes to setVisible(false), which closes the screen as
        // cancelled. A true answer leaves the screen open.
        setVisible(controller.goBack());
    }

    @OnClick(R.id.back_button)
    public void onBackClicked() {
        setVisible(controller.goBack());
    }

    @Override
    public void setLocked(boolean locked) {
        if (!locked) {
            // Example: after the passcode steps store a passcode, hasPasscode is true and the
            // caller gets RESULT_OK. If neither lock is set, the screen still closes but reports
            // RESULT_CANCELED. setLocked(true) does nothing.
            if (appPreferences.isFingerprintLockEnabled() || appPreferences.hasPasscode()) {
                setResult(Activity.RESULT_OK);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }


    /**
     * Hands the flag-specific adapter to BasePresenter. The flag is fixed at construction, so the
     * flow cannot switch between fingerprint and passcode partway through.
     */
    public static class SetupAppLockController extends BasePresenter {

        public SetupAppLockController(boolean settingUpFingerprint) {
            super(new SetupAppLockPagerAdapter(settingUpFingerprint));
        }


        @Override
        public int getLayoutResId() {
            return 0;
        }
    }
}
