/*
 * Lets a new user choose photo sources to import during onboarding, with one switch each for the
 * phone gallery, Facebook, Dropbox, Google and Instagram. Turning a social switch on starts that
 * source's import after a short delay. Cancellations, callback errors and error result events from
 * the bus turn the switch back off. The gallery switch instead follows the storage permission: it
 * requests the permission when turned on and cannot be turned off once granted. onResume re-syncs
 * it and reports the permission outcome. Event bus registration spans onResume to onPause.
 */
package com.dorvevo.everalbumapp.signup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.DropboxImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.FacebookImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.GoogleImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.InstagramImportResultEvent;
import com.dorvevo.evernet.NetworkEngine;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class OnboardingSourcesFragment extends BaseFragment {

    public static final String TAG = "OnboardingSourcesFragment";

    @BindColor(R.color.dorvevo_blue)
    int colorBlue;
    @BindColor(R.color.dorvevo_gray_3)
    int colorLtGray;
    @Inject
    EverEventBus eventBus;
    @Inject
    ActionCreator actionCreator;
    @Inject
    NetworkStore networkStore;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    GooglePlayServicesManager playServicesManager;
    @Inject
    AnalyticsManager analyticsManager;
    @Bind({R.id.phoneGallerySwitch, R.id.facebookSwitch, R.id.dropboxSwitch, R.id.googleSwitch, R.id.instagramSwitch})
    List<SwitchCompat> importSrcSwitches;
    /**
     * Set when the gallery switch starts a permission request and cleared by the next
     * setupSwitchStates call, so the outcome is logged, and local sync started, at most once per
     * request.
     */
    boolean isRequestingPermissions;

    public OnboardingSourcesFragment() {
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater,
                      ViewGroup container,
                      Bundle savedInstanceState) {
        // Injection must come first because playServicesManager is read below and the switch
        // listeners use the injected managers.
        getFragmentComponent().inject(this);
        View v = inflater.inflate(R.layout.fragment_onboarding_sources, container, false);
        ButterKnife.bind(this, v);
        // Listeners are attached before any switch is set from code, so the setSwitchChecked calls
        // below and in onResume also run those listeners.
        setupSwitches(v);

        // A cached Google token pre-checks the Google switch. Because its listener is already
        // attached, this also logs a Google toggle and schedules importGoogle 210 ms later.
        if (playServicesManager.getCacheGoogleToken() != null) {
            setSwitchChecked(R.id.googleSwitch, true);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
        // Runs on every resume, including the return from the system permission dialog; that is
        // how a request started by the gallery switch gets its outcome handled.
        setupSwitchStates();
    }

    /**
     * Hides the Google row when Play Services are missing, handles any pending permission request,
     * then sets the gallery switch to match the storage permission. Example: the user turns
     * gallery on, denies the permission and comes back. The flag is cleared, a denial is logged,
     * no sync starts, and the switch is set back to off.
     */
    public void setupSwitchStates() {
        if (!playServicesManager.hasPlayServices()) {
            hideGoogleImport();
        }

        boolean storageGranted = permissionsManager.isStorageGranted();
        if (isRequestingPermissions) {
            isRequestingPermissions = false;
            analyticsManager.handleStoragePermissions("onboarding:view:import", storageGranted);
            // Local sync is started only after a request made from this screen is granted; a
            // permission that was already granted starts nothing in this method.
            if (storageGranted) {
                actionCreator.create("start_local_sync");
            }
        }

        // Changing the switch state runs its listener. Since the new state matches the permission,
        // neither listener branch acts, and only the analytics call happens.
        if (storageGranted) {
            setSwitchChecked(R.id.phoneGallerySwitch, true);
        } else {
            setSwitchChecked(R.id.phoneGallerySwitch, false);
        }

        // The Dropbox row is always hidden
        importSrcSwitches.get(2).setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @OnClick(R.id.next_page)
    public void onNextClick() {
        ((OnboardingActivity) getActivity()).onNextClick();
    }

    /**
     * Attaches one listener per switch, chosen by view id; a switch whose id matches no case gets
     * no listener. Each listener logs the toggle with its source name before acting.
     */
    private void setupSwitches(final View view) {
        for (final SwitchCompat s : importSrcSwitches) {
            switch (s.getId()) {
                case R.id.phoneGallerySwitch: {
                    s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            analyticsManager.handleOnboardingImportSourcesClick("gallery", isChecked);
                            // Turning gallery off while storage is granted is reverted and
                            // explained in a Snackbar. The nested setChecked(true) re-enters this
                            // listener with isChecked true, which matches neither branch. Turning
                            // it on without the permission records the request and asks for it,
                            // and the switch stays on until onResume syncs it.
                            if (!isChecked && permissionsManager.isStorageGranted()) {
                                buttonView.setChecked(true);
                                Snackbar.make(view, getString(R.string.camera_backup_required), Snackbar.LENGTH_SHORT).show();
                            } else if (isChecked && !permissionsManager.isStorageGranted()) {
                                isRequestingPermissions = true;
                                permissionsManager.requestStoragePermission(OnboardingSourcesFragment.this);
                            }
                        }
                    });
                    break;
                }
                case R.id.googleSwitch: {
                    s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            analyticsManager.handleOnboardingImportSourcesClick("google", isChecked);
                            // Only switching on does anything; switching off does not cancel or
                            // undo an import. The import runs 210 ms later from the switch's
                            // message queue rather than inside this callback.
                            if (isChecked) {
                                buttonView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        importGoogle();
                                    }
                                }, 210);
                            }
                        }
                    });
                    break;
                }
                case R.id.facebookSwitch: {
                    s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            analyticsManager.handleOnboardingImportSourcesClick("facebook", isChecked);
                            if (isChecked) {
                                buttonView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        importFacebook();
                                    }
                                }, 210);
                            }
                        }
                    });
                    break;
                }
                case R.id.dropboxSwitch: {
                    s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            analyticsManager.handleOnboardingImportSourcesClick("dropbox", isChecked);
                            if (isChecked) {
                                buttonView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        importDropbox();
                                    }
                                }, 210);
                            }
                        }
                    });
                    break;
                }
                case R.id.instagramSwitch: {
                    s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            analyticsManager.handleOnboardingImportSourcesClick("instagram", isChecked);
                            if (isChecked) {
                                buttonView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        importInstagram();
                                    }
                                }, 210);
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Sets the first switch with the given id and stops; an id not in the list is ignored. A real
     * state change runs that switch's listener, so checking a social source here also starts its
     * import.
     */
    private void setSwitchChecked(int id, boolean checked) {
        for (SwitchCompat s : importSrcSwitches) {
            if (s.getId() == id) {
                s.setChecked(checked);
                break;
            }
        }
    }

    /**
     * Only failures are handled: the error is shown and the Facebook switch is turned off. That
     * runs its listener with isChecked false, so nothing new starts. A successful result leaves
     * the switch on.
     */
    @EventBusListener
    public void onEvent(FacebookImportResultEvent e) {
        if (e.getError() != null) {
            // Some type of error to handle
            showErrorMessage(e);
            setSwitchChecked(R.id.facebookSwitch, false);
        }
    }

    /**
     * Same handling as the Facebook result, applied to the Dropbox switch.
     */
    @EventBusListener
    public void onEvent(DropboxImportResultEvent e) {
        if (e.getError() != null) {
            // Some type of error to handle
            showErrorMessage(e);
            setSwitchChecked(R.id.dropboxSwitch, false);
        }
    }

    /**
     * Same handling as the Facebook result, applied to the Google switch.
     */
    @EventBusListener
    public void onEvent(GoogleImportResultEvent e) {
        if (e.getError() != null) {
            showErrorMessage(e);
            setSwitchChecked(R.id.googleSwitch, false);
        }
    }

    /**
     * Same handling as the Facebook result, applied to the Instagram switch.
     */
    @EventBusListener
    public void onEvent(InstagramImportResultEvent event) {
        if (event.getError() != null) {
            showErrorMessage(event);
            setSwitchChecked(R.id.instagramSwitch, false);
        }
    }

    /**
     * Prefers the message parsed from the error response body. If parsing yields null, or a null
     * message, it falls back to the generic error string formatted with the exception's localized
     * message. Example: a body whose message is "Token expired" is shown as exactly that text.
     */
    private void showErrorMessage(NetworkResultEvent e) {
        NetworkEngine.EASingleError ste = getError(e);
        String message = (ste != null && ste.message != null)
                ? ste.message
                : getString(R.string.error, e.getError().getLocalizedMessage());
        // The gallery switch, first in binding order, anchors the Snackbar; -1 is the value of
        // Snackbar.LENGTH_SHORT.
        Snackbar.make(importSrcSwitches.get(0), message, -1).show();
    }

    /**
     * Callers reach this only after checking that getError() is non-null; the assert is evaluated
     * only when assertions are enabled.
     */
    private NetworkEngine.EASingleError getError(NetworkResultEvent e) {
        RetrofitError error = e.getError();
        assert error != null;
        return (NetworkEngine.EASingleError) error.getBodyAs(NetworkEngine.EASingleError.class);
    }

    /**
     * A cancel or an error from the Facebook login turns the switch back off, after the base
     * callback's handling runs. The error case also shows the login error's localized message.
     * Success is left to the importer and the later result event.
     */
    private void importFacebook() {
        SocialImporter socialImporter = SocialImporter.get(getActivity());
        SocialImporter.SocialImportCallback<LoginResult, FacebookException> callback = new SocialImporter.SocialImportCallback<LoginResult, FacebookException>() {
            @Override
            public void onCancel() {
                super.onCancel();

                // Flip the switch back off
                setSwitchChecked(R.id.facebookSwitch, false);
            }

            @Override
            public void onError(FacebookException error) {
                super.onError(error);

                // Flip the switch back off
                setSwitchChecked(R.id.facebookSwitch, false);

                // Show the user the error message
                String errorString = getString(R.string.error, error.getLocalizedMessage());
                Snackbar.make(importSrcSwitches.get(0), errorString, Snackbar.LENGTH_SHORT).show();
            }
        };
        socialImporter.importFacebook(callback);
    }

    /**
     * No callback is passed here, so in this class only an error DropboxImportResultEvent can turn
     * the Dropbox switch back off.
     */
    private void importDropbox() {
        SocialImporter socialImporter = SocialImporter.get(getActivity());
        socialImporter.importDropbox(getActivity());
    }

    /**
     * Cancel and error both turn the Google switch off. Unlike Facebook, an error here shows a
     * fixed connection message instead of the exception's text.
     */
    private void importGoogle() {
        SocialImporter socialImporter = SocialImporter.get(getActivity());
        SocialImporter.SocialImportCallback<String, Throwable> callback = new SocialImporter.SocialImportCallback<String, Throwable>() {
            @Override
            public void onCancel() {
                super.onCancel();

                // Flip the switch back off
                setSwitchChecked(R.id.googleSwitch, false);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                Snackbar.make(importSrcSwitches.get(0), R.string.error_connecting_to_google, Snackbar.LENGTH_SHORT).show();
                setSwitchChecked(R.id.googleSwitch, false);
            }
        };
        socialImporter.importGoogle(callback);
    }

    /**
     * Only the first switch with the Google id is hidden. This class never makes it visible again,
     * so a later resume with Play Services available leaves it hidden.
     */
    private void hideGoogleImport() {
        for (SwitchCompat s : importSrcSwitches) {
            if (s.getId() == R.id.googleSwitch) {
                s.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * As with Dropbox, no callback is passed, so only an error InstagramImportResultEvent turns
     * the Instagram switch back off.
     */
    private void importInstagram() {
        SocialImporter socialImporter = SocialImporter.get(getActivity());
        socialImporter.importInstagram();
    }

    public static OnboardingSourcesFragment newInstance() {
        OnboardingSourcesFragment fragment = new OnboardingSourcesFragment();
        return fragment;
    }
}
