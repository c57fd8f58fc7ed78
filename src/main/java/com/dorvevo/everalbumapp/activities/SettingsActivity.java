/*
 * Shows the settings screen. The activity sets up its toolbar with an up arrow and, on first
 * creation only, adds a PreferenceFragment into R.id.content. The fragment gets its services
 * injected in onCreate and binds its views in onCreateView. Between onResume and onPause it
 * listens on the event bus and keeps the item counts live through Rx subscriptions. Clicks start
 * social imports, change the cellular upload preference, open help or feedback dialogs, or
 * dispatch a logout action; results come back as bus events that update switches, show snackbars,
 * or on logout send the user to sign-up.
 */
package com.dorvevo.everalbumapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.LeaveReviewDialog;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.broadcastreceivers.EnvironmentStateChangeReceiver;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.signup.SignUpActivity;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.network.UpdateWifiCallAction;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.DropboxImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.FacebookImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.GoogleImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.InstagramImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.user.UserLoggedOutEvent;
import com.dorvevo.evermodels.CurrentUser;
import com.dorvevo.evernet.NetworkEngine;
import com.dorvevo.everstore.EverStoreManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SettingsActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set only when onCreate adds a new fragment; after the activity is recreated from saved state
     * this stays null, because the restored fragment is not looked up again.
     */
    private PreferenceFragment preferenceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        // Must follow setContentView: binding looks up R.id.toolbar in the layout just set and
        // throws if it is not there.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up arrow are applied only when
        // setSupportActionBar produced an action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.menu_settings);
            actionBar.show();
        }

        // On recreation the fragment manager restores the fragment itself; adding another one here
        // would stack a second copy in R.id.content.
        if (savedInstanceState == null) {
            preferenceFragment = new PreferenceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, preferenceFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen instead of navigating to a parent; super is still
            // called for every item.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null after a recreate; see preferenceFragment.
     */
    public PreferenceFragment getPreferenceFragment() {
        return preferenceFragment;
    }

    /**
     * Holds all the settings logic. Injected fields come from the dependency graph in onCreate and
     * view fields from ButterKnife in onCreateView, so none of the fields below is usable before
     * those calls.
     */
    public static class PreferenceFragment extends BaseFragment {
        @Inject ActionCreator actionCreator;
        @Inject AnalyticsManager analyticsManager;
        @Inject UserStore userStore;
        @Inject NetworkStore networkStore;
        @Inject GooglePlayServicesManager playServicesManager;
        @Inject SharedPreferencesManager preferenceManager;
        @Inject Utils utils;
        @Inject PermissionsManager permissionsManager;
        @Inject EverStoreManager everStoreManager;
        @Inject EverEventBus eventBus;

        @Bind(R.id.album_count) TextView albumCount;
        @Bind(R.id.photo_count) TextView photoCount;
        @Bind(R.id.video_count) TextView videoCount;
        @Bind(R.id.phoneGallerySwitch) SwitchCompat phoneGallery;
        @Bind(R.id.facebookSwitch) SwitchCompat facebook;
        @Bind(R.id.instagramSwitch) SwitchCompat instagram;
        @Bind(R.id.dropboxSwitch) SwitchCompat dropbox;
        @Bind(R.id.googleSwitch) SwitchCompat google;
        @Bind(R.id.allowCellUploadSwitch) SwitchCompat allowCellUpload;
        @Bind(R.id.app_version) TextView appVersionTV;

        /**
         * Set when the storage switch asks for permission and cleared on the next setUpOnResume,
         * which is how the fragment notices the user returning from the permission prompt.
         */
        private boolean requestingPermission;
        /**
         * Built in onCreateView from the version string resource; it also goes into the support
         * email subject, so it is null until the view has been created.
         */
        private String appVersion;
        /**
         * Created anew in every setUpOnResume and unsubscribed and nulled in onPause; an
         * unsubscribed CompositeSubscription would immediately unsubscribe anything added to it,
         * so it cannot be reused.
         */
        CompositeSubscription subscriptions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Injection must happen here, before onCreateView uses analyticsManager and utils.
            getFragmentComponent().inject(this);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_settings, container, false);
            ButterKnife.bind(this, view);

            analyticsManager.trackSegment("settings:view", true);
            appVersion = getString(R.string.version, utils.getAppVersion(getActivity()));
            appVersionTV.setText(appVersion);
            // Attached once per created view; the listener stays for the view's lifetime and also
            // reacts to the later setChecked calls from setUpPreferences.
            setStorageSwitchListener();

            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Paired with unregister in onPause, so the fragment listens for import and logout
            // events only while it is resumed.
            eventBus.register(this);
            setUpOnResume();
        }

        @Override
        public void onPause() {
            eventBus.unregister(this);
            // Stops the three count subscriptions, so their callbacks no longer touch views after
            // the fragment pauses.
            subscriptions.unsubscribe();
            subscriptions = null;
            super.onPause();
        }

        /**
         * Reads current state into the switches. The gallery switch mirrors the storage
         * permission, Facebook is on when the user has a token, and cellular upload follows the
         * saved preference. Because the gallery switch is set to exactly the permission state, its
         * listener sees either unchecked without permission or checked with permission, and
         * neither of its branches fires.
         */
        private void setUpPreferences() {
            CurrentUser user = userStore.getUser();

            phoneGallery.setChecked(permissionsManager.isStorageGranted());
            facebook.setChecked(user.getFacebookToken() != null);
            allowCellUpload.setChecked(preferenceManager.getCellularUploadPreference());
        }

        public void setUpOnResume() {
            setUpPreferences();

            // Consumes the flag set by the storage switch: the first resume after the permission
            // request logs the outcome and, when access was granted, dispatches the sync action.
            if (requestingPermission) {
                requestingPermission = false;
                boolean isGranted = permissionsManager.isStorageGranted();
                analyticsManager.handleStoragePermissions("settings", isGranted);
                if (isGranted) {
                    actionCreator.create("a_trigger_sync");
                }
            }

            // Nothing here sets a view visible again, so once the Google switch is hidden it stays
            // hidden for the fragment's lifetime.
            if (!playServicesManager.hasPlayServices()) {
                google.setVisibility(View.GONE);
            }
            subscriptions = new CompositeSubscription();
            // Each count is moved to the main thread before its TextView is updated, because the
            // count streams are not known to emit there.
            subscriptions.add(everStoreManager.getPhotosCount(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer count) {
                    photoCount.setText(formatItemCount(count));
                }
            }));

            subscriptions.add(everStoreManager.getVideoCount(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer count) {
                    videoCount.setText(formatItemCount(count));
                }
            }));

            subscriptions.add(everStoreManager.getAlbumCount().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer albumCount) {
                    // Qualified with PreferenceFragment.this because the callback parameter
                    // shadows the albumCount view field.
                    PreferenceFragment.this.albumCount.setText(formatItemCount(albumCount));
                }
            }));

            // The Dropbox switch is hidden on every resume, whatever the account state.
            dropbox.setVisibility(View.GONE);
        }

        /**
         * Returns "0" for null, the plain number below 1000, and otherwise thousands with one
         * decimal and a k suffix: 999 gives "999", 1000 gives "1.0k", 1234 becomes 1.234 and gives
         * "1.2k", and 1234567 gives "1234.6k" because there is no larger unit.
         */
        public String formatItemCount(Integer integer) {
            if (integer == null) {
                return "0";
            } else if (integer < 1000) {
                return integer.toString();
            } else {
                NumberFormat formatter = new DecimalFormat("#0.0");
                return formatter.format(integer / 1000.0) + "k";
            }
        }

        private void setStorageSwitchListener() {
            phoneGallery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch off while storage access is granted is reverted at once,
                    // with the camera_backup_required snackbar.
                    if (!isChecked && permissionsManager.isStorageGranted()) {
                        buttonView.setChecked(true);
                        Snackbar.make(getView(), getString(R.string.camera_backup_required), Snackbar.LENGTH_SHORT).show();
                    } else if (isChecked && !permissionsManager.isStorageGranted()) {
                        permissionsManager.requestStoragePermission(getActivity());
                        requestingPermission = true;
                    }
                }
            });
        }

        @OnClick(R.id.facebookSwitch)
        public void onFacebookUploadClick() {
            // The switch has already toggled when this runs. Checked means the user turned it on,
            // so the import starts; turning it off only leaves it unchecked and calls nothing
            // else.
            if (facebook.isChecked()) {
                importFacebook();
            }
            else {
                facebook.setChecked(false);
            }
        }

        private void importFacebook() {
            FragmentActivity activity = getActivity();
            // The switch stays checked while the login is pending and cancel or error turns it
            // back off; onSuccess only reports progress, and FacebookImportResultEvent later sets
            // the final state.
            SocialImporter.get(activity).importFacebook(new SocialImporter.SocialImportCallback<LoginResult, FacebookException>() {
                @Override
                public void onSuccess(LoginResult result) {
                    super.onSuccess(result);
                    String message = getString(R.string.facebook_import_in_progress);
                    Snackbar.make(facebook, message, Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    facebook.setChecked(false);
                }

                @Override
                public void onError(FacebookException exception) {
                    super.onError(exception);
                    facebook.setChecked(false);
                    String message = getString(R.string.error, exception.getLocalizedMessage());
                    Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
                }
            });
        }

        @OnClick(R.id.instagramSwitch)
        public void onInstagramUploadClick() {
            // Same toggle rule as Facebook; no callback is passed, so the outcome reaches this
            // screen only through InstagramImportResultEvent.
            if (instagram.isChecked()) {
                importInstagram();
            }
            else {
                instagram.setChecked(false);
            }
        }

        private void importInstagram() {
            FragmentActivity activity = getActivity();
            SocialImporter.get(activity).importInstagram();
        }

        @OnClick(R.id.dropboxSwitch)
        public void onDropboxUploadClick() {
            // Same toggle rule as the other service switches.
            if (dropbox.isChecked()) {
                importDropbox();
            }
            else {
                dropbox.setChecked(false);
            }
        }

        private void importDropbox() {
            FragmentActivity activity = getActivity();
            SocialImporter.get(activity).importDropbox(activity);
        }

        @OnClick(R.id.googleSwitch)
        public void onGoogleUploadClick() {
            if (google.isChecked()) {
                importGoogle();
            }
            else {
                google.setChecked(false);
            }
        }

        private void importGoogle() {
            FragmentActivity activity = getActivity();
            // Unlike the Facebook error path, the Google error shows a fixed message instead of
            // the exception text.
            SocialImporter.get(activity).importGoogle(new SocialImporter.SocialImportCallback<String, Throwable>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    String message = getString(R.string.google_import_in_progress);
                    Snackbar.make(google, message, Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    google.setChecked(false);
                }

                @Override
                public void onError(Throwable exception) {
                    super.onError(exception);
                    String message = getString(R.string.error_connecting_to_google);
                    Snackbar.make(google, message, Snackbar.LENGTH_SHORT).show();
                    google.setChecked(false);
                }
            });
        }

        @OnClick(R.id.allowCellUploadSwitch)
        public void onAllowCellUpload() {
            // Reads the state after the toggle, saves it, then applies it, so the stored
            // preference and the receiver agree before the snackbar shows.
            boolean useCellularData = allowCellUpload.isChecked();
            preferenceManager.setCellularUploadPreference(useCellularData);
            onCellDataPreferenceChanged(useCellularData);
            String message = (useCellularData ? getString(R.string.backup_over_celullar) : getString(R.string.backup_over_wifi));
            Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
        }

        public void onCellDataPreferenceChanged(boolean useCellularData) {
            // Both calls take the inverse: allowing cellular means wifi-only is false, so
            // unchecking the switch turns wifi-only on in the receiver and in the dispatched
            // action.
            EnvironmentStateChangeReceiver.toggle(getContext(), !useCellularData);
            actionCreator.create("a_update_wifi_only", new UpdateWifiCallAction(!useCellularData));
        }

        @OnClick(R.id.faqButton)
        public void onFaqClicked() {
            // Opens the help URL from resources in whichever app handles a view intent;
            // startActivity throws if no app can handle it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.helpshift_url)));
            startActivity(browserIntent);
        }

        @OnClick(R.id.feedbackButton)
        public void onFeedbackClicked() {
            startFeedbackDialog();
        }

        private void startFeedbackDialog() {
            // Logs two analytics events before the dialog appears; cancelling the dialog logs
            // nps:ignore, while choosing an item logs nothing here.
            analyticsManager.trackSegment("settings:leave_feedback", true);
            analyticsManager.trackSegment("nps:open", true);
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(R.string.leave_review_dialog_title)
                    .setItems(R.array.recommendation_likeliness_array, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the zero-based index into recommendation_likeliness_array:
                            // indexes 0 and 1 open the review dialog, and every later item opens
                            // the help dialog.
                            if (which <= 1) {
                                new LeaveReviewDialog(getActivity(), "nps").show();
                            } else {
                                showExtraHelpDialog();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            analyticsManager.trackSegment("nps:ignore", true);
                        }
                    });
            dialog.show();
        }

        private void showExtraHelpDialog() {
            new AlertDialog.Builder(getActivity())
                    .setTitle(null)
                    .setMessage(R.string.do_you_need_help)
                    .setPositiveButton(R.string.contact_support, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            analyticsManager.trackSegment("settings:leave_feedback:support:email", true);
                            // Starts a send intent to the support address; the subject embeds
                            // appVersion, which onCreateView set.
                            Intent email = new Intent(Intent.ACTION_SEND);
                            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.leave_feedback_subject, appVersion));
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@photoapp.example"});
                            email.setType("plain/text");
                            startActivity(email);
                        }
                    })
                    .setNegativeButton(R.string.view_faq, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(getString(R.string.helpshift_url)));
                            getActivity().startActivity(intent);
                        }
                    }).show();
        }

        @OnClick(R.id.logoutButton)
        public void onLogout() {
            // Logout only dispatches an action; the screen changes when UserLoggedOutEvent
            // arrives.
            actionCreator.create("a_log_out");
        }


        @EventBusListener
        public void onEvent(FacebookImportResultEvent event) {
            String message = null;
            if (event.getResponse() != null) {
                message = getString(R.string.successfully_imported_facebook_photos);
                facebook.setChecked(true);
            } else if (event.getError() != null) {
                message = getErrorMessage(event, getString(R.string.error_connecting_to_facebook));
                facebook.setChecked(false);
            }

            showMessage(message);
        }

        @EventBusListener
        public void onEvent(DropboxImportResultEvent event) {
            String message = null;
            if (event.getResponse() != null) {
                message = getString(R.string.successfully_imported_dropbox_photos);
                dropbox.setChecked(true);
            } else if (event.getError() != null) {
                message = getErrorMessage(event, getString(R.string.error_connecting_to_dropbox));
                dropbox.setChecked(false);
            }

            showMessage(message);
        }

        @EventBusListener
        public void onEvent(GoogleImportResultEvent event) {
            String message = null;
            if (event.getResponse() != null) {
                message = getString(R.string.successfully_imported_google_photos);
                google.setChecked(true);
            } else if (event.getError() != null) {
                message = getErrorMessage(event, getString(R.string.error_connecting_to_google));
                google.setChecked(false);
            }

            showMessage(message);
        }

        @EventBusListener
        public void onEvent(InstagramImportResultEvent event) {
            String message = null;
            if (event.getResponse() != null) {
                message = getString(R.string.successfully_imported_instagram_photos);
                instagram.setChecked(true);
            } else if (event.getError() != null) {
                message = getErrorMessage(event, getString(R.string.error_connecting_to_instagram));
                instagram.setChecked(false);
            }

            showMessage(message);
        }


        @EventBusListener
        public void onEvent(UserLoggedOutEvent event) {
            // Disables the environment-state receiver, then starts sign-up in a new task with the
            // old task cleared, so back cannot return here; finishing the activity ends this
            // instance too.
            EnvironmentStateChangeReceiver.disable(getActivity());

            Intent intent = new Intent(getActivity(), SignUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            getActivity().finish();
        }

        /**
         * Prefers the message parsed from the error body; if parsing yields null, the caller's
         * fallback text is used.
         */
        private String getErrorMessage(NetworkResultEvent event, String errorMessage) {
            NetworkEngine.EASingleError error = getError(event);
            String message;
            if (error != null) {
                message = error.message;
            } else {
                message = errorMessage;
            }
            return message;
        }

        private void showMessage(String message) {
            // null means the event had neither a response nor an error.
            if (message != null) {
                Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
            }
        }

        private NetworkEngine.EASingleError getError(NetworkResultEvent event) {
            RetrofitError error = event.getError();
            assert error != null; // This should only be called on an error event
            // Retrofit converts the HTTP error body into EASingleError; the cast is needed because
            // getBodyAs returns Object.
            return (NetworkEngine.EASingleError) error.getBodyAs(NetworkEngine.EASingleError.class);
        }

    }
}
