/*
 * Cursor adapter for the contact list, with section headers and multi-selection. Section titles
 * come from the provider's address-book index extras when swapCursor finds them on API 21+, and
 * otherwise from each name's first letter. Each bind builds a fresh ContactModel from the current
 * row, so selection lives in selectedIds by contact id rather than in the models. Tapping a row
 * toggles it: selecting picks the first email, else the first phone number, or opens a chooser
 * when there is more than one method. selectContactMethod posts the new selected count on the
 * event bus and tells the listener.
 */
package com.dorvevo.everalbumapp.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.events.MemorablesSelectedEvent;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.MediaStoreHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class ContactsAdapter extends com.twotoasters.sectioncursoradapter.SectionCursorAdapter {

    private ContactListFragment.ContactListCallbacks listener;

    /**
     * Contact ids of the selected rows. It outlives cursor swaps, and each bind reads it to set
     * the check state.
     */
    private HashSet<String> selectedIds = new HashSet<>();
    private final int profileSize;
    private final int borderColor;
    private final int backgroundColor;


    /**
     * Read only when a row is bound, so a new query shows once rows are rebound.
     */
    public String searchQuery;
    EventBus eventBus;
    DisplayHelper displayHelper;
    MediaStoreHelper contentHelper;
    /**
     * Null when the cursor had no index extras.
     */
    private ContactSectionIndexer sectionIndexer;

    public ContactsAdapter(Context context, Cursor c) {
        super(context, c, 0);
        DorvevoApp.getInstance().getComponent().inject(this);


        profileSize = context.getResources().getDimensionPixelSize(R.dimen.contact_profile_dim);
        borderColor = ContextCompat.getColor(context, R.color.dorvevo_gray_3);
        backgroundColor = ContextCompat.getColor(context, R.color.dorvevo_gray_1);
    }

    public void setListener(ContactListFragment.ContactListCallbacks listener) {
        this.listener = listener;
    }

    @Override
    protected View newSectionView(Context context, Object key, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.layout_section_header, parent, false);
    }

    @Override
    protected void bindSectionView(View view, Context context, int position, Object key) {
        TextView textView = (TextView) view;
        // Keys are always Strings, from either the indexer titles or the first-letter fallback.
        textView.setText((String) key);
    }

    @Override
    protected Object getSectionFromCursor(Cursor cursor) {
        // Only a row that starts a section gets the indexer's title. For example, counts {3, 2}
        // give starts {0, 3}. Row 3 maps to section 1, which starts at 3, so it gets that title.
        // Row 4 also maps to section 1, but 3 ≠ 4, so it falls through to the first-letter rule.
        if (sectionIndexer != null) {
            int position = cursor.getPosition();
            int section = sectionIndexer.getSectionForPosition(position);
            if (section != -1 && sectionIndexer.getPositionForSection(section) == position) {
                return sectionIndexer.getSections()[section];
            }
        }

        // Fallback key: the name's first character uppercased in the default locale, or "" for a
        // null or empty name.
        String displayName = cursor.getString(1);
        return displayName != null && displayName.length() > 0
                ? displayName.substring(0, 1).toUpperCase(Locale.getDefault())
                : "";
    }



    @Override
    protected View newItemView(Context context, Cursor cursor, ViewGroup parent) {

        // The context must be an Activity, or this cast throws.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.list_item_contact, parent, false);
        final ContactViewHolder holder = new ContactViewHolder(layout, profileSize, backgroundColor, borderColor);
        // The tag lets bindItemView find this holder when the view is recycled.
        layout.setTag(holder);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.contact is the model from the latest bind, so the click acts on the row
                // currently shown.
                ContactModel contact = holder.contact;
                boolean selected = !selectedIds.contains(contact.contactId);
                if (selected) {
                    // With more than one method, the chooser's callback finishes the selection.
                    if (contact.hasMultipleMethods()) {
                        // Show dialog for user to select number or email address
                        showPhoneChooser(v, holder);
                        return;
                    }

                } else {
                    // Deselecting removes the id first. The null number then keeps
                    // selectContactMethod from adding it back, while it clears the model's choice,
                    // unchecks the row and posts the event.
                    selectedIds.remove(contact.contactId);
                    selectContactMethod(null, -1, holder, false);
                    return;
                }

                // Single method: an email takes precedence over a phone number, with type 1 for an
                // email and 0 for a phone. With neither, a toast is shown and nothing is selected.
                String selectedNumber = null;
                int selectedType = -1;
                List<String> emails = contact.getEmails();
                List<String> phoneNumbers = contact.getPhoneNumbers();
                if (emails.size() > 0) {
                    selectedNumber = emails.get(0);
                    selectedType = 1;
                } else if (phoneNumbers.size() > 0) {
                    selectedNumber = phoneNumbers.get(0);
                    selectedType = 0;
                }
                if (selectedNumber == null) {
                    Toast.makeText(v.getContext(), R.string.empty_contact_method, Toast.LENGTH_SHORT).show();
                } else {
                    selectContactMethod(selectedNumber, selectedType, holder, true);
                }
            }
        });
        return layout;
    }

    protected void showPhoneChooser(View v, final ContactViewHolder holder) {

        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

        final List<String> emails = holder.contact.getEmails();
        final List<String> phoneNumbers = holder.contact.getPhoneNumbers();

        // Emails come first, then phone numbers, so the dialog's index points straight into this
        // array.
        final String[] numbers = new String[emails.size() + phoneNumbers.size()];
        int i = 0;
        for (String email : emails) {
            numbers[i++] = email;
        }

        for (String phoneNumber : phoneNumbers) {
            numbers[i++] = phoneNumber;
        }

        // -1 means no item is pre-checked.
        builder.setSingleChoiceItems(numbers, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String selectedNumber = numbers[which];
                        // The type is found by membership; for example, choosing an entry from the
                        // phone list gives 0 and any other entry gives 1.
                        int selectedType = phoneNumbers.contains(selectedNumber) ? 0 : 1;
                        selectContactMethod(selectedNumber, selectedType, holder, true);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    protected void selectContactMethod(String selectedNumber, int selectedType, ContactViewHolder holder, boolean selected) {
        // Only a chosen method adds the id; on deselection the caller has already removed it.
        if (selectedNumber != null) {
            selectedIds.add(holder.contact.contactId);
        }
        holder.contact.selectedNumber = selectedNumber;
        holder.contact.selectedType = selectedType;
        // Animates the flip and reloads the avatar.
        holder.setChecked(selected);
        postSelectionEvent();
        if (listener != null) {
            listener.onContactSelected(holder.contact, selected);
        }
    }

    @Override
    protected void bindItemView(View view, Context context, Cursor cursor) {
        // A new model on each bind, so lazily loaded lists and chosen methods aren't carried over.
        // Rows that need emails or numbers query the provider again.
        ContactModel model = new ContactModel(contentHelper, cursor);

        String contactId = model.contactId;
        boolean isChecked = selectedIds.contains(contactId);
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        holder.bindContactDefault(model, isChecked, searchQuery);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {

        // The indexer is replaced only for a non-null cursor on API 21+. In other cases the
        // previous indexer stays.
        if (cursor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle extras = cursor.getExtras();
            if(extras.containsKey(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_TITLES)
                    && extras.containsKey(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_COUNTS)) {
                String titles[] = extras.getStringArray(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_TITLES);
                int counts[] = extras.getIntArray(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_COUNTS);
                // ContactSectionIndexer trims and fills in the titles array in place.
                sectionIndexer = new ContactSectionIndexer(titles, counts);
            } else {
                sectionIndexer = null;
            }
        }

        return super.swapCursor(cursor);
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * Does nothing when the contact isn't selected. Unlike selectContactMethod it doesn't call the
     * listener, and notifyDataSetChanged rebinds the rows so the check mark clears.
     */
    public void removeSelection(ContactModel model) {
        if (selectedIds.contains(model.contactId)) {
            selectedIds.remove(model.contactId);
            postSelectionEvent();
            notifyDataSetChanged();
        }
    }

    private void postSelectionEvent() {
        // The event carries the current count of selected ids.
        eventBus.post(new MemorablesSelectedEvent(getSelectedCount()));
    }


}
