/*
 * Robolectric tests cover the screen that lists shared memorables, with one stub server for the
 * class. The first test builds the screen straight from an intent carrying two memorables and
 * checks that a tapped row opens the lightbox on all the shared ids. In the second, one user
 * creates a group, two photos and the links between them, then shares the group with a second user
 * by email. The launcher is opened with the share link, which leads to this screen. The first user
 * then logs back in, and the home screen opened for the server's first Activity record must lead
 * to the lightbox on the photos' ids.
 */
package com.dorvevo.everalbumapp.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.LauncherActivity;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.models.request.ShareRequest.Invite;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.evernet.request.ShareRequest;
import com.dorvevo.evernet.response.AssetRef;
import com.dorvevo.model.Memorable;
import com.dorvevo.stubserver.HostSetting;
import com.dorvevo.stubserver.StubServerRule;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class ViewSharedMemorablesActivityTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    @Rule
    public final Screens screens = new Screens();

    /** An incoming share lists its memorables; tapping one opens the lightbox on the shared ids. */
    @Test
    public void sharedMemorablesAreListedAndOpenInTheLightbox() {
        Memorable first = new Memorable.Builder().setMemorableType("Item").build();
        first.setMemorableId(31);
        Memorable second = new Memorable.Builder().setMemorableType("Item").build();
        second.setMemorableId(32);
        Intent incoming = ViewSharedMemorablesActivity.createIntent(RuntimeEnvironment.getApplication(),
                Arrays.asList(first, second));
        ViewSharedMemorablesActivity screen = Robolectric.buildActivity(ViewSharedMemorablesActivity.class, incoming)
                .setup().get();

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Measuring and laying out at a fixed size makes the RecyclerView create its view holders;
        // without a layout, findViewHolderForAdapterPosition would find no holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent lightbox = shadowOf(screen).getNextStartedActivity();
        assertEquals(LightboxActivity.class.getName(), lightbox.getComponent().getClassName());
        // Tapping the second row still passes every shared id, in list order.
        assertArrayEquals(new long[] {31, 32}, lightbox.getLongArrayExtra("memorable_ids_key"));
    }

    /**
     * Ada shares two photos as a Group on the server; Bob's share link opens them in this screen
     * from the launcher, and the activity of his acceptance opens them in Ada's lightbox.
     */
    @Test
    public void aGroupShareLinkOpensItsPhotos() throws Exception {
        AppComponent app = DorvevoApp.getAppComponent();
        EvernetApi api = app.getHttpApiClient();
        // Only the token is kept, because create sends it with raw HTTP requests.
        String ada = api.register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1"))
                .toBlocking().single().getAuthToken();
        List<Memorable> photos = new ArrayList<>();
        for (String hash : new String[]{"q1", "q2"}) {
            photos.add(new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L)
                    .setOriginalAssetQuickHash(hash).setContentType("image/jpeg").build());
        }
        StringBuilder links = new StringBuilder();
        // The argument is spliced into JSON right after the "model" key's opening quote, so it
        // carries the model name, the closing quote, the fields and the rows; a single row with no
        // fields creates one group.
        long group = create(ada, "Group\",\"fields\":[],\"rows\":[[]]");
        List<Long> ids = new ArrayList<>();
        for (AssetRef photo : api.createMemorables(photos).toBlocking().single()) {
            // Builds the link rows as comma-separated [groupId, photoId] pairs; for example, group
            // 5 with photos 7 and 8 gives [5,7],[5,8].
            links.append(links.length() == 0 ? "" : ",").append("[").append(group).append(",").append(photo.id).append("]");
            ids.add(photo.id);
        }
        create(ada, "GroupMemorable\",\"fields\":[\"group_id\",\"memorable_id\"],\"rows\":[" + links + "]");
        String accept = api.createShare(new ShareRequest.Builder(true, Invite.SHARE_TYPE_GROUP).setShareableId(group)
                .addContact("bob@mail.example", null).build()).toBlocking().single().get("accept_token").getAsString();
        // The second user registers and becomes the current user, so the share link is opened as
        // the invited account.
        app.userStore().setUser(api.register(new RegistrationRequest("Bob", "M", "bob@mail.example", "secret-2"))
                .toBlocking().single());

        Application context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The app's own launch intent is given the share link, with the accept token from the
        // share response as its query parameter.
        launch.setData(Uri.parse("https://photos.example/share?accept_token=" + accept));
        screens.open(Robolectric.buildActivity(LauncherActivity.class, launch));
        ViewSharedMemorablesActivity screen = screens.open(Robolectric.buildActivity(ViewSharedMemorablesActivity.class,
                nextStarted(ViewSharedMemorablesActivity.class)));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        app.userStore().setUser(api.login(new LoginRequest("ada@mail.example", "secret-1")).toBlocking().single());
        screens.open(Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntentForActivity(context,
                server.records("Activity").get(0).get("id").getAsLong())));
        long[] opened = nextStarted(LightboxActivity.class).getLongArrayExtra("memorable_ids_key");
        // The ids are compared as strings because one side is a List<Long> and the other a long[].
        assertEquals(ids.toString(), Arrays.toString(opened));
    }

    /** Runs the main looper until the app starts the screen: the intent that started it. */
    private static Intent nextStarted(Class<?> screen) throws Exception {
        Intent[] started = new Intent[1];
        // Each poll takes the next recorded intent; intents for other screens are taken and
        // dropped, and polling ends once one names the wanted screen.
        MainLooper.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** One batch create of the model on the stub server: the first created record's id. */
    private static long create(String token, String create) throws Exception {
        Request request = new Request.Builder().url(HostSetting.at("https://api.photos.example/batch/create"))
                .addHeader("auth_token", token).post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"creates\":[{\"model\":\"" + create + ",\"return_fields\":[\"id\"]}]}")).build();
        // The response is read as nested arrays (first create, first record, first returned
        // field), which holds the id asked for in return_fields.
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonArray().get(0).getAsJsonArray().get(0).getAsJsonArray().get(0).getAsLong();
    }
}
