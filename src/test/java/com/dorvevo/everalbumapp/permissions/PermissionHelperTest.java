/*
 * Subscribes to requestStoragePermissions, records each emitted PermissionsResult in a list, and
 * feeds answers straight into deliverResult. One test answers with the permission names taken from
 * the started PermissionRequestActivity, granting the first and denying the second. The other
 * sends the empty arrays of an interrupted dialog. Both expect exactly one result equal to new
 * PermissionsResult(false, true).
 */
package com.dorvevo.everalbumapp.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorvevo.everalbumapp.DorvevoApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.functions.Action1;

/**
 * Storage permission is asked through PermissionRequestActivity, and its answer reaches the
 * subscriber as a result the user was asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void storageRequestOpensTheRequestScreenAndDeliversItsAnswer() {
        // The request and its answer must go through this same helper instance.
        PermissionHelper helper = DorvevoApp.getAppComponent().permissionHelper();
        List<PermissionsResult> results = requestStorage(helper);

        Intent started = shadowOf(DorvevoApp.getInstance()).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), started.getComponent().getClassName());
        String[] asked = started.getStringArrayExtra("permissions");
        // The names are passed back in the order they were asked, so the first is granted and the
        // second denied.
        helper.deliverResult(asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Lets any result posted to the main thread reach the subscriber before the size check.
        shadowOf(Looper.getMainLooper()).idle();

        // A size of one shows a single answer per request.
        assertEquals(1, results.size());
        // Relies on PermissionsResult's equals to compare the two flags.
        assertEquals(new PermissionsResult(false, true), results.get(0));
    }

    @Test
    public void aStorageRequestWhoseDialogIsInterruptedIsAnsweredAsRefused() {
        PermissionHelper helper = DorvevoApp.getAppComponent().permissionHelper();
        List<PermissionsResult> results = requestStorage(helper);

        // The system reports an interrupted dialog with empty arrays.
        helper.deliverResult(new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(new PermissionsResult(false, true), results.get(0));
    }

    /** Asks for storage and returns the list that each answer is added to. */
    private static List<PermissionsResult> requestStorage(PermissionHelper helper) {
        final List<PermissionsResult> results = new ArrayList<>();
        // Subscribed with only an onNext action, so an error emitted by the request would be
        // thrown rather than recorded.
        helper.requestStoragePermissions().subscribe(new Action1<PermissionsResult>() {
            @Override
            public void call(PermissionsResult result) {
                results.add(result);
            }
        });
        // Idles so the request has started its screen before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }
}
