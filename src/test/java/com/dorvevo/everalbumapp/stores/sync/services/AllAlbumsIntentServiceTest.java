package com.dorvevo.everalbumapp.stores.sync.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Album;
import com.dorvevo.model.User2;
import com.dorvevo.stubserver.HostSetting;
import com.dorvevo.stubserver.StubApiServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The album sync job, run against the stub server: the albums the server holds reach the local
 * store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class AllAlbumsIntentServiceTest {
    private static StubApiServer server;

    /** Before the app is built, so its hosts point at the stub server. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubApiServer.start(0);
        System.setProperty(HostSetting.PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void theServersAlbumsReachTheLocalStore() throws Exception {
        AppComponent app = DorvevoApp.getAppComponent();
        EvernetApi api = app.getHttpApiClient();
        User2 user = api.register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1"))
                .toBlocking().single();
        app.userStore().setUser(user);
        api.getGroupedElementsByName("Trip", new long[0]).toBlocking().single();

        final AllAlbumsIntentService service = Robolectric.buildService(AllAlbumsIntentService.class).create().get();
        // Job services do their work off the main thread, as the store requires.
        Thread worker = new Thread(() -> service.onHandleWork(new Intent()));
        worker.start();
        worker.join();

        final List<Album>[] albums = new List[1];
        Thread reader = new Thread(() -> albums[0] = app.storeQueries().getAllLocalItems());
        reader.start();
        reader.join();
        assertEquals(1, albums[0].size());
        assertEquals("Trip", albums[0].get(0).getName());
    }
}
