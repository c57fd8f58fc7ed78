/*
 * Debug screen that shows why uploads may or may not start, and lets a tester change the upload
 * preferences. onCreateView binds the layout, seeds each switch from AppPreferences or the user's
 * permissions, and attaches listeners. The upload switches write a preference and then dispatch a
 * named action through the Dispatcher. The include switches write nothing and only recount the
 * memorables returned by StoreQueries. onResume and EnvironmentChangeEvent both rebuild the
 * connectivity labels from ConnectivityMonitor. Dependencies are injected in the constructor, so
 * they are in place before any view exists.
 */
package com.dorvevo.everalbumapp.settings.debug;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.uploadstate.EnvironmentChangeEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadFinishEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadStartedEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadingAssetEvent;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everstore.StoreQueries;

import rx.Scheduler;

public class DebugUploadSyncFragment extends BaseFragment {

    public static String TAG = "DebugUploadSyncFragment";


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.upload_cell_switch)
    SwitchCompat allowCellUpload;

    @BindView(R.id.is_network_connected)
    TextView isNetworkConnected;

    @BindView(R.id.is_on_right_network)
    TextView isOnRightNetwork;

    @BindView(R.id.upload_only_when_plugged_in)
    SwitchCompat uploadWhenPluggedIn;

    @BindView(R.id.is_charged)
    TextView isCharged;

    @BindView(R.id.should_start_asset_upload)
    TextView shouldStartAssetUpload;

    @BindView(R.id.upload_paused_reason)
    TextView uploadPausedReason;

    @BindView(R.id.is_paused_by_user)
    SwitchCompat isPausedByUser;

    @BindView(R.id.upload_status)
    TextView uploadStatus;

    @BindView(R.id.upload_position)
    TextView uploadPosition;

    @BindView(R.id.backup_originals)
    TextView backupOriginals;

    @BindView(R.id.backup_videos)
    TextView backupVideos;

    @BindView(R.id.include_orginals)
    SwitchCompat includeOriginals;

    @BindView(R.id.include_videos)
    SwitchCompat includeVideos;

    @BindView(R.id.available_for_upload)
    TextView availableForUpload;

    @Inject
    Dispatcher dispatcher;

    @Inject
    ConnectivityMonitor connectivityState;

    @Inject
    UserStore userStore;

    @Inject
    UploadAssetStore uploadStore;

    @Inject
    Scheduler uploadSubscription;

    @Inject
    Scheduler environmentSubscription;

    @Inject
    AppPreferences preferences;

    @Inject
    StoreQueries memorableQuery;

    /**
     * Injection runs at construction, so getComponent must already work when the fragment object
     * is created.
     */
    public DebugUploadSyncFragment(){
        getComponent().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_debug_upload_sync, container, false);
        // Every view field used below stays null until this bind runs, so it must come first.
        ButterKnife.bind(this, view);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Each switch gets its stored value before its listener is attached, so this initial
        // setChecked writes no preference and dispatches no action.
        allowCellUpload.setChecked(preferences.isCellularUploadEnabled());
        // The preference is written before the action is dispatched, so a handler that reads this
        // preference in response to the action sees the new value.
        allowCellUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setCellularUploadPreference(isChecked);
                dispatcher.dispatch("a_update_wifi_only");
            }
        });

        uploadWhenPluggedIn.setChecked(preferences.isPowerUploadEnabled());
        uploadWhenPluggedIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setPowerUploadPreference(isChecked);
                dispatcher.dispatch("a_update_charging_only");
            }
        });

        // Only the paused flag of the pause state is shown and written back here.
        isPausedByUser.setChecked(preferences.getUserPauseState().paused);
        isPausedByUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setUserPausedUpload(isChecked);
                // Checking the switch dispatches the pause action and unchecking it dispatches the
                // resume action, matching the flag written just above.
                dispatcher.dispatch(isChecked ? "a_user_upload_paused" : "a_user_upload_resume");
            }
        });

        // The permissions set both the read-only labels and the starting state of the include
        // switches, so the first count uses the user's actual backup settings.
        boolean orig = userStore.getUser().getPermissions().getBackupOriginals();
        boolean videos =userStore.getUser().getPermissions().getBackupVideos();
        backupOriginals.setText(orig ? "True" : "False");
        backupVideos.setText(videos ? "True" : "False");
        // The count runs before either include switch is set and before their listeners exist, so
        // the setChecked calls below trigger no recount; only later toggles do.
        updateAvailableCount(orig, videos);
        includeOriginals.setChecked(orig);
        includeOriginals.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each include listener pairs its new value with the other switch's current state,
                // so toggling either one recounts with both filters applied.
                updateAvailableCount(isChecked, includeVideos.isChecked());
            }
        });
        includeVideos.setChecked(videos);
        includeVideos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateAvailableCount(includeOriginals.isChecked(), isChecked);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The labels are rebuilt on every resume because the only other refresh comes from an
        // EnvironmentChangeEvent.
        updateStatusLabels();
    }

    private void updateStatusLabels(){

        // Each boolean from ConnectivityMonitor becomes the literal text True or False, and the
        // paused reason shows the monitor's status text unchanged.
        isNetworkConnected.setText(connectivityState.isNetworkConnected() ? "True" : "False");
        isOnRightNetwork.setText(connectivityState.isWifiOrAllowed() ? "True" : "False");
        isCharged.setText(connectivityState.isBatteryOk() ? "True" : "False");
        shouldStartAssetUpload.setText(connectivityState.canUpload() ? "True" : "False");
        uploadPausedReason.setText(connectivityState.getStatusText());
        refreshUploadState();

    }

    // Upload status and position are currently not refreshed.
    @SuppressLint("SetTextI18n")
    private void refreshUploadState() {
    }

    /**
     * Counts the memorables the current user could upload under the given originals and videos
     * filters, and shows that number. toBlocking().first() makes the calling thread wait for the
     * query; the callers are onCreateView and switch listeners, which run on the UI thread.
     */
    @SuppressLint("SetTextI18n")
    private void updateAvailableCount(boolean orginals, boolean videos) {
        Toast.makeText(getContext(), "Getting memorables to upload count", Toast.LENGTH_SHORT).show();

        Cursor cursor = memorableQuery.queryMemorables(userStore.getUser().getId(), orginals, videos).toBlocking().first();
        try {
            // Joining the int with an empty string turns it into text; a cursor with 42 rows makes
            // the label read 42.
            availableForUpload.setText(cursor.getCount() + "");
        }
        finally {
            // Closing in finally releases the cursor even if setText throws.
            cursor.close();
        }
    }

    /**
     * Upload start, progress and finish events all go to refreshUploadState, while an environment
     * change rebuilds every connectivity label through updateStatusLabels.
     */
    public void onEvent(UploadStartedEvent event){
        refreshUploadState();
    }

    public void onEvent(UploadingAssetEvent event){
        refreshUploadState();
    }

    public void onEvent(UploadFinishEvent event){
        refreshUploadState();
    }

    public void onEvent(EnvironmentChangeEvent event){
        updateStatusLabels();
    }

}
