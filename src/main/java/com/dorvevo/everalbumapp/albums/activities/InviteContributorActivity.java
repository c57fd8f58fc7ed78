/*
 * Screen for choosing contacts to invite to an album. The contact list fragment reports picks
 * through onContactSelected. That method keeps an ordered map of the selected contacts, mirrors it
 * into a horizontal badge strip that grows and shrinks with a short height animation, and
 * refreshes the title and done visibility. Tapping a badge deselects that contact and passes it to
 * the fragment's selectContact. onDoneClicked turns each selection into an email or phone entry of
 * a ShareRequest, dispatches the request only when some entry is usable, and then finishes.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.contacts.ContactBadgeAdapter;
import com.dorvevo.everalbumapp.contacts.ContactListFragment;
import com.dorvevo.everalbumapp.contacts.ContactModel;
import com.dorvevo.everalbumapp.stores.actions.network.albums.InviteAndShareRequest;
import com.dorvevo.evernet.request.ShareRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InviteContributorActivity extends ActionModeBaseActivity implements
        ContactListFragment.ContactListCallbacks {
    private static final String ALBUM_ID_KEY = InviteContributorActivity.class.getName() + ".ALBUM_ID_KEY";

    /**
     * The album id travels as a long extra; onCreate falls back to -1 when the extra is absent.
     */
    public static Intent createIntent(Context context, long albumId) {
        Intent intent = new Intent(context, InviteContributorActivity.class);
        intent.putExtra(ALBUM_ID_KEY, albumId);
        return intent;
    }

    Dispatcher eventBus;
    AnalyticsManager analytics;

    @BindView(R.id.rv_badges) RecyclerView rvBadges;

    private long albumId;
    private ContactListFragment contactFragment;
    /**
     * Insertion order sets the badge order. Because a re-selected contact is removed and then put
     * back, it moves to the end.
     */
    private LinkedHashMap<String, ContactModel> selectedContacts = new LinkedHashMap<>();
    private ContactBadgeAdapter badgeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent().inject(this);
        setContentView(R.layout.activity_invite_contributors);

        ButterKnife.bind(this);

        int stringRes = R.string.action_invite_to_album;
        int doneButton = R.string.share;
        // Runs after ButterKnife.bind, so the toolbar field is already set when it becomes the
        // action bar.
        setup( stringRes, doneButton, R.plurals.selected, true);

        albumId = getIntent().getLongExtra(ALBUM_ID_KEY, -1);

        // The fragment comes from the layout inflated by setContentView above, so it can be found
        // here.
        contactFragment = (ContactListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_contacts);

        badgeAdapter = new ContactBadgeAdapter();
        badgeAdapter.setItemClickListener(new rx.functions.Action2<Integer, View>() {
            @Override
            public void call(Integer position, View v) {
                removeBadgeAt(position);
            }
        });
        rvBadges.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvBadges.setAdapter(badgeAdapter);
    }

    /**
     * Removes the tapped badge's contact from the selection, then hands the same contact to
     * contactFragment.selectContact.
     */
    private void removeBadgeAt(int position) {
        ContactModel contact = badgeAdapter.getItem(position);
        onContactSelected(contact, false);
        contactFragment.selectContact(contact);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            // The up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onContactSelected(ContactModel contact, boolean selected) {
        String contactKey;

        contactFragment.collapseSearch();

        // Contacts with an id are keyed by that id. Entries without one are keyed by display name,
        // so two such entries with the same text share one key.
        if (contact.contactId != null) {
            contactKey = "contact_" + contact.contactId;
        } else {
            contactKey = "added_" + contact.displayName;
        }

        // Removing first puts a re-selected contact at the end: with A and B selected, selecting A
        // again gives B, A.
        if (selectedContacts.containsKey(contactKey)) {
            selectedContacts.remove(contactKey);
        }

        if (selected) {
            selectedContacts.put(contactKey,contact);
        }

        // The adapter is handed a new list built from the map's values in order.
        badgeAdapter.setItems(new ArrayList<>(selectedContacts.values()));

        int contactCount = selectedContacts.size();

        // Animate the badges if the height was 0 but we now have selected an item
        if(contactCount > 0 && rvBadges.getVisibility() != View.VISIBLE) {
            rvBadges.setVisibility(View.VISIBLE);
            // The strip grows from 0 to the action bar height; if it is already visible, no
            // animation runs.
            animateBadgesHeight(0, DisplayHelper.getActionBarHeight(this), null);
        }
        else if(contactCount == 0){
            // Animate the badges when the last one is removed
            animateBadgesHeight(rvBadges.getHeight(), 0, new Runnable() {
                @Override
                public void run() {
                    // GONE is set only when the shrink finishes, so the strip collapses visibly
                    // first.
                    rvBadges.setVisibility(View.GONE);
                }
            });
        }

        if(selected) {
            // The latest selection is last in the map, so this scrolls to the badge that was just
            // added or moved.
            rvBadges.smoothScrollToPosition(contactCount - 1);
        }

        // The argument is ignored, because the override recomputes the count from the map.
        onSelectionCountChanged(0);
    }

    @Override
    public void onDoneClicked() {
        // Works through the selection in order; each contact adds at most one email-or-phone
        // entry.
        List<ContactModel> selection = new ArrayList<>(selectedContacts.values());

        ShareRequest.Builder builder = new ShareRequest.Builder()
                .setShareableId(albumId);

        boolean addedContacts = false;

        String phone, email;

        for(ContactModel contact : selection) {
            phone = null;
            email = null;

            // For an entry without an id, text matching Patterns.EMAIL_ADDRESS is sent as an
            // email; any other text is sent as a phone number, unchecked.
            if(contact.contactId == null){
                if(isValidEmail(contact.displayName)){
                    email = contact.displayName;
                }
                else {
                    phone = contact.displayName;
                }
            }
            else {
                // Type 0 holds a phone number, type 1 an email address, as ContactsAdapter sets them
                if (contact.selectedType == 0) {
                    phone = contact.selectedNumber;
                } else if (contact.selectedType == 1) {
                    email = contact.selectedNumber;
                    // A type-1 value that fails the email pattern is dropped, and any selectedType
                    // other than 0 or 1 adds nothing.
                    if(!isValidEmail(email)) {
                        email = null;
                        phone = null;
                    }
                }
            }

            // Contacts that produced neither an email nor a phone are skipped.
            if (email != null || phone != null) {
                builder.addContact(email, phone);
                addedContacts = true;
            }
        }


        // Analytics and the dispatch happen only if at least one contact was usable; the screen
        // finishes either way.
        if(addedContacts) {
            analytics.trackContributorsInvited();

            eventBus.dispatch("a_network_request",
                    new InviteAndShareRequest(builder.build()));
        }

        finish();
    }

    private boolean isValidEmail(String email){
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onSelectionCountChanged(int count) {
        int selectedCount = selectedContacts.size();

        // The done control and the title both follow the map size: 2 contacts give the
        // selected-count plural, and 0 falls back to the title passed to setup().
        contactFragment.updateDoneVisibility(selectedCount);

        updateTitle(selectedCount);
    }

    private void animateBadgesHeight(int startHeight, int endHeight, final Runnable onAnimationEnd) {
        // Animates the layout height over 100 ms, applying each frame through setBadgesHeight; the
        // optional callback runs when the animation ends.
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animator.getAnimatedValue();
                setBadgesHeight(height);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimationEnd != null) {
                    onAnimationEnd.run();
                }
            }
        });
        animator.setDuration(100).start();
    }

    private void setBadgesHeight(int height) {
        // Skips the update if rvBadges has been cleared, for example by unbind.
        if (rvBadges != null) {
            ViewGroup.LayoutParams params = rvBadges.getLayoutParams();
            params.height = height;
            rvBadges.setLayoutParams(params);
        }
    }
}
