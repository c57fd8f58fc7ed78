/*
 * Shows the system permission dialog for the permissions in its intent, hands the grant results to
 * the injected PermissionHelper and then finishes. A static flag records whether an instance is
 * between onStart and onStop, and PermissionHelper reads it to refuse overlapping requests.
 */
package com.dorvevo.everalbumapp.permissions;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dorvevo.everalbumapp.activities.BaseActivity;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionRequestActivity extends BaseActivity {

    PermissionHelper permissionHelper;

    /**
     * This flag is static, so it is shared by every instance and read without one.
     */
    private static boolean isStarted = false;

    static Intent createIntent(Context context, String... permissions) {
        Intent request = new Intent(context, PermissionRequestActivity.class);
        request.putExtra("permissions", permissions);
        request.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return request;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent().inject(this);

        // Requesting only on the first create avoids a second dialog when the activity is
        // recreated with saved state.
        if (savedInstanceState == null) {
            requestPermissionsFrom(getIntent());
        }
    }

    @Override protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    /**
     * An intent delivered to an existing instance starts another request using that intent's
     * permissions.
     */
    @Override protected void onNewIntent(Intent intent) {
        requestPermissionsFrom(intent);
    }

    private void requestPermissionsFrom(Intent intent) {
        // The request code 420 must match the check in onRequestPermissionsResult.
        requestPermissions(intent.getStringArrayExtra("permissions"), 420);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode == 420) {
            // Empty arrays are forwarded too, and deliverResult treats them as an interrupted
            // dialog.
            permissionHelper.deliverResult(permissions, grantResults);
            finish();
        }
    }

    static boolean isActive() {
        return isStarted;
    }
}
