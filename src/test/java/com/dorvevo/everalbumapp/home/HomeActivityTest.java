/*
 * Opens HomeActivity under Robolectric with intents from its factory methods and checks what each
 * one does. The albums intent must leave the view pager on page index 3. The NPS intent must start
 * FeedbackModalActivity. The activity intent needs data on the stub server first: Ada registers
 * and creates an album, shares it with Bob's email, and Bob registers and accepts. Ada logs back
 * in, and the id of the first Activity record is passed to Home. The test then polls started
 * intents until an AlbumDetailActivity intent carries the album.
 */
package com.dorvevo.everalbumapp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.albums.AlbumLoader;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.evernet.request.ShareRequest;
import com.dorvevo.model.Album;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Home's launch extras choose the tab, open the NPS survey, or open what an activity is about.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class HomeActivityTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void theAlbumsIntentOpensTabThree() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createAlbumsIntent(RuntimeEnvironment.getApplication())).setup().get();

        ViewPager pager = home.findViewById(R.id.home_view_pager);
        // The pager index is zero-based, so 3 is the fourth page.
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void theNpsIntentOpensTheFeedbackModal() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createNpsIntent(RuntimeEnvironment.getApplication())).setup().get();

        // The feedback modal is started during setup, so it is the next started intent recorded on
        // the activity's shadow.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackModalActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Bob accepting Ada's album makes an activity for Ada; opening Home with its id opens that
     * album.
     */
    @Test
    public void theActivityIntentOpensTheAlbumItIsAbout() throws Exception {
        AppComponent app = DorvevoApp.getAppComponent();
        EvernetApi api = app.getHttpApiClient();
        CurrentUser ada = api.register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1")).toBlocking().single();
        // Ada is stored as the current user before the album is created, so the album is made on
        // her device.
        app.userStore().setUser(ada);
        // Made and kept on Ada's device as the albums tab does, off the main thread.
        final Album[] album = new Album[1];
        // A one-slot array carries the loader's album out of the lambda. join() waits for that
        // thread, so the album is complete before its id is read.
        Thread create = new Thread(() -> album[0] = new AlbumLoader(
                api.createAlbum("Trip", new long[0]).toBlocking().single()).getAlbum());
        create.start();
        create.join();
        long albumId = album[0].getAlbumId();
        // The share invites Bob by email, and the server's answer carries the accept_token that
        // Bob uses below.
        String token = api.createShare(new ShareRequest.Builder().setShareableId(albumId)
                .addContact("bob@mail.example", null).build()).toBlocking().single().get("accept_token").getAsString();
        // Bob registers with the same email the share was sent to, after the share exists.
        api.register(new RegistrationRequest("Bob", "M", "bob@mail.example", "secret-2")).toBlocking().single();
        api.acceptInvite(token).toBlocking().single();
        // Ada's login result becomes the stored user, so Home opens as Ada and not as anyone
        // registered since.
        app.userStore().setUser(api.login(new LoginRequest("ada@mail.example", "secret-1")).toBlocking().single());
        // Takes the first Activity record on the class-wide server, the one Bob's acceptance is
        // expected to have made.
        long activityId = server.records("Activity").get(0).get("id").getAsLong();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntentForActivity(RuntimeEnvironment.getApplication(), activityId)).setup().get();

        Intent detail = null;
        // The loop makes up to 400 rounds of 50 ms, about 20 seconds. Each round idles the main
        // looper and takes one started intent, skipping any that is not AlbumDetailActivity.
        for (int i = 0; i < 400 && detail == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null && AlbumDetailActivity.class.getName().equals(started.getComponent().getClassName())) {
                detail = started;
            }
            Thread.sleep(50);
        }
        // If no detail intent arrived in time, detail is still null and this line throws instead
        // of comparing the ids.
        assertEquals(albumId, ((Album) detail.getParcelableExtra("AlbumDetailActivity.album_key")).getAlbumId());
    }
}
