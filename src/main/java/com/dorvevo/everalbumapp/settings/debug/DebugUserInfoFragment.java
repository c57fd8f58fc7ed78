/*
 * Debug screen for viewing and overriding the current user's state. It shows the role and backup
 * permissions from UserStore, and lets a tester flip two flags stored in AppPreferences. A spinner
 * lets the tester pick a role; the chosen position is turned into a role name and written back
 * with setAccountPlan. getUserRoleIndex and getUserRoleName convert between role strings and
 * spinner positions, and the role label is read again from the store after each change.
 */
package com.dorvevo.everalbumapp.settings.debug;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;

public class DebugUserInfoFragment extends BaseFragment {

    public static String TAG = "DebugUserInfoFragment";

    @BindView(R.id.user_role)
    TextView userRole;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.has_tagged_first_cluster)
    SwitchCompat hasTaggedFirstCluster;

    @BindView(R.id.has_acknowledged_delete_dialog)
    SwitchCompat hasAcknowledgedDeleteDialog;

    @BindView(R.id.user_role_spinner)
    AppCompatSpinner userRoleSpinner;

    @BindView(R.id.backup_originals)
    TextView backupOriginals;

    @BindView(R.id.backup_videos)
    TextView backupVideos;

    @Inject
    AppPreferences preferences;

    @Inject
    UserStore userStore;

    /**
     * Dependencies are injected as the fragment is constructed, so preferences and userStore are
     * ready by onCreateView.
     */
    public DebugUserInfoFragment(){
        getComponent().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_debug_user_info, container, false);
        ButterKnife.bind(this, view);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The spinner is set up after binding because it uses the userRole and userRoleSpinner
        // views.
        setupUserRoleSpinner();

        // The listener is attached after the stored value is shown, so only a user toggle writes
        // the flag.
        hasTaggedFirstCluster.setChecked(preferences.hasTaggedCluster());
        hasTaggedFirstCluster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setHasTaggedCluster(isChecked);
            }
        });

        hasAcknowledgedDeleteDialog.setChecked(preferences.hasSeenFreeSpaceDeleteWarning());
        hasAcknowledgedDeleteDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setHasSeenFreeSpaceDeleteWarning(isChecked);
            }
        });

        // The backup permissions are shown read-only, as True or False.
        backupOriginals.setText(userStore.getUser().getPermissions().getBackupOriginals() ? "True" : "False");
        backupVideos.setText(userStore.getUser().getPermissions().getBackupVideos() ? "True" : "False");

        return view;
    }

    private void setupUserRoleSpinner(){
        // The label shows the stored role as it is, even a role the spinner has no entry for.
        userRole.setText(userStore.getUser().getRole());
        ArrayAdapter<CharSequence> roleAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.user_roles, android.R.layout.simple_spinner_item);

        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        userRoleSpinner.setAdapter(roleAdapter);
        // An unknown role selects position 0, which getUserRoleName maps back to basic.
        userRoleSpinner.setSelection(getUserRoleIndex());
        userRoleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is read again from the store rather than set to the chosen name, so it
                // shows whatever setAccountPlan actually stored.
                userStore.setAccountPlan(getUserRoleName(position));
                userRole.setText(userStore.getUser().getRole());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the account plan falls back to basic.
                userStore.setAccountPlan("basic");
                userRole.setText(userStore.getUser().getRole());
            }
        });
    }

    /**
     * Maps a role string to its spinner position: basic 0, free 1, premium 2, promo_trial 3, and
     * any other string 0. getRole must not return null here, because a switch on a null String
     * throws NullPointerException.
     */
    private int getUserRoleIndex(){
        int role = 0;
        switch ( userStore.getUser().getRole()){
            case "basic":
                role = 0;
                break;
            case "free":
                role = 1;
                break;
            case "premium":
                role = 2;
                break;
            case "promo_trial":
                role = 3;
                break;
        }
        return role;

    }

    /**
     * Reverses getUserRoleIndex for positions 0 to 3, and any other position, such as -1, gives
     * basic. Positions come from the adapter built on R.array.user_roles, so these cases must
     * follow that array's order.
     */
    private String getUserRoleName(int index){
        String role = "basic";
        switch (index){
            case 0:
                role = "basic";
                break;
            case 1:
                role = "free";
                break;
            case 2:
                role = "premium";
                break;
            case 3:
                role = "promo_trial";
                break;
        }

        return role;
    }



}
