/*
 * Plain activity that renders the "BiometricConsent" React Native component, using the
 * application's shared React instance manager. Lifecycle, key, back-button and permission events
 * are forwarded to a BiometricConsentDelegate. The delegate calls back through the
 * BiometricConsentCallbacks interface that this activity implements. The delegate is created in
 * onCreate before anything else, so every later forward has a target.
 */
package com.dorvevo.everalbumapp.friends;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.reactnative.BiometricConsentDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.PermissionListener;

public class RNBiometricConsentActivity extends Activity implements BiometricConsentDelegate.BiometricConsentCallbacks {
    private BiometricConsentDelegate consentDelegate;
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consentDelegate = new BiometricConsentDelegate();
        consentDelegate.setCallbacks(this);
        reactInstanceManager = DorvevoApp.getInstance().getReactInstanceManager();
        rootView = new ReactRootView(this);
        // Null launch options: the component starts without initial props.
        rootView.startReactApplication(reactInstanceManager, "BiometricConsent", null);
        setContentView(rootView);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delegate sees the key first; default key handling runs only when the delegate
        // returns false.
        return consentDelegate.handleKeyUp(keyCode, this) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        consentDelegate.onResume(this);
    }

    @Override
    protected void onPause() {
        // Pause goes to the delegate before super, the reverse of onResume, where super runs
        // first.
        consentDelegate.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        consentDelegate.onDestroy(this);
        // The React app is unmounted after the delegate is told of destruction and before the
        // activity itself is torn down.
        rootView.unmountReactApplication();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the delegate does not consume the back press, the platform default runs.
        if (!consentDelegate.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by the delegate to perform the plain platform back action; it skips the
        // onBackPressed override above, so the delegate is not asked again.
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        consentDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Permission requests made through this activity are routed to the delegate, which also
        // receives the results via onRequestPermissionsResult.
        consentDelegate.requestPermissions(this, permissions, requestCode, listener);
    }

}
