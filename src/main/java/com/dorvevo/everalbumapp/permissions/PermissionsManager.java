package com.dorvevo.everalbumapp.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.dorvevo.everalbumapp.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps runtime permission checks and records in shared preferences whether each group was ever
 * requested. The system rationale flag alone cannot tell "never asked" apart from "never ask
 * again", and this record fills that gap.
 */
public class PermissionsManager {

    public static final int REQUEST_CONTACTS_PERMISSION = 1;
    public static final int REQUEST_STORAGE_PERMISSION = 2;

    private final AppPreferences sharedPreferencesManager;
    private final SystemWrapper wrapper;

    /**
     * Production path that builds a real SystemWrapper. The second constructor lets tests inject a
     * replacement wrapper.
     */
    public PermissionsManager(final Context context, final AppPreferences sharedPreferencesManager) {
        this(sharedPreferencesManager, new SystemWrapper(context));
    }

    public PermissionsManager(final AppPreferences sharedPreferencesManager, final SystemWrapper wrapper) {
        this.sharedPreferencesManager = sharedPreferencesManager;
        this.wrapper = wrapper;
    }

    /**
     * @return true if the contacts or the accounts permission is granted, false otherwise
     */
    public boolean isContactsGranted() {
        // Either permission counts as granting contacts access, so this is true when only one of
        // the two is held.
        return isReadContactsPermissionGranted() || isGetAccountsPermissionGranted();
    }

    protected boolean isReadContactsPermissionGranted() {
        return wrapper.isPermissionGranted(Manifest.permission.READ_CONTACTS);
    }

    protected boolean isGetAccountsPermissionGranted() {
        return wrapper.isPermissionGranted(Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * Request contacts and accounts permission.
     */
    public void requestContactsPermission(@NonNull Fragment fragment) {
        // The asked flag is written before the dialog appears, so it is true even if the user
        // dismisses the dialog without answering.
        final String[] permissions = markAskedAndGetContactPermissions();
        requestPermission(fragment, REQUEST_CONTACTS_PERMISSION, permissions);
    }

    public void requestContactsPermission(@NonNull Activity activity) {
        final String[] permissions = markAskedAndGetContactPermissions();
        requestPermission(activity, REQUEST_CONTACTS_PERMISSION, permissions);
    }

    @NonNull
    protected String[] markAskedAndGetContactPermissions() {
        // Setting the flag first keeps neverAskForContacts meaningful from the moment the request
        // is sent.
        sharedPreferencesManager.setHasAskedForContacts();
        return getContactPermissionsToRequest();
    }

    /**
     * Internal method to get the list of permissions that
     * are needed from contacts.
     *
     * @return a list of permissions that we need.
     */
    @NonNull
    private String[] getContactPermissionsToRequest() {
        final List<String> permissions = new ArrayList<>();
        if (!isReadContactsPermissionGranted()) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (!isGetAccountsPermissionGranted()) {
            permissions.add(Manifest.permission.GET_ACCOUNTS);
        }
        // Only permissions not yet granted are listed. The array is empty when both are already
        // held.
        return permissions.toArray(new String[permissions.size()]);
    }


    public boolean hasAskedForContactsPermission() {
        return sharedPreferencesManager.hasAskedForContacts();
    }

    public boolean shouldShowContactsRationale(@NonNull final Fragment fragment) {
        // True only when neither permission is granted and the system would show a rationale for
        // both of them.
        return !isContactsGranted()
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.READ_CONTACTS)
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.GET_ACCOUNTS);
    }

