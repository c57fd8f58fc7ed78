/*
 * Hosts the debug console and its three sub-pages in the window's content area, showing one
 * fragment at a time. The fragments post navigation events. While the activity is started it
 * receives them through eventBus, sets currentPage to the requested page and calls showPage.
 * showPage picks the fragment from currentPage and the slide direction from its argument. Back
 * from a sub-page returns to the console instead of closing. currentPage survives recreation
 * through the saved-state bundle, and the fragment manager brings back the fragment that was
 * shown.
 */
package com.dorvevo.everalbumapp.settings.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.settings.debug.events.NavigateToFreeSpaceEvent;
import com.dorvevo.everalbumapp.settings.debug.events.NavigateToUploadSyncEvent;
import com.dorvevo.everalbumapp.settings.debug.events.NavigateToUserInfoEvent;

import javax.inject.Inject;

public class DebugConsoleActivity extends BaseActivity {

    @Inject
    EventBus eventBus;

    /**
     * Each page fragment is created on first use and reused after that; after the activity is
     * recreated these start null, so the next showPage builds a new instance.
     */
    private DebugConsoleFragment consoleFragment;
    private DebugUploadSyncFragment uploadSyncFragment;
    private DebugUserInfoFragment userInfoFragment;
    private DebugFreeSpaceFragment freeSpaceFragment;

    /**
     * Index of the page shown: 0 console, 1 upload sync, 2 user info, 3 free space; showPage reads
     * this field, not its argument, to choose the fragment.
     */
    private int currentPage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run before onStart registers with eventBus.
        appComponent().inject(this);

        // Only a fresh launch makes a transaction here; on recreation just currentPage is read
        // back and no fragment is added.
        if (savedInstanceState == null) {
            currentPage = 0;
            showPage(currentPage);
        } else {
            // Falls back to 0, the console, if the key is absent.
            currentPage = savedInstanceState.getInt("currentPage", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", currentPage);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registering only between onStart and onStop means navigation events posted while stopped
        // are not handled here.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        eventBus.unregister(this);

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // On a sub-page, Back resets to the console, and passing 1 makes replaceFragment slide it
        // in from the left; for example on page 3, Back sets currentPage to 0 and showPage(1)
        // shows the console entering from the left.
        switch (currentPage) {
            case 1:
            case 2:
            case 3:
                currentPage = 0;
                showPage(1);
                break;
            default:
                // On the console itself Back leaves the activity, using the left-to-right slide
                // for the exit.
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
        }
    }

    /**
     * The argument only picks the animation; callers must set the field currentPage first, and
     * only values 0 to 3 select a fragment.
     */
    private void showPage(final int currentPage) {
        String tag = null;
        BaseFragment fragment = null;

        if (this.currentPage == 0) {
            if (consoleFragment == null) {
                consoleFragment = new DebugConsoleFragment();
            }

            fragment = consoleFragment;
            tag = DebugConsoleFragment.fragmentTag;
        } else if (this.currentPage == 1) {
            if (uploadSyncFragment == null) {
                uploadSyncFragment = new DebugUploadSyncFragment();
            }

            fragment = uploadSyncFragment;
            tag = DebugUploadSyncFragment.TAG;
        } else if (this.currentPage == 2) {
            if (userInfoFragment == null) {
                userInfoFragment = new DebugUserInfoFragment();
            }

            fragment = userInfoFragment;
            tag = DebugUserInfoFragment.TAG;
        } else if (this.currentPage == 3) {
            if (freeSpaceFragment == null) {
                freeSpaceFragment = new DebugFreeSpaceFragment();
            }

            fragment = freeSpaceFragment;
            tag = DebugFreeSpaceFragment.fragmentTag;
        }

        replaceFragment(fragment, currentPage, tag);
    }

    // 0 slides the new page in from the right, any other value from the left
    private void replaceFragment(final Fragment newFragment, final int currentPage, final String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (currentPage == 0) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }

        // Replaces whatever fragment sits in the window's content view; the tag lets the fragment
        // manager look the fragment up later, and commit schedules the transaction rather than
        // running it at once.
        transaction.replace(android.R.id.content, newFragment, tag)
                .commit();
    }

    /**
     * Reached through eventBus when the console posts this event; the page is set before showPage
     * reads it, and 0 slides the page in from the right.
     */
    public void onEvent(NavigateToUploadSyncEvent navigateToUploadSyncEvent) {
        currentPage = 1;
        showPage(0);
    }

    /**
     * Same flow as the upload sync event, for page 2.
     */
    public void onEvent(NavigateToUserInfoEvent navigateToUserInfoEvent) {
        currentPage = 2;
        showPage(0);
    }

    /**
     * Same flow again, for page 3.
     */
    public void onEvent(NavigateToFreeSpaceEvent navigateToFreeSpaceEvent) {
        currentPage = 3;
        showPage(0);
    }
}
