package com.dorvevo.everalbumapp.core.managers;

import android.app.Activity;
import android.content.Intent;

import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.core.Dorvevo;

/**
 * The oldest screens' upgrade purchase. Google Play billing is not on this build (its stand-in
 * answers unpaid), so a purchase never completes here: buy() is tracked and goes no further, and
 * only the server's role makes the user premium. Screens bind while they may start a purchase.
 */
public class SubscriptionManager {

    private final Dorvevo dorvevo;
    private Activity activity;

    public SubscriptionManager(Dorvevo dorvevo) {
        this.dorvevo = dorvevo;
    }

    public void bind(Activity activity) {
        this.activity = activity;
    }

    public void unbind(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /** Starts a purchase from the screen named by context; without billing none is made. */
    public void buy(String context) {
        EAAnalytics.track("upgrade:open", "context", context);
    }

    /** True once the server has made the user premium. */
    public boolean happyYet() {
        return dorvevo.getUser() != null && dorvevo.isPro();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** No purchase was made on this device, so there is none for the server to verify. */
    public void verifyServerHasPurchase() {
    }
}
