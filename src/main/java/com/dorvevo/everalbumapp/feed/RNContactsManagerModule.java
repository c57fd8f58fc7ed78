package com.dorvevo.everalbumapp.feed;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.contacts.ContactModel;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import rx.functions.Action1;

/**
 * Native Module for interacting with the Contact List from React Native.
 */
public class RNContactsManagerModule extends ReactContextBaseJavaModule {
    /**
     * At most 15 contacts with a phone number or an email are returned. Rows lacking both are
     * skipped without counting toward the limit.
     */
    private static final int CONTACTS_LIMIT = 15;
    private static final int CONTACT_NAME_LIMIT = 40;

    MediaStoreHelper everContentResolver;
    PermissionHelper permissionsManager;

    public RNContactsManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);

        DorvevoApp.getInstance()
                .getAppComponent()
                .inject(this);
    }

    @Override
    public String getName() {
        return "ContactsManager";
    }

    /**
     * Requests permissions and reports whether they were granted.
     *
     * @param promise Boolean promise to resolve for permissions result
     */
    @ReactMethod
    public void requestPermissions(final Promise promise) {

        // Resolves with the grant flag. Only an error from the observable rejects the promise.
        permissionsManager.createPermissionsObservable()
                .observeRequestCode(R.string.analytics_clusters_card)
                .subscribe(new Action1<PermissionsResult>() {
                    @Override
                    public void call(PermissionsResult permissionsResult) {
                        promise.resolve(permissionsResult.isGranted());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        promise.reject(throwable);
                    }
                });

    }

    /**
     * Returns a list of contacts that match the query.
     * A contact must have a display name matching the query that is at most 40 characters long,
     * and at least one phone number or email.
     * The query is limited to 15 results.
     *
     * @param query   Text to query the display_name column.
     * @param promise WritableArray promise to resolve for a list of contacts.
     */
    @ReactMethod
    public void searchContacts(final String query, final Promise promise) {
        WritableArray array = Arguments.createArray();

        // Without contact access, the promise resolves with an empty array instead of rejecting.
        if (!permissionsManager.hasContactsOrAccounts()) {
            promise.resolve(array);
            return;
        }

        // Double quotes are doubled so the query stays inside the quoted pattern
        String escapedQuery = query == null ? null : query.replace("\"", "\"\"");
        // A null query is concatenated as the text null. Names longer than 40 characters are
        // filtered out by the query itself and never reach the loop.
        String selection = ContactsContract.Contacts.DISPLAY_NAME + " LIKE \"%" + escapedQuery + "%\" AND LENGTH([" + ContactsContract.Contacts.DISPLAY_NAME + "]) <= "
                + CONTACT_NAME_LIMIT;

        Cursor cursor = null;
        // The promise always resolves. On any exception, including a null cursor, it resolves with
        // whatever contacts were collected before the failure.
        try {
            cursor = everContentResolver.queryContacts(selection);

            int count = 0;
            // moveToNext runs before the limit check, so once 15 contacts are collected the cursor
            // advances one extra row before the loop ends.
            while (cursor.moveToNext() && count < CONTACTS_LIMIT) {
                ContactModel model = new ContactModel(everContentResolver, cursor);

                if (!model.getEmails().isEmpty() || !model.getPhoneNumbers().isEmpty()) {
                    WritableArray phoneNumbers = Arguments.createArray();
                    WritableArray emails = Arguments.createArray();

                    WritableMap map = Arguments.createMap();
                    map.putString("id", model.contactId);
                    map.putString("tag", model.displayName);
                    map.putBoolean("is_contact", true);

                    // photo_uri is always present, as an explicit null when there is no photo.
                    if (model.photoUri == null) {
                        map.putNull("photo_uri");
                    } else {
                        map.putString("photo_uri", model.photoUri.toString());
                    }

                    for (String phoneNumber : model.getPhoneNumbers()) {
                        phoneNumbers.pushString(phoneNumber);
                    }
                    map.putArray("phone_numbers", phoneNumbers);

                    for (String email : model.getEmails()) {
                        emails.pushString(email);
                    }
                    map.putArray("emails", emails);

                    array.pushMap(map);

                    count++;
                }
            }

            promise.resolve(array);
        } catch (Exception e) {
            promise.resolve(array);

        } finally {
            // Closed on every path. It stays null if queryContacts threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
