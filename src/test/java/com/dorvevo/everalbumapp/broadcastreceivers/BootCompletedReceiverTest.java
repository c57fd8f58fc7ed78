/*
 * Sends the boot broadcast through the application and reads which service it started, first with
 * no user and then after registering one against a stub server.
 */
package com.dorvevo.everalbumapp.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.stores.upload.MediaObserverService;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's boot receiver starts the media observer after a reboot, but only for a logged-in
 * user.
 */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {
    /**
     * A class rule, so one stub server serves every test in the class and answers the registration
     * call below.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    private static Intent boot(Application app) {
        // Cleared first so the next started service can only come from this broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idles the main looper so the receiver has run before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void afterBootTheMediaObserverStartsOnlyForALoggedInUser() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(boot(app));

        AppComponent component = DorvevoApp.getAppComponent();
        // toBlocking().single() waits for the registration response and takes its one value;
        // storing that user is what makes the second boot start the observer.
        component.userStore().setUser(component.getHttpApiClient()
                .register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1")).toBlocking().single());
        assertEquals(MediaObserverService.class.getName(), boot(app).getComponent().getClassName());
    }
}
