/*
 * Builds the settings screen from R.xml.preferences, stored in the "com.dorvevo.dorvevo" shared
 * preferences file. Each entry is wired to the app-wide Dorvevo object: photo count and version
 * titles, an upgrade entry, screen navigation, external imports, the cellular upload switch and a
 * passcode menu. The passcode menu runs small multi-step dialogs that keep their progress in the
 * dialog's tag. A LocalCache binding on Memorable calls update() on the UI thread whenever
 * memorables change, and onDestroy releases it.
 */
package com.dorvevo.everalbumapp.gui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.LocalCache;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.PasscodeDialog;

import java.util.HashSet;

public class PreferencesFragment extends PreferenceFragment {
    /**
     * Memorable binding made at the end of onCreate and released in onDestroy.
     */
    LocalCache.Binding bind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no activity or no preference manager, nothing is built or bound, and onDestroy then
        // finds bind null.
        if (getActivity() == null)
            return;
        else if (getPreferenceManager() == null)
            return;

        // This must come before addPreferencesFromResource so that the inflated entries read and
        // write this named file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("com.dorvevo.dorvevo");

        final Dorvevo dorvevo = ((DorvevoApp) getActivity().getApplication()).dorvevo;

        addPreferencesFromResource(R.xml.preferences);
        // numPhotos is read once here, so the total photos title shows the count as it was when
        // the screen was created.
        int numPhotos = dorvevo.localCache.numPhotos(dorvevo.getUserId());
        // findPreference returns null for a key missing from the XML. The resulting
        // NullPointerException is caught below, which stops wiring the remaining entries but still
        // lets the cache binding be made.
        try {
            Preference totalPhotos = findPreference("total_photos");
            Preference app = findPreference("app_version");
            Preference upgrade = findPreference("upgrade_premium");
            Preference facebook = findPreference("import_facebook");
            Preference google = findPreference("import_google");
            Preference instagram = findPreference("import_instagram");
            Preference cellular = findPreference("allow_cellular");
            Preference passcode = findPreference("passcode");
            Preference recovery = findPreference("freespace");
            Preference settings = findPreference("email");
            Preference faqs = findPreference("faqs");
            Preference halp = findPreference("halp");

            // The plural form is picked from the raw count, while the number shown is the string
            // Utils.commas builds from it.
            totalPhotos.setTitle(getResources().getQuantityString(R.plurals.total_photos, numPhotos, Utils.commas(getResources(), numPhotos)));
            // Returning false from these click listeners leaves the default click handling in
            // place; here the photos screen is shown and the hosting activity is finished.
            totalPhotos.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() { @Override public boolean onPreferenceClick(Preference preference) {
                dorvevo.screenManager.showPhotos();
                getActivity().finish();
                return false;
            }});

            String version = getString(R.string.app_version, LFunc.getAppVersion(dorvevo.app));
            app.setTitle(version);

            // The email entry keeps its XML title when there is no user.
            if (dorvevo.user != null)
                settings.setTitle(dorvevo.user.getEmail());

