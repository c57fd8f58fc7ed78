/*
 * Checks and requests two groups of runtime permissions, contacts-or-accounts and external
 * storage, and returns each request as an RxJava observable of PermissionsResult. If a group is
 * already held, the observable emits a granted result with hasAsked false and no dialog appears.
 * Otherwise the helper records in preferences that the group was asked for. It then subscribes
 * through requestPermissions, which starts PermissionRequestActivity and parks a
 * SingleDelayedProducer in pendingRequests, keyed by Arrays.hashCode of the permission array. The
 * activity later calls deliverResult with the same array, and that sets the value the subscriber
 * receives.
 */
package com.dorvevo.everalbumapp.permissions;

import static android.Manifest.permission.GET_ACCOUNTS;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.internal.producers.SingleDelayedProducer;
import rx.functions.Action0;

public class PermissionHelper {

    /**
     * Wraps ContextCompat.checkSelfPermission behind an instance. The first constructor takes one
     * directly, and the second builds one from a Context.
     */
    public static class PermissionChecker {
        private Context context;

        public PermissionChecker(Context context) {
            this.context = context;
        }

        public boolean isPermissionGranted(String permission) {
            return ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED;
        }
    }

    private final AppPreferences preferences;
    private final PermissionChecker checker;
    /**
     * The request observable subscribes on this scheduler, so the scheduler must run work on the
     * main looper or checkMainThread throws.
     */
    private final Scheduler scheduler;

    // Requests waiting for the permission activity result, keyed by the hash of the requested
    // permissions. An entry is removed when its subscriber unsubscribes.
    private HashMap<Integer, SingleDelayedProducer<PermissionsResult>> pendingRequests = new HashMap<>();

    public PermissionHelper(AppPreferences preferences, PermissionChecker checker, Scheduler scheduler) {
        this.preferences = preferences;
        this.checker = checker;
        this.scheduler = scheduler;
    }

    public PermissionHelper(Context context, AppPreferences preferences, Scheduler scheduler) {
        this(preferences, new PermissionChecker(context), scheduler);
    }

    /**
     * Whether either the contacts or the accounts permission is granted.
     */
    public boolean hasContactsOrAccounts() {
        return hasContactsPermission() || hasAccountsPermission();
    }

    protected boolean hasContactsPermission() {
        return checker.isPermissionGranted(READ_CONTACTS);
    }

    protected boolean hasAccountsPermission() {
        return checker.isPermissionGranted(GET_ACCOUNTS);
    }

    public PermissionsObservable createPermissionsObservable() {
        Observable<PermissionsResult> request;
        // If either permission is held, the result is granted with hasAsked false, so the
        // analytics in PermissionsObservable skip it.
        if (hasContactsOrAccounts()) {
            request = Observable.just(new PermissionsResult(true, false));
        } else {
            // Both the preference write and the in-progress check happen now, when the observable
            // is built, not when it is subscribed.
            request = requestPermissions(prepareMissingPermissions());
        }
        return PermissionsObservable.create(request);
    }

    /**
     * @return the missing permissions out of Read Contacts and Get Accounts.
     */
    protected String[] prepareMissingPermissions() {
        // The asked flag is stored before any dialog is shown, because the dialog only appears
        // once the request is subscribed.
        preferences.setHasAskedForContacts();
        return getMissingContactsAndAccounts();
    }

    /**
     * Order is READ_CONTACTS then GET_ACCOUNTS. The order matters because it feeds
     * Arrays.hashCode, the key deliverResult uses to find the waiting request; with neither
     * granted the array is {READ_CONTACTS, GET_ACCOUNTS}.
     */
    private String[] getMissingContactsAndAccounts() {
        List<String> missingPermissions = new ArrayList<>();
        if (!hasContactsPermission()) {
            missingPermissions.add(READ_CONTACTS);
        }
        if (!hasAccountsPermission()) {
            missingPermissions.add(GET_ACCOUNTS);
        }

        // If both are granted the result is an empty array, but createPermissionsObservable only
        // gets here when neither is granted.
        return missingPermissions.toArray(new String[missingPermissions.size()]);
    }


    public boolean hasStoragePermissions() {
        return hasAnyStoragePermission();
    }

    /**
     * Either of the two storage permissions counts as granted.
     */
    private boolean hasAnyStoragePermission() {
        return hasWriteStoragePermission() || hasReadStoragePermission();
    }

    protected boolean hasReadStoragePermission() {
        return checker.isPermissionGranted(READ_EXTERNAL_STORAGE);
    }

    protected boolean hasWriteStoragePermission() {
        return checker.isPermissionGranted(WRITE_EXTERNAL_STORAGE);
    }

    public StoragePermissionObservable requestStoragePermissions() {
        Observable<PermissionsResult> request;
        if (hasStoragePermissions()) {
            request = Observable.just(new PermissionsResult(true, false));
        } else {
            // This flag is what hasShownStorageRationale later reports.
            preferences.setHasAskedForStorage();
            // WRITE comes before READ, and this order is part of the pendingRequests key.
            request = requestPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        }

        return StoragePermissionObservable.create(request);
    }

