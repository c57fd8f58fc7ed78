/*
 * Checks that push registration reaches the server. It registers a user against the class-wide
 * stub server and stores that user, plants a token in InstanceID, and runs the GCM registration
 * service's work once. It then polls until the server holds a PushDevice record and checks that
 * record's token and user id. The token set on InstanceID is static state shared across tests, so
 * it is cleared once the class ends.
 */
package com.dorvevo.everalbumapp.gcm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class PushTokenRegistrationTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @AfterClass
    public static void forgetToken() {
        // Resets the static token after every test in the class has run, so later classes running
        // in the same process do not start with "device-token-1".
        InstanceID.setToken(null);
    }

    /** The registration service sends the token InstanceID hands out to POST /push_devices.json. */
    @Test
    public void newTokenIsRegisteredOnTheServer() throws Exception {
        DorvevoApp app = DorvevoApp.getInstance();
        CurrentUser user = app.getAppComponent().getHttpApiClient()
                .register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1"))
                .toBlocking().single();
        // The user is stored before the service runs, because the last assertion expects the
        // device record to carry this user's id.
        app.getAppComponent().userStore().setUser(user);
        InstanceID.setToken("device-token-1");

        // The service's work is called directly on the test thread, but the server call it makes
        // can finish later, which is why the test polls next.
        Robolectric.buildService(GcmRegistrationIntentService.class).create().get().onHandleWork(new Intent());

        MainLooper.until(() -> !server.records("PushDevice").isEmpty());
        List<JsonObject> devices = server.records("PushDevice");
        // Exactly one record is expected, so registering the same token twice would fail here.
        assertEquals(1, devices.size());
        assertEquals("device-token-1", devices.get(0).get("token").getAsString());
        assertEquals(user.getId(), devices.get(0).get("user_id").getAsLong());
    }
}
