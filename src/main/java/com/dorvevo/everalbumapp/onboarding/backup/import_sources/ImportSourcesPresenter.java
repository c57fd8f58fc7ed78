/*
 * Drives the onboarding screen where the user picks photo sources to import and local folders to
 * back up. The constructor fills the dependency fields through the injection component. bind()
 * then registers on the event bus, fills the view from app settings and the user store, and lists
 * local folders; unbind() removes the registration. Click handlers start an authorization through
 * the social import manager, and the onEvent methods receive the results from the bus, unticking a
 * switch or showing a status line when a source fails. selectedSources mirrors the folders the
 * upload store treats as included.
 */
package com.dorvevo.everalbumapp.onboarding.backup.import_sources;

import android.app.Activity;
import android.widget.TextView;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.social.events.DropboxAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.FacebookAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.GoogleAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.InstagramAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.ServerAuthFailedEvent;
import com.dorvevo.everalbumapp.social.events.ServerAuthSuccessEvent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.user.ActivateImportErrorEvent;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.model.ImportState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Action1;

public class ImportSourcesPresenter {
    /**
     * Folder paths currently included in backup. populateSources seeds it from the stored map, and
     * toggleSource keeps it in step with the upload store.
     */
    private final List<String> selectedSources = new ArrayList<>();
    /**
     * These fields are package-private so the members injector can write them, and they stay null
     * until the constructor's inject call returns.
     */
    AppSettings importSettings;
    AnalyticsManager analytics;
    LocalFolderPreferenceManager uploadStore;
    UserStore importStore;
    SocialManager googleAuth;
    SocialImportManager socialAuth;
    EventBus eventBus;
    PermissionHelper permissions;

    private final ImportSourcesView view;

    public ImportSourcesPresenter(final ImportSourcesView view) {
        this.view = view;

        // Must finish before bind(); a method that touched the fields before injection would throw
        // NullPointerException.
        InjectionComponent.builder()
                .appModule(DorvevoApp.getInstance().getAppModule())
                .build()
                .inject(this);
    }

    public void bind() {
        analytics.trackImportSourcesShown();
        // Registration is what delivers the onEvent callbacks below, so each bind() needs a
        // matching unbind().
        eventBus.register(this);
        view.setTitle(importSettings.getImportTitle());
        view.setSubtitle(importSettings.getImportSubtitle());
        view.setSkipText(importSettings.getImportSkipText());
        // A switch starts ticked whenever the store holds any status for the source, active or
        // not; only a null status leaves it off.
        view.setSourceChecked(R.id.facebook, importStore.getSourceStatus("facebook") != null);
        view.setSourceChecked(R.id.google, importStore.getSourceStatus("picasa") != null);
        // equals is called on the setting itself, so a null preferred source would throw here.
        boolean isGooglePreferred = importSettings.getPreferredImportSource().equals("google");

        // At most one import row is switched in: Google when Google is not available, otherwise
        // Facebook when Google is preferred. In the remaining case the view keeps its default.
        if (!googleAuth.isGoogleAvailable()) {
            view.showGoogleImport();
        } else if (isGooglePreferred){
            view.showFacebookImport();
        }

        populateSources();
    }

    private void populateSources() {
        boolean hasOtherFolders = false;
        // The TreeMap orders rows by the CAMERA_FIRST comparator rather than by the stored map's
        // order. Keys that this comparator ranks as equal collapse into a single entry.
        Map<String, Boolean> foldersOptions = new TreeMap<>(LocalFolderPreferenceManager.CAMERA_FIRST);
        Map<String, Boolean> backupFolders = uploadStore.getBackupFolders();

        foldersOptions.putAll(backupFolders);

        for (Map.Entry<String, Boolean> folder : foldersOptions.entrySet()) {
            // Any path lacking "/DCIM/Camera" counts as another folder; for example, a
            // Pictures/Screenshots path sets the flag, while a DCIM/Camera path does not.
            if (!folder.getKey().contains("/DCIM/Camera")) {
                hasOtherFolders = true;
            }
            // A true value means the folder is included, and a null value would throw on unboxing.
            if (folder.getValue()) {
                selectedSources.add(folder.getKey());
            }
            view.setSourceEnabled(folder.getKey(), folder.getValue());
        }

        // Only camera folders were found
        if (!hasOtherFolders) {
            view.showEmptyState();
        }
    }

    public void unbind() {
        eventBus.unregister(this);
    }

    /**
     * Counts sources whose status is exactly "active" and reports the count before closing the
     * screen; for example, statuses active, pending, active give 2. The pre-increment inside the
     * ternary writes the incremented value back, adding one per match.
     */
    public void trackActiveCount() {
        int activeServices = 0;

        for (ImportState state : importStore.getImportSources()) {
            activeServices = state.getStatus().equals("active") ? ++activeServices : activeServices;
        }

        analytics.trackActiveImportSources(activeServices);
        view.finishSourcesUi();
    }

    /**
     * The path depends on the stored Google status, not on isChecked. An already active source
     * reconnects directly; otherwise runtime permissions are requested first, with the analytics
     * context string id used as the request code.
     */
    public void onImportClick(boolean isChecked) {
        if ("active".equals(importStore.getSourceStatus("picasa"))) {
            if (getActivity() != null) {
                socialAuth.connectPicasa(getActivity());
            }
        } else {
            permissions
                    .createPermissionsObservable()
                    .observeRequestCode(R.string.analytics_onboarding_import_sources_context)
                    .subscribe(new Action1<PermissionsResult>() {
                        @Override
                        public void call(PermissionsResult permissionsResult) {
                            onPermissionsResult(permissionsResult);
                        }

                        public void onPermissionsResult(PermissionsResult result) {
                            // Both a denial and a missing activity untick the Google switch, so it
                            // does not show a connection that never started.
                            if (result.isGranted() && getActivity() != null) {
                                socialAuth.connectPicasa(getActivity());
                            } else {
                                view.setSourceChecked(R.id.google, false);
                            }
                        }
                    });

        }
    }