    public boolean hasShownStorageRationale() {
        return preferences.hasAskedForStorage();
    }

    /**
     * True only when neither storage permission is held and the fragment would show a rationale
     * for both of them.
     */
    protected boolean shouldShowStorageRationale(Fragment fragment) {
        return !hasAnyStoragePermission()
                && shouldShowRationale(fragment, WRITE_EXTERNAL_STORAGE)
                && shouldShowRationale(fragment, READ_EXTERNAL_STORAGE);
    }

    /**
     * True when the stored asked flag and the live rationale answer differ, for example asked
     * earlier (true) while the fragment no longer offers a rationale (false).
     */
    public boolean hasStorageRationaleChanged(Fragment fragment) {
        return hasShownStorageRationale() != shouldShowStorageRationale(fragment);
    }

    /**
     * Nothing is requested until subscription. If PermissionRequestActivity is started when this
     * is called, the caller gets an observable that completes at once with no value.
     */
    public Observable<PermissionsResult> requestPermissions(final String... permissions) {
        onPermissionsRequested(permissions);
        if (isRequestInProgress()) {
            return Observable.empty();
        }

        return Observable.create(new Observable.OnSubscribe<PermissionsResult>() {
            @Override
            public void call(final Subscriber<? super PermissionsResult> subscriber) {
                // This runs inside subscribe on the injected scheduler, so the main-thread rule
                // applies to that scheduler and not to the caller's thread.
                checkMainThread();
                final SingleDelayedProducer<PermissionsResult> subj = new SingleDelayedProducer<>(subscriber);

                // Arrays.hashCode depends on both the contents and the order of the array, so only
                // a result carrying the same permissions in the same order reaches this producer.
                final int hashCode = Arrays.hashCode(permissions);
                // The check is repeated here because the activity may have started between
                // building this observable and subscribing to it.
                if (isRequestInProgress()) {
                    throw new IllegalStateException("Already requesting "
                            + "permissions, cannot ask for permissions.");
                }
                // The activity is started before the put below. Both this code and the activity's
                // result callback run on the main thread, so the result cannot arrive before the
                // producer is registered.
                startPermissionActivity(permissions);
                // A second pending request with an identical permission array replaces the earlier
                // producer under the same key.
                pendingRequests.put(hashCode, subj);
                // SingleDelayedProducer emits only after both a downstream request and setValue
                // have happened, then completes.
                subscriber.setProducer(subj);
                // Unsubscribing, which also follows completion, removes the entry, so
                // deliverResult drops any later result for that key.
                subscriber.add(rx.subscriptions.Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        pendingRequests.remove(hashCode);
                    }
                }));
            }
        }).subscribeOn(scheduler);
    }

    /**
     * @return true if the permission activity is started, otherwise false.
     */
    protected boolean isRequestInProgress() {
        // The static flag is true from the activity's onStart to its onStop.
        return PermissionRequestActivity.isActive();
    }

    protected void startPermissionActivity(String[] permissions) {
        // The application context is used here, which is why createIntent sets
        // FLAG_ACTIVITY_NEW_TASK.
        DorvevoApp context = DorvevoApp.getInstance();
        context.startActivity(PermissionRequestActivity.createIntent(context, permissions));
    }

    protected void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Cannot request permissions off the main thread.");
        }
    }

    public boolean shouldShowRationale(Fragment fragment, String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * An empty array returns true, because no entry fails the check.
     */
    public boolean allGranted(int[] results) {
        for (int result : results) {
            if (result != PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * This hook does nothing here. It runs on every requestPermissions call, even when the call
     * then returns an empty observable.
     */
    protected void onPermissionsRequested(String[] permissions) {}

    /**
     * Called by PermissionRequestActivity from onRequestPermissionsResult with the arrays Android
     * reports.
     */
    void deliverResult(final String[] permissions, int[] results) {
        if (permissions.length == 0) {
            // The dialog was interrupted; only one request runs at a time, so the waiting one is refused.
            for (SingleDelayedProducer<PermissionsResult> pending : pendingRequests.values()) {
                // The result is refused but still marked as asked (hasAsked true), so analytics
                // track it as a denial.
                pending.setValue(new PermissionsResult(false, true));
            }
            return;
        }
        final int permissionsHashCode = Arrays.hashCode(permissions);
        SingleDelayedProducer<PermissionsResult> subject = pendingRequests.get(permissionsHashCode);
        // This is null when the subscriber has already unsubscribed or when the array differs from
        // the one requested.
        if (subject == null) {
            return;
        }

        boolean allGranted = allGranted(results);
        // For example, results {GRANTED, DENIED} give allGranted false, so the result is (false,
        // true).
        subject.setValue(new PermissionsResult(allGranted, true));
    }
}