    private boolean shouldShowContactsRationale(@NonNull final Activity activity) {
        return !isContactsGranted()
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.GET_ACCOUNTS);
    }

    public boolean neverAskForContacts(@NonNull final Fragment fragment) {
        // This is an exclusive-or of the asked flag and the rationale. After a request, a false
        // rationale means the system will not prompt again. The rationale is also false when the
        // permission is granted, so this returns true in that case too. Check isContactsGranted
        // first.
        return hasAskedForContactsPermission() != shouldShowContactsRationale(fragment);
    }

    public boolean neverAskForContacts(@NonNull final Activity activity) {
        return hasAskedForContactsPermission() != shouldShowContactsRationale(activity);
    }

    /**
     * @return true if one or both of the storage permissions are granted
     */
    public boolean isStorageGranted() {
        // Either storage permission is enough for this to return true.
        return isOneStorageGranted();
    }

    private boolean isOneStorageGranted() {
        return isWriteStorageGranted() || isReadStorageGranted();
    }

    protected boolean isReadStorageGranted() {
        return wrapper.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    protected boolean isWriteStorageGranted() {
        return wrapper.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission(@NonNull final Fragment fragment) {
        // Unlike contacts, both storage permissions are always requested, even if one is already
        // granted.
        sharedPreferencesManager.setHasAskedForStorage();
        requestPermission(fragment, REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission(@NonNull final Activity activity) {
        sharedPreferencesManager.setHasAskedForStorage();
        requestPermission(activity, REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean hasAskedForStoragePermission() {
        return sharedPreferencesManager.hasAskedForStorage();
    }

    protected boolean shouldShowRequestStorageRationale(@NonNull final Fragment fragment) {
        return !isOneStorageGranted()
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && shouldShowRequestPermissionRationale(fragment, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean shouldShowRequestStorageRationale(@NonNull final Activity activity) {
        return !isOneStorageGranted()
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean neverAskForStorage(@NonNull final Fragment fragment) {
        // Same exclusive-or rule as neverAskForContacts. It also returns true once storage is
        // granted after a request.
        return hasAskedForStoragePermission() != shouldShowRequestStorageRationale(fragment);
    }

    public boolean neverAskForStorage(@NonNull final Activity activity) {
        return hasAskedForStoragePermission() != shouldShowRequestStorageRationale(activity);
    }

    /**
     * Requests the given permissions.
     *
     * @param activity    the activity that will get the request permission callback
     * @param requestCode a request code to be cross referenced when the result returns
     * @param permissions the permissions to be requested
     */
    public void requestPermission(@NonNull final Activity activity, final int requestCode, @NonNull final String... permissions) {
        // This is an overridable hook that runs before the system request. The result arrives in
        // the activity's onRequestPermissionsResult.
        assertPermissionsNotGranted(activity, permissions);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Requests the given permissions.
     *
     * @param fragment    the fragment that will get the request permission callback
     * @param requestCode a request code to be cross referenced when the result returns
     * @param permissions the permissions to be requested
     */
    public void requestPermission(@NonNull final Fragment fragment, final int requestCode, @NonNull final String... permissions) {
        assertPermissionsNotGranted(fragment.getContext(), permissions);
        // Going through the fragment sends the result to the fragment's own
        // onRequestPermissionsResult, not the activity's.
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * @param fragment   the fragment that you are planning on passing in to requestPermissions
     * @param permission the permission that you want to show reasoning for
     * @return true of the user should be shown a reason for the permission (AKA not checked 'never ask again'), false otherwise
     * (they checked never ask again or they had not denied the permission yet)
     */
    public boolean shouldShowRequestPermissionRationale(@NonNull final Fragment fragment, @NonNull final String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * @param activity   the activity that you are planning on passing in to requestPermissions
     * @param permission the permission that you want to show reasoning for
     * @return true of the user should be shown a reason for the permission (AKA not checked 'never ask again'), false otherwise
     * (they checked never ask again or they had not denied the permission yet)
     */
    public boolean shouldShowRequestPermissionRationale(@NonNull final Activity activity, @NonNull final String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public void intentToAppSettings(@NonNull final Activity activity) {
        final Intent appInfoIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens this app's own details page instead of a generic list.
        appInfoIntent.setData(Uri.parse("package:" + activity.getPackageName()));
        // Each resolveActivity check avoids starting an intent nothing can handle. If neither
        // settings screen resolves, the method does nothing.
        if (appInfoIntent.resolveActivity(activity.getPackageManager()) != null) { //If an app can handle the app details screen
            activity.startActivity(appInfoIntent);
        } else { //Fall back to the applications settings list
            final Intent settings = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            if (settings.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(settings);
            }
        }
    }

    public boolean arePermissionsGranted(@NonNull final int[] grantResults) {
        boolean areGranted = true;
        // An empty array yields true. Android delivers empty results when the request is
        // interrupted, so callers that need a real answer must check the length.
        for (final int permissionResult : grantResults) {
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                areGranted = false;
                break;
            }
        }
        return areGranted;
    }

    // Intentionally does nothing.
    protected void assertPermissionsNotGranted(@NonNull final Context context, @NonNull final String[] permissions) {
    }

    //Mockable
    public static class SystemWrapper {

        /**
         * Holding the Context here lets tests replace the whole permission check by substituting
         * the wrapper.
         */
        private Context context;

        public SystemWrapper(final Context context) {
            this.context = context;
        }

        public boolean isPermissionGranted(String permission) {
            // Any result other than PERMISSION_GRANTED, including denied, counts as not granted.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
