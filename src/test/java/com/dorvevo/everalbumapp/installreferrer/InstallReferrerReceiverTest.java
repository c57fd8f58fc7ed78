/*
 * Calls InstallReferrerReceiver.onReceive directly on the Robolectric application with two
 * hand-built intents, then reads the verification and accept tokens back through the app
 * component's AppPreferences. The first intent checks that a non-referrer action leaves the token
 * unset, and the second checks that both values of a referrer string are stored.
 */
package com.dorvevo.everalbumapp.installreferrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class InstallReferrerReceiverTest {

    /** The install referrer's tokens are kept for the launcher; other actions leave them unset. */
    @Test
    public void savesTheTokensOfAnInstallReferrer() {
        AppPreferences preferences = DorvevoApp.getInstance().getAppComponent().getAppPreferences();
        // A VIEW action is sent first with a well-formed token in the referrer extra, so the null
        // check that follows shows that the action, not the extra, decides whether anything is
        // stored.
        Intent other = new Intent("android.intent.action.VIEW").putExtra("referrer", "verification_token=x");
        new InstallReferrerReceiver().onReceive(RuntimeEnvironment.getApplication(), other);
        assertNull(preferences.getVerificationToken());

        // The referrer extra holds two key=value pairs joined by '&'. The checks below expect each
        // value under its own getter: v1 as the verification token and a1 as the accept token.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "verification_token=v1&accept_token=a1");
        new InstallReferrerReceiver().onReceive(RuntimeEnvironment.getApplication(), referrer);

        assertEquals("v1", preferences.getVerificationToken());
        assertEquals("a1", preferences.getAcceptToken());
    }
}
