package com.dorvevo.everalbumapp.reactnative;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Passes an activity's lifecycle, back, key, result and permission events to the app's React
 * instance, for the activities that host React screens (home and the biometric consent screen).
 */
public class BiometricConsentDelegate {

    /**
     * What the hosting activity provides: the platform back handling and permission requests.
     */
    public interface BiometricConsentCallbacks extends DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    }

    private BiometricConsentCallbacks callbacks;
    private PermissionListener permissionListener;

    public void setCallbacks(BiometricConsentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void onCreate(BiometricConsentCallbacks activity) {
        setCallbacks(activity);
    }

    private ReactInstanceManager manager() {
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

    /**
     * The intent always goes to React, which consumes it.
     */
    public boolean onNewIntent(Intent intent) {
        manager().onNewIntent(intent);
        return true;
    }

    /**
     * React handles back and calls invokeDefaultOnBackPressed when its screen does not use it.
     */
    public boolean onBackPressed() {
        manager().onBackPressed();
        return true;
    }

    /**
     * The menu key opens React's developer menu in debug builds; no other key is consumed.
     */
    public boolean onKeyUp(int keyCode, Activity activity) {
        if (keyCode == KeyEvent.KEYCODE_MENU && DorvevoApp.isDebug()
                && manager().getDevSupportManager() != null) {
            manager().getDevSupportManager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(Activity activity, String[] permissions, int requestCode,
                                   PermissionListener listener) {
        permissionListener = listener;
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * The listener is dropped once it reports the result handled.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionListener != null
                && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}
