package com.dorvevo.everalbumapp.installreferrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.di.ReceiverComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

/**
 * A {@link BroadcastReceiver} for com.android.vending.INSTALL_REFERRER intents. This class
 * extracts the verification and accept tokens from the "referrer" string extra and hands them
 * to {@link AppPreferences}.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    /**
     * Set by injection in the constructor and read by onReceive.
     */
    AppPreferences tokenStore;

    private void inject() {
        // Injected on the first broadcast: a host may build manifest receivers before the
        // application's onCreate makes its component.
        ReceiverComponent
                .builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * Parses the verification and accept tokens from the "referrer" extra of the {@link Intent}
     * and saves them. It only does this for Intents with an action of
     * com.android.vending.INSTALL_REFERRER.
     *
     * @param context The context in which the receiver is running.
     * @param intent The received intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (tokenStore == null) inject();

        final String referrer = intent.getStringExtra("referrer");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && !StringUtils.isNullOrEmpty(referrer)) {
            try {
                // The "temp?" prefix makes the referrer parse as a query string. For example,
                // "verification_token=a&accept_token=b" yields "a" and "b". A missing key yields
                // null, and null is saved.
                Uri referringUri = Uri.parse("temp?" + referrer);
                final String verificationToken = referringUri.getQueryParameter("verification_token");
                final String acceptToken = referringUri.getQueryParameter("accept_token");
                tokenStore.saveTokens(verificationToken, acceptToken);
            } catch (NullPointerException | UnsupportedOperationException e) {
                //Clear verification & accept tokens
                tokenStore.saveTokens(null, null);

                timber.log.Timber.tag("InstallReferrerReceiver")
                        .e(e, "Error while parsing referrer");
            }
        } else {
            timber.log.Timber.tag("InstallReferrerReceiver").w("InstallReferrerReceiver received unexpected intent without referrer extra");
        }
    }
}