            // When happyYet() is true, the upgrade entry is removed from the screen; otherwise it
            // is titled, and a tap calls buy with "settings".
            if (dorvevo.subscriptionManager.happyYet())
                getPreferenceScreen().removePreference(upgrade);
            else {
                upgrade.setTitle(R.string.upgradeToPremium);
                upgrade.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() { @Override public boolean onPreferenceClick(Preference preference) {
                    dorvevo.subscriptionManager.buy("settings");
                    return false;
                }});
            }

            passcode.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    final Activity activity = getActivity();
                    // The menu's options depend on whether a passcode is set. The chosen label is
                    // read back from this same array in the click handler, so arr has to be the
                    // array that was shown.
                    final int arr = (dorvevo.passcodeManager.isSet() ? R.array.passcodeOptionsActive : R.array.passcodeOptionsInactive);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setItems(arr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Options are told apart by comparing their text with string
                            // resources, so the array entries must use exactly these strings; any
                            // other entry only logs a warning.
                            String str = activity.getResources().getStringArray(arr)[item];
                            if (activity.getString(R.string.changePasscode).equals(str)) {
                                final PasscodeDialog passcodeDialog = new PasscodeDialog(activity, dorvevo);
                                passcodeDialog.cancelable(true).msg(R.string.passcode_current).callback(new PasscodeDialog.PasscodeCallback() {
                                    @Override
                                    public boolean onEntered(String passcode) {
                                        // The tag tracks progress through the change flow. Null
                                        // means the current passcode is still being checked,
                                        // "__NEW__" means the next entry is the new passcode, and
                                        // any other value is that new passcode awaiting
                                        // confirmation.
                                        String tmp = (String) passcodeDialog.getTag();
                                        if (tmp == null) {
                                            // A wrong current passcode leaves the tag null, so the
                                            // user is asked for it again.
                                            if (dorvevo.passcodeManager.match(passcode)) {
                                                passcodeDialog.msg(R.string.passcode_new);
                                                passcodeDialog.setTag("__NEW__");
                                            } else {
                                                passcodeDialog.msg(R.string.passcode_didnt_match);
                                            }
                                        } else if (tmp.equals("__NEW__")) {
                                            passcodeDialog.msg(R.string.passcode_new_again);
                                            passcodeDialog.setTag(passcode);
                                        } else if (passcode.equals(tmp)) {
                                            dorvevo.passcodeManager.set(tmp);
                                            return true;
                                        } else {
                                            passcodeDialog.msg(R.string.passcode_didnt_match);
                                        }
                                        // false is returned for every step that needs another
                                        // entry, and true only once a passcode has been saved.
                                        return false;
                                    }
                                }).show();
                            } else if (activity.getString(R.string.turnPasscodeOff).equals(str)) {
                                final PasscodeDialog passcodeDialog = new PasscodeDialog(activity, dorvevo);
                                passcodeDialog.cancelable(true).msg(R.string.passcode_enter).callback(new PasscodeDialog.PasscodeCallback() {
                                    @Override
                                    public boolean onEntered(String passcode) {
                                        // Turning the passcode off needs the current one; on a
                                        // mismatch the dialog stays open with an error message.
                                        if (dorvevo.passcodeManager.match(passcode)) {
                                            dorvevo.passcodeManager.delete();
                                            return true;
                                        } else {
                                            passcodeDialog.msg(R.string.passcode_didnt_match);
                                            return false;
                                        }
                                    }
                                }).show();
                            } else if (activity.getString(R.string.turnPasscodeOn).equals(str)) {
                                final PasscodeDialog passcodeDialog = new PasscodeDialog(activity, dorvevo);
                                passcodeDialog.cancelable(true).msg(R.string.passcode_new).callback(new PasscodeDialog.PasscodeCallback() {
                                    @Override
                                    public boolean onEntered(String passcode) {
                                        // Turning it on has no current passcode to check, so the
                                        // first entry goes straight into the tag and the second
                                        // must equal it; a mismatch keeps the first and asks for
                                        // the confirmation again.
                                        String tmp = (String) passcodeDialog.getTag();
                                        if (tmp == null) {
                                            passcodeDialog.msg(R.string.passcode_new_again);
                                            passcodeDialog.setTag(passcode);
                                        } else if (passcode.equals(tmp)) {
                                            dorvevo.passcodeManager.set(tmp);
                                            return true;
                                        } else {
                                            passcodeDialog.msg(R.string.passcode_didnt_match);
                                        }
                                        return false;
                                    }
                                }).show();
                            } else {
                                Log.w("utoh", "Unknown menu option: " + str + " - user may have expected something to happen");
                            }
                        }
                    });
                    AlertDialog pickPasscodeChoice = builder.create();
                    pickPasscodeChoice.show();
                    return false;
                }
            });

            recovery.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() { @Override public boolean onPreferenceClick(Preference preference) {
                dorvevo.screenManager.with(getActivity()).freeSpace();
                return false;
            }});

            faqs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    dorvevo.screenManager.with(getActivity()).showFAQs();
                    return false;
                }
            });

            halp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    dorvevo.screenManager.with(getActivity()).showSupport();
                    return false;
                }
            });

            // Each import entry passes its source name, "picasa", "facebook" or "instagram", to
            // importExternalSource along with the current activity.
            google.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() { @Override public boolean onPreferenceClick(Preference preference) {
                dorvevo.screenManager.with(getActivity()).importExternalSource("picasa", getActivity());
                return false;
            }});

            facebook.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() { @Override public boolean onPreferenceClick(Preference preference) {
                dorvevo.screenManager.with(getActivity()).importExternalSource("facebook", getActivity());
                return false;
            }});

            instagram.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() { @Override public boolean onPreferenceClick(Preference preference) {
                dorvevo.screenManager.with(getActivity()).importExternalSource("instagram", getActivity());
                return false;
            }});

            // onPreferenceChange runs before the new value is saved. Returning true lets it be
            // stored, and the 250 ms delay on a Handler of this thread runs refreshState after
            // that.
            cellular.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() { @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
                new Handler().postDelayed(new Runnable() { @Override public void run() {
                    dorvevo.batchUploadManager.refreshState();
                }}, 250);
                return true;
            }});

            // update() runs once after the entries are wired and again from the Memorable binding.
            update();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The binding calls getActivity() when memorables change, so it relies on onDestroy
        // releasing it before the fragment loses its activity.
        LocalCache.Binding binding = new LocalCache.Binding() {
            @Override
            public void refresh_yourself(HashSet<LocalCache.Refresh> types) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                });
            }
        };
        bind = dorvevo.localCache.bind(Memorable.class, binding);
    }

    @Override
    public void onDestroy() {
        if (bind != null) {
            bind.slaughter();
        }
        super.onDestroy();
    }

    /**
     * Called on the UI thread from onCreate and on every Memorable change; the body has no
     * statements, so these calls change nothing on screen.
     */
    void update() {
        // This left intentionally blank
    }
}
