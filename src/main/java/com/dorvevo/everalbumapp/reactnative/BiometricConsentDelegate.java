/*
 * Forwards a hosting activity's lifecycle, result, back, new-intent, key and permission events to
 * the React instance manager, which it fetches from the app singleton on every call. onCreate or
 * setCallbacks must run before onResume, because onHostResume receives the stored callbacks as the
 * back handler. Back, intent and menu-key events are taken only once the manager has started
 * creating its initial context; before that they return false, so the activity handles them
 * itself. A permission listener stays pending until it reports a result as handled.
 */
package com.dorvevo.everalbumapp.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Passes an activity's lifecycle, back, key, intent and permission events to the app's React
 * instance, for the activities that host React screens (home, biometric consent).
 */
public class BiometricConsentDelegate {

    /** What the hosting activity offers React: the default back action and permission requests. */
    public interface BiometricConsentCallbacks extends DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    }

    /**
     * Null until onCreate or setCallbacks runs; onResume passes it on as it stands.
     */
    private BiometricConsentCallbacks callbacks;
    /**
     * Only one listener is pending: a second requestPermissions replaces the first before the
     * first result arrives.
     */
    private PermissionListener permissionListener;

    public void setCallbacks(BiometricConsentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void onCreate(BiometricConsentCallbacks callbacks) {
        setCallbacks(callbacks);
    }

    /**
     * Fetched on every call and never stored in this object.
     */
    private static ReactInstanceManager manager() {
        return DorvevoApp.getInstance().getReactInstanceManager();
    }

    public void onResume(Activity activity) {
        manager().onHostResume(activity, callbacks);
    }

    public void onPause(Activity activity) {
        manager().onHostPause(activity);
    }

    public void onDestroy(Activity activity) {
        manager().onHostDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        manager().onActivityResult(activity, requestCode, resultCode, data);
    }

    /** True when React took the back press (it calls invokeDefaultOnBackPressed if JS does not). */
    public boolean onBackPressed() {
        // Before React starts creating its context, there is nothing to send the press to, so
        // false lets the activity run its own back handling.
        if (manager().hasStartedCreatingInitialContext()) {
            manager().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * handleBackPressed and handleKeyUp only delegate, so they give the same answers as
     * onBackPressed and onKeyUp.
     */
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    public boolean onNewIntent(Intent intent) {
        if (manager().hasStartedCreatingInitialContext()) {
            manager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    /** The menu key opens React's developer menu. */
    public boolean onKeyUp(int keyCode, Activity activity) {
        // Any key other than menu, or the menu key before the context starts, returns false.
        if (keyCode == KeyEvent.KEYCODE_MENU && manager().hasStartedCreatingInitialContext()) {
            manager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    public boolean handleKeyUp(int keyCode, Activity activity) {
        return onKeyUp(keyCode, activity);
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        // The listener hears the result only if the activity forwards its
        // onRequestPermissionsResult here.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A listener that returns false stays registered for later results; a result that arrives
        // with no listener is dropped.
        if (permissionListener != null
                && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}
