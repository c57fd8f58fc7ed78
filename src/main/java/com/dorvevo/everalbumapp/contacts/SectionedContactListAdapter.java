/*
 * Backs a sectioned contact list with a contacts Cursor and tracks which contacts are selected.
 * swapCursor builds a section indexer from the address-book index extras when they are present;
 * getSectionFromCursor uses that indexer or falls back to the first letter of the display name. A
 * row click selects or deselects the contact, and selecting needs a chosen phone number or email,
 * asked for in a dialog when there are several. Each change stores the choice on the row's
 * ContactModel, updates the set of selected ids, broadcasts the new count locally and tells the
 * optional ContactsInterface.
 */
package com.dorvevo.everalbumapp.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.albums.activities.ActionModeBaseActivity;
import com.twotoasters.sectioncursoradapter.SectionCursorAdapter;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class SectionedContactListAdapter extends SectionCursorAdapter {
    /**
     * Ids of selected contacts. bindItemView reads checked state from here because row models are
     * rebuilt on every bind.
     */
    private HashSet<String> hsIsChecked;
    /**
     * Null until swapCursor finds index extras; while it is null, sections come from display
     * names.
     */
    private ContactsSectionIndexer sectionIndexer;
    private ContactListFragment.ContactsInterface contactsInterface;
    @Inject Utils utils;
    private final int profileDim;
    private final int colorInitialsBkgd;
    private final int colorInitialsText;
    /**
     * Passed to every row in bindItemView; rows already bound keep the old term until they are
     * rebound.
     */
    public String searchTerm;

    public SectionedContactListAdapter(Context context, Cursor c) {
        super(context, c, 0);
        hsIsChecked = new HashSet<>();
        // Fills utils from the application component.
        DorvevoApp.get().getComponent().inject(this);
        // Resolved once here and handed to every ContactViewHolder created in newItemView.
        profileDim = context.getResources().getDimensionPixelSize(R.dimen.contact_profile_dim);
        colorInitialsBkgd = ContextCompat.getColor(context, R.color.dorvevo_gray_3);
        colorInitialsText = ContextCompat.getColor(context, R.color.dorvevo_gray_1);
    }

    public void setContactsInterface(ContactListFragment.ContactsInterface contactsInterface) {
        this.contactsInterface = contactsInterface;
    }

    @Override
    protected View newSectionView(Context context, Object item, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.layout_section_header, parent, false);
    }

    @Override
    protected void bindSectionView(View convertView, Context context, int position, Object item) {
        TextView tvSectionHeader = (TextView) convertView;
        tvSectionHeader.setText((String) item);
    }

    @Override
    protected Object getSectionFromCursor(Cursor cursor) {
        if (sectionIndexer != null) {
            // Look for an index of the requested position. SectionIndexers will return the index
            // of the closest item (not necessarily the previous), so make sure the
            // positionForSection matches the requested position before using the index's value
            final int itemPos = cursor.getPosition();
            final int section = sectionIndexer.getSectionForPosition(itemPos);
            // For example, if the indexer places position 4 in a section whose first position is
            // 3, the check fails and the first-letter fallback below is used.
            if (section != -1 && sectionIndexer.getPositionForSection(section) == itemPos) {
                return sectionIndexer.getSections()[section];
            }
        }

        // Fall back to the first letter of the display name
        final String displayName = cursor.getString(ContactModel.CONTACT_COLUMN_DISPLAY_NAME);
        // A null or empty name yields an empty section title.
        return (displayName != null && displayName.length() > 0) ?
                displayName.substring(0, 1).toUpperCase() : "";
    }

    @Override
    protected View newItemView(Context context, Cursor cursor, ViewGroup parent) {
        // The context must be an Activity, or this cast throws ClassCastException.
        View itemLayout = ((Activity) context).getLayoutInflater().inflate(
                R.layout.list_item_contact, parent, false);
        final ContactViewHolder holder = new ContactViewHolder(
                itemLayout, profileDim, colorInitialsText, colorInitialsBkgd);
        // The holder is kept in the view's tag so bindItemView can reuse it for recycled rows.
        itemLayout.setTag(holder);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactModel contactModel = holder.contactModel;
                // True when the contact is not yet selected, so this click selects it.
                Boolean isChecked = !hsIsChecked.contains(contactModel.contactId);

                if (isChecked) {
                    // With several methods, nothing is selected until the user picks one in the
                    // dialog.
                    if (contactModel.hasMultipleContactMethods()) {
                        handleMultipleContactMethods(v, holder);
                    } else {
                        List<String> phoneNumbers = contactModel.getContactPhoneNumbers();
                        String contactMethod;
                        @ContactModel.CONTACT_METHOD_TYPE
                        int type;
                        // A single method is the first phone number if there is one, otherwise the
                        // first email.
                        if (phoneNumbers.size() > 0) {
                            contactMethod = phoneNumbers.get(0);
                            type = ContactModel.CONTACT_METHOD_TYPE.PHONE_NUMBER;
                        } else {
                            List<String> emails = contactModel.getContactEmails();
                            type = ContactModel.CONTACT_METHOD_TYPE.EMAIL;
                            contactMethod = emails.get(0);
                        }
                        setContactMethodAndBroadcast(contactMethod, type, holder, true);
                    }
                } else {
                    // The id is removed before the broadcast, so the count sent already excludes
                    // this contact.
                    hsIsChecked.remove(contactModel.contactId);
                    setContactMethodAndBroadcast(null, ContactModel.CONTACT_METHOD_TYPE.NONE,
                            holder, false);
                }
            }
        });
        return itemLayout;
    }

    /**
     * Puts phone numbers and then emails in one array so the dialog's index maps straight back to
     * a method. Closing the dialog without a pick leaves the contact unselected.
     */
    protected void handleMultipleContactMethods(final View v, final ContactViewHolder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

        final List<String> phoneNumbers = holder.contactModel.getContactPhoneNumbers();
        final List<String> emails = holder.contactModel.getContactEmails();
        final String[] contactMethods = new String[phoneNumbers.size() + emails.size()];
        int i = 0;
        for (String number : phoneNumbers) {
            contactMethods[i++] = number;
        }
        for (String email : emails) {
            contactMethods[i++] = email;
        }
        builder.setSingleChoiceItems(contactMethods,
                -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String contactMethod = contactMethods[which];
                        // The type comes from membership in the email list, so a string found in
                        // both lists counts as an email.
                        @ContactModel.CONTACT_METHOD_TYPE int contactMethodType =
                                emails.contains(contactMethod) ?
                                        ContactModel.CONTACT_METHOD_TYPE.EMAIL :
                                        ContactModel.CONTACT_METHOD_TYPE.PHONE_NUMBER;
                        setContactMethodAndBroadcast(contactMethod, contactMethodType, holder, true);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Records the chosen method and type on the row's model, redraws the profile image and reports
     * the change. Only a non-null method adds the id to the selection set, so a caller that
     * deselects must remove the id first.
     */
    protected void setContactMethodAndBroadcast(@Nullable String contactMethod,
                                                @ContactModel.CONTACT_METHOD_TYPE int contactMethodType,
                                                ContactViewHolder holder,
                                                boolean isSelected) {
        if (contactMethod != null) {
            hsIsChecked.add(holder.contactModel.contactId);
        }
        holder.contactModel.selectedContactMethod = contactMethod;
        holder.contactModel.selectedContactMethodType = contactMethodType;
        holder.setProfileImage(isSelected);
        // The broadcast follows the set update, so listeners get the new count.
        broadcastSelectionCount();

        if (contactsInterface != null) {
            contactsInterface.onContactToggled(holder.contactModel, isSelected);
        }
    }

    @Override
    protected void bindItemView(View convertView, Context context, Cursor cursor) {
        // A fresh model is built from the cursor row on each bind, so a method chosen on the
        // previous model is not carried into this one.
        ContactModel contactModel = new ContactModel(cursor);
        String contactId = contactModel.contactId;

        boolean isChecked = hsIsChecked.contains(contactId);
        ContactViewHolder holder = (ContactViewHolder) convertView.getTag();
        holder.config(contactModel, isChecked, searchTerm);
    }

    /**
     * The indexer is rebuilt only on Lollipop and later; a null cursor or an older platform leaves
     * the previous indexer in place.
     */
    @Override
    public Cursor swapCursor(Cursor cursor) {
        // wrap this data in a SectionIndexer if there are address book index extras
        if (cursor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle extras = cursor.getExtras();
            if (extras.containsKey(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_TITLES) &&
                extras.containsKey(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_COUNTS)) {
                String[] sections = extras.getStringArray(
                        ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_TITLES);
                int[] counts = extras.getIntArray(
                        ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_COUNTS);
                sectionIndexer = new ContactsSectionIndexer(sections, counts);
            } else {
                sectionIndexer = null;
            }
        }
        return super.swapCursor(cursor);
    }

    public int getSelectionCount() {
        return hsIsChecked.size();
    }

    /**
     * Drops a contact from the selection set and rebinds rows. Unlike a row click, it does not
     * clear the model's chosen method or notify contactsInterface.
     */
    public void deselect(ContactModel contactModel) {
        if (hsIsChecked.contains(contactModel.contactId)) {
            hsIsChecked.remove(contactModel.contactId);
            broadcastSelectionCount();
            // Rebinding refreshes each visible row's checked look from the set.
            notifyDataSetChanged();
        }
    }

    /**
     * Sends the size of the selection set on the app-wide LocalBroadcastManager under the
     * action-mode count action.
     */
    private void broadcastSelectionCount() {
        Intent intent = new Intent(ActionModeBaseActivity.ACTION_SELECTION_COUNT_CHANGED);
        intent.putExtra(ActionModeBaseActivity.EXTRA_INT_SELECTION_COUNT, getSelectionCount());
        LocalBroadcastManager.getInstance(DorvevoApp.get()).sendBroadcast(intent);
    }
}