    /**
     * An error shows its message in the Google row, and a null token without an error unticks the
     * switch. Import sources are reset in either case.
     */
    public void onEvent(final GoogleAuthResultEvent event) {
        if (event.getError() != null) {
            view.setStatusText(R.id.google, event.getError().getLocalizedMessage());
        } else if (event.getToken() == null) {
          view.setSourceChecked(R.id.google, false);
        }

        socialAuth.resetImportSources();
    }

    /**
     * Without an activity no connection can start, so the switch is turned back off; the Dropbox
     * and Instagram handlers follow the same pattern.
     */
    public void onFacebookClick(boolean isChecked) {
        if (getActivity() == null) {
            view.setSourceChecked(R.id.facebook, false);
        } else {
            socialAuth.connectFacebook(getActivity());
        }
    }

    public void onEvent(final FacebookAuthResultEvent event) {
        if (event.getError() != null) {
            view.setStatusText(R.id.facebook, event.getError().getLocalizedMessage());
        } else if (event.getToken() == null){
            view.setSourceChecked(R.id.facebook, false);
        }
    }

    public void onDropboxClick(boolean isChecked) {
        if (getActivity() == null) {
            view.setSourceChecked(R.id.dropbox, false);
        } else {
            socialAuth.connectDropbox(getActivity());
        }
    }

    /**
     * Only a missing access token is handled here; there is no error branch.
     */
    public void onEvent(final DropboxAuthResultEvent event) {
        if(event.getAccessToken() == null) {
            view.setSourceChecked(R.id.dropbox, false);
        }
    }

    public void onInstagramClick(boolean isChecked) {
        if (getActivity() == null) {
            view.setSourceChecked(R.id.instagram, false);
        } else {
            socialAuth.connectInstagram(getActivity());
        }
    }

    public void onEvent(final InstagramAuthResultEvent event) {
        if (event.getToken() == null) {
            view.setSourceChecked(R.id.instagram, false);
        }
    }

    /**
     * Server-backed sources arrive as strings, and each known name maps to its row id. An unknown
     * name leaves the view unchanged.
     */
    public void onOtherSourceToggled(String source, boolean isChecked) {
        if (getActivity() == null) {
            switch (source) {
                case "amazon":
                    view.setSourceChecked(R.id.amazon, false);
                    break;
                case "onedrive":
                    view.setSourceChecked(R.id.onedrive, false);
                    break;
                case "flickr":
                    view.setSourceChecked(R.id.flickr, false);
                    break;
                case "gmail":
                    view.setSourceChecked(R.id.gmail, false);
                    break;
                default:
                    break;
            }

        } else {
            socialAuth.connectServerSource(getActivity(), source);
        }
    }

    /**
     * The event's reason is read as the source name to choose the row. The message comes from a
     * string resource, so nothing is shown while no activity is attached.
     */
    public void onEvent(final ServerAuthFailedEvent event) {
        if (getActivity() != null) {
            String message = getActivity().getString(R.string.other_sources_auth_failed);
            switch(event.getReason()) {
                case "amazon":
                    view.setStatusText(R.id.amazon, message);
                    break;
                case "flickr":
                    view.setStatusText(R.id.flickr, message);
                    break;
                case "onedrive":
                    view.setStatusText(R.id.onedrive, message);
                    break;
                case "gmail":
                    view.setStatusText(R.id.gmail, message);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Subscribes to success events but takes no action, so the row stays as the user left it.
     */
    public void onEvent(final ServerAuthSuccessEvent event) {

    }

    /**
     * Maps the store's source names to rows, with "picasa" going to the Google row; any other name
     * is ignored. The event's error must be non-null for the listed names, since its message is
     * read directly.
     */
    public void onEvent(final ActivateImportErrorEvent event) {
        if ("picasa".equals(event.getSourceName())) {
            view.setStatusText(R.id.google, event.getEvernetError().getMessage());
        } else if ("facebook".equals(event.getSourceName())) {
            view.setStatusText(R.id.facebook, event.getEvernetError().getMessage());
        } else if ("dropbox".equals(event.getSourceName())) {
            view.setStatusText(R.id.dropbox, event.getEvernetError().getMessage());
        } else if ("instagram".equals(event.getSourceName())) {
            view.setStatusText(R.id.instagram, event.getEvernetError().getMessage());
        }
    }

    /**
     * May return null when the view has no activity; every caller in this class checks the result
     * before use.
     */
    private Activity getActivity() {
        return view.getActivityContext();
    }

    /**
     * Flips one folder's inclusion, changing the list, the row style and the upload store
     * together, plus an analytics event tagged on or off. source is the folder path used as the
     * key in populateSources.
     */
    public void toggleSource(TextView row, String source) {
        if (selectedSources.contains(source)) {
            // Currently selected, toggle off
            selectedSources.remove(source);
            analytics.trackFolderToggle(R.string.analytics_off_context);

            view.setRowInactive(row);
            uploadStore.excludeFolder(source);
        } else {
            selectedSources.add(source);
            analytics.trackFolderToggle(R.string.analytics_on_context);

            view.setRowActive(row);
            uploadStore.includeFolder(source);
        }
    }
}
