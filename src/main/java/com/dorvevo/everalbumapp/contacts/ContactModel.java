/*
 * Wraps either one contact row from the platform contacts provider or a name-only entry, and loads
 * the contact's email addresses and phone numbers on first request through MediaStoreHelper
 * queries. The static block builds the two contact URIs once, when the class is loaded. The cursor
 * constructor reads columns by position in PROJECTION's order, so rows must come from a query
 * using that projection. Phone numbers are normalized to E.164 with libphonenumber and
 * deduplicated. ContactsAdapter writes the public selection fields, and equality depends only on
 * the contact id.
 */
package com.dorvevo.everalbumapp.contacts;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Locale;

public class ContactModel {

    /**
     * Default-directory contacts URI. On API 21+ it also asks for the address-book index extras,
     * which ContactsAdapter.swapCursor reads to build section headers.
     */
    @SuppressWarnings("deprecation")
    public static Uri CONTACTS_URI;
    /**
     * Filter URI built with the same parameters as CONTACTS_URI.
     */
    @SuppressWarnings("deprecation")
    public static Uri CONTACT_FILTER_URI;

    /**
     * The cursor constructor reads these columns by position: 0 id, 1 name, 2 thumbnail URI, 3
     * starred. Reordering this array changes what each field receives.
     */
    public static final String[] PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Contacts.STARRED
    };

    static {
        // Only API 21+ gets the index-extras parameter. Older releases get just the directory
        // parameter, and a null base URI leaves the field null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI.buildUpon()
                    .appendQueryParameter("android.provider.extra.ADDRESS_BOOK_INDEX", "true")
                    .appendQueryParameter("directory", String.valueOf(ContactsContract.Directory.DEFAULT))
                    .build();
            CONTACT_FILTER_URI = ContactsContract.Contacts.CONTENT_FILTER_URI.buildUpon()
                    .appendQueryParameter("android.provider.extra.ADDRESS_BOOK_INDEX", "true")
                    .appendQueryParameter("directory", String.valueOf(ContactsContract.Directory.DEFAULT))
                    .build();
        } else {
            if (ContactsContract.Contacts.CONTENT_URI != null) {
                CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI.buildUpon()
                        .appendQueryParameter("directory", String.valueOf(ContactsContract.Directory.DEFAULT))
                        .build();
            } else {
                CONTACTS_URI = null;
            }
            if (ContactsContract.Contacts.CONTENT_FILTER_URI != null) {
                CONTACT_FILTER_URI = ContactsContract.Contacts.CONTENT_FILTER_URI.buildUpon()
                        .appendQueryParameter("directory", String.valueOf(ContactsContract.Directory.DEFAULT))
                        .build();
            } else {
                CONTACT_FILTER_URI = null;
            }
        }
    }

    /**
     * Null for name-only models, so getEmails and getPhoneNumbers then return empty lists without
     * querying.
     */
    private final MediaStoreHelper resolver;
    public final String contactId;
    public final Uri photoUri;
    public final String displayName;
    public final boolean hasPhoneNumber;
    /**
     * Null means not yet loaded. Once built, these lists are cached for the model's lifetime and
     * never refreshed.
     */
    private ArrayList<String> phoneNumbers;
    private ArrayList<String> emails;
    private String facebookPhoto;
    public final boolean starred;
    /**
     * True only when the row was created with autoAdd and the contact isn't starred.
     */
    public final boolean preselected;
    /**
     * Filled in by ContactsAdapter. In that code selectedType is 1 for an email and 0 for a phone
     * number, and -1 means nothing is chosen.
     */
    public String selectedNumber;
    public int selectedType = -1;

    public ContactModel(MediaStoreHelper resolver, Cursor cursor) {
        this(resolver, cursor, false);
    }

    public ContactModel(MediaStoreHelper resolver, Cursor cursor, boolean autoAdd) {
        this.resolver = resolver;
        contactId = cursor.getString(0);
        displayName = cursor.getString(1);
        starred = cursor.getInt(3) > 0;
        // For example, autoAdd true with starred 1 gives false, and autoAdd true with starred 0
        // gives true.
        preselected = autoAdd && !starred;

        String uriString = cursor.getString(2);
        // A row without a thumbnail yields a null photoUri.
        photoUri = uriString != null ? Uri.parse(uriString) : null;
        // This is always true for cursor rows, which lets getPhoneNumbers query them. The name-only
        // constructor sets it false.
        hasPhoneNumber = true;
    }

    /**
     * Name-only model with a null id. All such models compare equal to each other and hash to 0.
     */
    public ContactModel(String name) {
        resolver = null;
        contactId = null;
        displayName = name;
        photoUri = null;
        hasPhoneNumber = false;
        starred = false;
        preselected = false;
    }

    public ArrayList<String> getEmails() {
        // The list is cached even when the query finds nothing, so a later call won't query again.
        if (emails == null) {
            emails = new ArrayList<>();
            if (resolver != null) {
                Cursor contactEmails = resolver.queryContactEmails(contactId, null);
                // A null cursor ends the loop at once and leaves the list empty.
                while (contactEmails != null && contactEmails.moveToNext()) {
                    String email = contactEmails.getString(contactEmails.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                    // Skips empty and repeated addresses and keeps them in first-seen order.
                    if (!StringUtils.isNullOrEmpty(email) && !emails.contains(email)) {
                        emails.add(email);
                    }
                }
                if (contactEmails != null) {
                    contactEmails.close();
                }
            }
        }
        return emails;
    }

    public ArrayList<String> getPhoneNumbers() {
        if (phoneNumbers == null) {
            phoneNumbers = new ArrayList<>();
            // hasPhoneNumber is false only for name-only models, which also have no resolver.
            if (hasPhoneNumber && resolver != null) {
                Cursor contactPhones = resolver.queryContactPhones(contactId, null);
                while (contactPhones != null && contactPhones.moveToNext()) {
                    String phoneNumber = contactPhones.getString(contactPhones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Numbers that can't be parsed or aren't valid come back null and are dropped
                    // by the check below. Two entries that differ only in formatting normalize to
                    // one string and are kept once.
                    String e164 = toE164(phoneNumber);
                    if (!phoneNumbers.contains(e164) && !StringUtils.isNullOrEmpty(e164)) {
                        phoneNumbers.add(e164);
                    }
                }
                if (contactPhones != null) {
                    contactPhones.close();
                }
            }
        }
        return phoneNumbers;
    }

    public boolean hasMultipleMethods() {
        // Calling this loads both lists. For example, one phone and one email gives 2, which is
        // more than 1, so true; a single phone gives false.
        return getPhoneNumbers().size() + getEmails().size() > 1;
    }

    public String getFacebookPhoto() {
        return facebookPhoto;
    }

    /**
     * Parses the number against the default locale's country and returns its E.164 form. Both a
     * parse failure and an invalid number return null.
     */
    public static String toE164(String inputNumber) {
        String e164 = null;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            String countryIso = Locale.getDefault().getCountry();
            // With no country in the default locale, numbers without a leading + are read as US
            // numbers.
            if (countryIso == null || countryIso.isEmpty()) {
                countryIso = Locale.US.getCountry(); // Default
            }
            Phonenumber.PhoneNumber number = phoneUtil.parse(inputNumber, countryIso);
            if (phoneUtil.isValidNumber(number)) {
                e164 = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
            }
        } catch (NumberParseException ignored) {

        }
        return e164;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactModel that = (ContactModel) o;

        // Two models are equal when their contact ids match, including when both ids are null.
        return !(contactId != null ? !contactId.equals(that.contactId) : that.contactId != null);

    }

    @Override
    public int hashCode() {
        // Hashes the contact id alone, matching equals.
        return contactId != null ? contactId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Leaves out emails and numbers, so printing a model never triggers a provider query.
        return "ContactModel{" +
                "contactId='" + contactId + '\'' +
                ", photoUri=" + photoUri +
                ", displayName='" + displayName + '\'' +
                ", hasPhoneNumber=" + hasPhoneNumber +
                '}';
    }
}
