/*
 * Base for the app's screens: lazily builds a per-activity injector from the application-wide
 * component and offers two navigation helpers that start a rebuilt task stack and then finish the
 * current screen. navigateToSharedItem sends an accepted share to an album detail screen or a
 * shared-items screen, and puts the home screen beneath it when the user is synced.
 */
package com.dorvevo.everalbumapp.activities;

import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.di.ActivityComponent;
import com.dorvevo.everalbumapp.di.ActivityInjector;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.share.ViewSharedMemorablesActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.evernet.response.ShareInvitation;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until appComponent is first called, then reused for the life of this activity.
     */
    private ActivityInjector component;
    /**
     * getClass runs on the concrete instance, so a LauncherActivity gets "LauncherActivity" here,
     * not "BaseActivity".
     */
    public final String screenName = getClass().getSimpleName();

    public final ActivityInjector appComponent() {
        if (component == null) {
            component = ActivityComponent
                    .builder()
                    .appComponent(DorvevoApp.getInstance().getAppComponent())
                    .build();
        }
        return component;
    }

    protected void restartWithClearTop(Intent intent) {
        // setFlags replaces any flags the intent already carried rather than adding to them; the
        // intent's declared parent chain is then rebuilt beneath it before this activity finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder.create(this).addNextIntentWithParentStack(intent).startActivities();
        finish();
    }

    /**
     * Returns true only for share types Album or Group, after starting navigation; for any other
     * type nothing is started and the caller picks a destination. A share with an album opens
     * album detail over home fragment index 3, otherwise shared memorables over index 0.
     */
    protected boolean navigateToSharedItem(ShareInvitation share, AppPreferences sessionManager, UserStore userStore) {
        int defaultFragment = 0;
        boolean isAlbumOrGroup = "Album".equals(share.getShareableType()) || "Group".equals(share.getShareableType());

        if (isAlbumOrGroup) {

            Intent destinationIntent;
            if (share.getAlbum() != null) {
                destinationIntent = AlbumDetailActivity.createIntent(this, share.getAlbum());
                defaultFragment = 3;
            } else {
                destinationIntent = ViewSharedMemorablesActivity.createIntent(this, share.getMemorables());
            }

            // A synced user has the saved share response cleared so LauncherActivity will not
            // reopen it on a later launch, and home sits under the destination for Back; an
            // unsynced user gets only the destination and the saved response stays.
            if (userStore.isUserSynced()) {
                sessionManager.setShareAcceptedResponse(null);
                destinationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                TaskStackBuilder.create(this)
                        .addNextIntent(HomeActivity.createFragmentIntent(this, defaultFragment, null))
                        .addNextIntent(destinationIntent)
                        .startActivities();
                finish();
            } else {
                startActivity(destinationIntent);
                finish();
            }
        }
        return isAlbumOrGroup;
    }
}
