/*
 * Lists device contacts in a multi-select ListView, with an action-bar search field that narrows
 * the query to the contacts provider's filter URI. The host activity must implement
 * ContactListCallbacks: it gets each selection and the share click, and it is cast without a check
 * in onCreate, the add panel and the done button. The adapter's searchQuery is the one search
 * state: the text listener, the collapse handler and saved state write it, and reloadContacts
 * reads it to pick the URI. When a search finds no contacts but reads as an email address or phone
 * number, an add panel offers that entry as a new contact.
 */
package com.dorvevo.everalbumapp.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.views.ProfileImageView;

public class ContactListFragment extends ListFragment
        implements MenuItemCompat.OnActionExpandListener {

    @BindColor(R.color.white)
    int colorWhite;
    @BindColor(R.color.dorvevo_gray_3)
    int colorLtGray;
    @BindColor(R.color.dorvevo_gray_2)
    int colorMedGray;

    @BindDimen(R.dimen.contact_profile_dim)
    int contactProfileDim;

    @BindView(R.id.rl_add_panel)
    View rlAddPanel;
    @BindView(R.id.tv_display_name)
    TextView tvAddPanelEntry;
    @BindView(R.id.iv_add_icon)
    ImageView ivAddIcon;
    @BindView(R.id.iv_user)
    ProfileImageView pivAddIcon;

    private Unbinder unbinder;
    private ContactsAdapter adapter;

    private MenuItem searchMenuItem;
    private MenuItem doneMenuItem;

    private String addPanelEntry;

    public interface ContactListCallbacks {
        void onContactSelected(ContactModel contactInfo, boolean checked);
        void onDoneClicked();
    }

    public ContactListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The adapter starts with no cursor; reloadContacts gives it one once the view exists.
        adapter = new ContactsAdapter(getActivity(), null);
        // Throws ClassCastException here if the host activity does not implement
        // ContactListCallbacks.
        adapter.setListener((ContactListCallbacks) getActivity());

        if (savedInstanceState != null) {
            // Only the query is restored here; onCreateOptionsMenu later expands the search view
            // with it.
            adapter.searchQuery = savedInstanceState.getString("query");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_contact_list, container, false);
        unbinder = ButterKnife.bind(this, v);

        // The border is 15% of the profile size, e.g. 48 px gives Math.round(7.2) = 7 px.
        int width = Math.round(contactProfileDim * 0.15f);
        pivAddIcon.setImageBorder(colorLtGray, width);
        pivAddIcon.setFillColor(colorLtGray);
        pivAddIcon.setColorFilter(colorMedGray);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // A null cursor stops the adapter holding the query result while the view is gone;
            // onViewCreated queries again.
            adapter.changeCursor(null);
        }
        // unbinder is set in onCreateView, so this relies on the view having been created.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setListAdapter(adapter);

        // Set contacts to multi-select mode
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Runs after setListAdapter and after onCreateView bound the add-panel views, both of
        // which reloadContacts uses.
        reloadContacts();
    }

    /**
     * Sends the entry that reloadContacts last put in addPanelEntry, an email or E.164 number, as
     * a new checked contact.
     */
    @OnClick(R.id.rl_add_panel)
    public void onAddPanelClick(View view) {
        ((ContactListCallbacks) getActivity())
                .onContactSelected(new ContactModel(addPanelEntry), true);
    }

    private void clearSelection() {
        getListView().clearChoices();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_single_action_with_search, menu);

        doneMenuItem = menu.findItem(R.id.action_done);
        View rDoneBtn = doneMenuItem.getActionView();
        ((TextView) rDoneBtn.findViewById(R.id.tv_title))
                        .setText(R.string.share);
        // The share button stays hidden until updateDoneVisibility gets a count above zero.
        doneMenuItem.setVisible(false);
        doneMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ContactListCallbacks) getActivity()).onDoneClicked();
            }
        });

        searchMenuItem = menu.findItem(R.id.action_search);
        // mutate keeps the white tint from spreading to other users of the same icon drawable.
        Drawable searchIcon = searchMenuItem.getIcon().mutate();
        searchIcon.setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.contact_search_prompt));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text counts as no search, so clearing the field brings back the full list.
                if (StringUtils.isNullOrEmpty(newText)) {
                    newText = null;
                }

                // Reloads only when the query changes; e.g. null to "an" reloads, while empty text
                // with the query already null does nothing.
                if ((adapter.searchQuery != null || newText != null)
                        && (adapter.searchQuery == null || !adapter.searchQuery.equals(newText))) {
                    if (newText == null) {
                        adapter.searchQuery = null;
                    } else {
                        // The trimmed form is what is stored, so the next change is compared
                        // against it, not the raw text.
                        adapter.searchQuery = StringUtils.trimToAlphanumeric(newText);
                    }
                    reloadContacts();
                }


                return true;
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, this);

        // Restore search query state
        if (adapter.searchQuery != null) {
            // Copied before expanding, since expansion can fire the text listener with empty text,
            // which would set adapter.searchQuery to null.
            final String restoreQuery = adapter.searchQuery;
            searchMenuItem.expandActionView();
            searchView.setQuery(restoreQuery, false);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the search view expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Checked rows are cleared before leaving search, since positions in the filtered list do
        // not match the full list.
        if (!StringUtils.isNullOrEmpty(adapter.searchQuery)) {
            clearSelection();
            adapter.searchQuery = null;
            reloadContacts();
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a non-empty query is saved; onCreate reads it back under the same "query" key.
        if (!StringUtils.isNullOrEmpty(adapter.searchQuery)) {
            outState.putString("query", adapter.searchQuery);
        }
    }

    private void reloadContacts() {
        // If no search, then grab full list; otherwise, only fetch contacts that match the search
        final Uri uri;
        // A null query lists all contacts; otherwise the query becomes a path segment, e.g. "ann"
        // gives CONTACT_FILTER_URI/ann.
        if (adapter.searchQuery == null) {
            uri = ContactModel.CONTACTS_URI;
        } else {
            uri = ContactModel.CONTACT_FILTER_URI
                    .buildUpon()
                    .appendPath(adapter.searchQuery)
                    .build();
        }

        final ContentResolver resolver = getContext().getContentResolver();
        // Rows come back in the provider's primary sort-key order; a null cursor is counted as
        // zero contacts below.
        final Cursor contacts = resolver
                .query(uri, ContactModel.PROJECTION, null, null, ContactsContract.Data.SORT_KEY_PRIMARY);
        adapter.changeCursor(contacts);

        boolean show = false;
        int numContacts = contacts != null ? contacts.getCount() : 0;
        // The panel shows only for a search with no matches; the email check comes first, then the
        // phone conversion, and otherwise it stays hidden.
        if (numContacts == 0 && adapter.searchQuery != null) {
            if (Patterns.EMAIL_ADDRESS.matcher(adapter.searchQuery).matches()) {
                addPanelEntry = adapter.searchQuery;

                pivAddIcon.setImageResource(R.drawable.ic_email_black_24dp);
                tvAddPanelEntry.setText(addPanelEntry);
                show = true;
            } else {
                // A null result means the text is not taken as a phone number.
                String e164Num = ContactModel.toE164(adapter.searchQuery);
                if (e164Num != null) {
                    addPanelEntry = e164Num;

                    pivAddIcon.setImageResource(R.drawable.ic_call_black_24dp);
                    tvAddPanelEntry.setText(addPanelEntry);
                    show = true;
                }
            }
        }

        // Each reload sets the panel's visibility, so a match hides a panel left from an earlier
        // search.
        rlAddPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * doneMenuItem exists only after onCreateOptionsMenu, so this needs the menu to be created.
     */
    public void updateDoneVisibility(int checkedCount) {
        doneMenuItem.setVisible(checkedCount > 0);
    }

    public void selectContact(ContactModel contactModel) {
        // Forwards the given contact to the adapter's removeSelection.
        adapter.removeSelection(contactModel);
    }

    public void collapseSearch() {
        // Collapsing fires onMenuItemActionCollapse, which clears the query and reloads the full
        // list.
        if (searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
        }
    }
}
