/*
 * Runs under HostDorvevoApp against the stub server and follows two upgrade entry points for a
 * newly registered account: the native module's onUpgradeClicked, and the upgrade view in
 * Settings. newAccountWithBilling registers through the app's HTTP client, stores the user, and
 * makes the package manager resolve the billing bind intent. Both tests then expect a refusal,
 * shown either as the payment_error toast or as a SubscriptionException logged under the
 * Crashlytics tag. In both cases no activity may start and the account must stay on its plan.
 */
package com.dorvevo.everalbumapp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.feed.RNInteractionsModule;
import com.dorvevo.everalbumapp.settings.SettingsActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class UpgradeTest {
    /**
     * One server for the class; each test registers its own email.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /** A new account, signed up on the server, on a device whose Play store offers billing. */
    private static UserStore newAccountWithBilling(String email) {
        DorvevoApp app = DorvevoApp.getInstance();
        UserStore store = app.getAppComponent().userStore();
        // toBlocking().single() waits for the registration response, so the user is stored before
        // any screen runs; it throws if the call errors or emits no value.
        store.setUser(app.getAppComponent().getHttpApiClient()
                .register(new RegistrationRequest("Ada", "L", email, "secret-1"))
                .toBlocking().single());
        ResolveInfo billing = new ResolveInfo();
        billing.serviceInfo = new ServiceInfo();
        billing.serviceInfo.packageName = "com.android.vending";
        billing.serviceInfo.name = "InAppBillingService";
        // Registers the ResolveInfo for the BIND action restricted to the billing package, so that
        // intent resolves to a service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                billing);
        // Clears activity starts left from earlier work, so the later null checks see only what
        // the upgrade starts.
        shadowOf(app).clearNextStartedActivities();
        return store;
    }

    /**
     * Upgrade from the feed reaches the Play billing stand-in, which answers unpaid: the failure
     * message shows, no purchase screen or account upgrade follows and the plan stays free.
     */
    @Test
    public void upgradeAnsweredUnpaidKeepsTheFreePlan() {
        DorvevoApp app = DorvevoApp.getInstance();
        UserStore store = newAccountWithBilling("ada@mail.example");
        // The role is recorded before the upgrade and compared after it.
        String plan = store.getUser().getRole();

        app.getReactContext().getNativeModule(RNInteractionsModule.class).onUpgradeClicked();
        // Runs the posted callbacks, including the one that shows the toast.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.payment_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(store.isLoggedIn());
        assertEquals(plan, store.getUser().getRole());
    }

    /** A new account is offered the upgrade in Settings; buying there gets billing's refusal. */
    @Test
    public void settingsOfferANewAccountTheUpgradeAndBillingRefusesIt() throws Exception {
        UserStore store = newAccountWithBilling("new@mail.example");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View upgrade = settings.findViewById(R.id.profile_view_upgrade);
        assertEquals(View.VISIBLE, upgrade.getVisibility());

        // Clearing the log makes get(0) below the refusal caused by this click.
        ShadowLog.clear();
        upgrade.performClick();
        // Waits through the testing helper until at least one Crashlytics-tagged entry has been
        // logged.
        MainLooper.until(() -> !ShadowLog.getLogsForTag("Crashlytics").isEmpty());

        Throwable refusal = ShadowLog.getLogsForTag("Crashlytics").get(0).throwable;
        assertEquals(SubscriptionException.class, refusal.getClass());
        // The message is compared verbatim with the text billing's refusal produces.
        assertEquals("3:Billing Unavailable", refusal.getMessage());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The account must still be unpaid after the refusal.
        assertFalse(store.getUser().isPaid());
    }
}
