/*
 * Guards the app with a passcode kept in shared preferences. userInteraction records the time of
 * the last interaction. lock compares that time with Config.passcodeTimeoutMins and shows a
 * non-cancelable passcode dialog over the given activity once the window has passed. The static
 * presented flag keeps a dialog pending until the right code is entered, so a different activity
 * asking while it is pending gets its own dialog.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.app.Activity;
import android.widget.Toast;

import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.gui.PasscodeDialog;

import java.lang.ref.WeakReference;
import java.util.Date;

public class PasscodeManager {
    public Dorvevo dorvevo;
    /**
     * Static, so it is shared across all instances. It is cleared by a correct entry, and the
     * dialog is shown again if a different activity instance asks, which stops a second dialog
     * from stacking on the same activity.
     */
    private static boolean presented = false;
    /**
     * The weak reference avoids keeping a finished activity alive just to compare it.
     */
    private static WeakReference<Activity> presentedOn = null;

    public PasscodeManager(Dorvevo e) {
        dorvevo = e;
    }

    public void resetUserInteraction() {
        // Removing the timestamp makes lock read the default of 0, which is always older than the
        // timeout, so the next lock shows the dialog.
        dorvevo.preferences.edit().putLong("passcode_timeout", 0).remove("passcode_timeout").commit();
    }

    public void userInteraction() {
        // Stores the current time in milliseconds for the timeout check in lock.
        dorvevo.preferences.edit().putLong("passcode_timeout", new Date().getTime()).commit();
    }

    public void lock(final Activity activity) {
        // Returns early when no passcode is stored, or when the pending dialog is already on this
        // same activity.
        if(!isSet() || (presented && presentedOn != null && presentedOn.get() == activity)) return;
        final long timeout = dorvevo.preferences.getLong("passcode_timeout", 0);
        // The minutes are converted to milliseconds. The dialog shows if one is still pending
        // elsewhere, or if the last recorded interaction is at least that old.
        if (presented || timeout <= (new Date().getTime() - (Config.passcodeTimeoutMins * 60 * 1000))) {
            final PasscodeDialog passcodeDialog = new PasscodeDialog(activity, dorvevo);
            passcodeDialog
                    .noFade()
                    .cancelable(false)
                    .msg(R.string.passcode_enter)
                    .callback(new PasscodeDialog.PasscodeCallback() {
                        @Override
                        public boolean onEntered(String passcode) {
                            // Returns true on a match and clears the pending flag. Otherwise it
                            // returns false and changes the message to ask again.
                            if(match(passcode)) {
                                presented = false;
                                return true;
                            } else {
                                passcodeDialog.msg(R.string.passcode_didnt_match);
                                return false;
                            }
                        }
                    })
                    .show();
            presented = true;
            presentedOn = new WeakReference<Activity>(activity);
        }
    }

    public void set(String passcode) {
        // Whether a passcode existed is read before the write, to choose between the "changed" and
        // "on" analytics event and toast.
        boolean changed = isSet();
        dorvevo.preferences.edit().putString("passcode", passcode).commit();
        if(!changed) EAAnalytics.track("preference:passcode", "value", true);
        else EAAnalytics.track("preference:passcode", "changed", true);
        Toast.makeText(dorvevo.app, dorvevo.app.getString(changed ? R.string.passcode_changed : R.string.passcode_on), Toast.LENGTH_SHORT).show();
    }

    public void delete() {
        dorvevo.preferences.edit().remove("passcode").commit();
        Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.passcode_off), Toast.LENGTH_SHORT).show();
        EAAnalytics.track("preference:passcode", "value", false);
    }

    public boolean match(String passcode) {
        // A non-null entry must equal the stored string exactly. A null entry returns isSet()
        // instead.
        return passcode == null ? isSet() : passcode.equals(dorvevo.preferences.getString("passcode", null));
    }

    public boolean isSet() {
        return dorvevo.preferences.contains("passcode");
    }
}
