/*
 * Calls the app's React Native modules on a HostDorvevoApp's ReactContext the way the bridge
 * would, and checks their answers and side effects: the local feed and its cache, the feed-state
 * card, local URIs, the screens Interactions starts, contacts and the current user. Promises come
 * from into, which sends a resolved value to one reference and a rejection's first argument to
 * another, often the same one. Work that answers on other threads is waited for with await, and
 * store data is seeded through OffMain before each module call.
 */
package com.dorvevo.everalbumapp.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.model.Album;
import com.dorvevo.model.Story;
import com.facebook.react.StandInArguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The app's React Native modules, called as the bridge calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class RNModulesTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * The ReactContext is fetched from the app on each call, and each test looks up the native
     * modules it needs from it.
     */
    private static ReactContext react() {
        return DorvevoApp.getInstance().getReactContext();
    }

    /**
     * Resolution and rejection share one reference here, so callers tell them apart by the type or
     * content of what arrives.
     */
    private static PromiseImpl into(final AtomicReference<Object> result) {
        return into(result, result);
    }

    /** A promise as the bridge makes one: what resolves it goes to result, a rejection's error to error. */
    private static PromiseImpl into(final AtomicReference<Object> result, final AtomicReference<Object> error) {
        return new PromiseImpl(new Callback() {
            @Override
            public void invoke(Object... args) {
                // A resolution with no value or a null becomes the empty string, so await, which
                // stops only on a non-null value, still sees it.
                result.set(args.length == 0 || args[0] == null ? "" : args[0]);
            }
        }, new Callback() {
            @Override
            public void invoke(Object... args) {
                error.set(args[0]);
            }
        });
    }

    /** The store and the modules' schedulers answer on other threads; the main looper runs until there is a value. */
    private static Object await(AtomicReference<Object> value) throws InterruptedException {
        // At most 100 passes of 50 ms, about five seconds; if the value is still null it is
        // returned as null and the caller's assertions fail.
        for (int i = 0; i < 100 && value.get() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return value.get();
    }

    /**
     * EverLocalFeed.getPaginatedStories resolves with the photo stories kept in the store, until
     * dismissLocalStory takes one away.
     */
    @Test
    public void paginatedStoriesAreTheStoresStoriesUntilDismissed() throws Exception {
        final Story story = new Story();
        story.storyId = "s1";
        story.type = "new_photos";
        story.hasDisplayableContent = true;
        story.header = new Story.StoryHeader();
        story.header.title = "New photos";
        story.header.date = new java.util.Date(1577934245000L);
        // The feed is read right after, so the test relies on the insert being finished when run
        // returns.
        OffMain.run(new Runnable() {
            @Override
            public void run() {
                DorvevoApp.getInstance().getAppComponent().storeQueries()
                        .insertAll(java.util.Collections.singletonList(story));
            }
        });
        RNFeedModule module = react().getNativeModule(RNFeedModule.class);

        AtomicReference<Object> feed = new AtomicReference<>();
        module.getPaginatedStories(null, into(feed));
        // The resolved map's feed entry is unpacked into a list by StandInArguments.items.
        java.util.List<Object> items = StandInArguments.items((com.facebook.react.bridge.JavaOnlyMap) await(feed), "feed");
        assertEquals(1, items.size());
        com.facebook.react.bridge.ReadableMap item = (com.facebook.react.bridge.ReadableMap) items.get(0);
        assertEquals("s1", item.getString("id"));
        assertEquals("New photos", item.getMap("header").getString("title"));

        // dismissLocalStory takes no promise, so the loop asks again, up to 20 times, until the
        // feed comes back empty; after is reset each pass so that await waits for a new answer
        // instead of seeing the last one.
        module.dismissLocalStory("s1");
        AtomicReference<Object> after = new AtomicReference<>();
        for (int i = 0; i < 20 && (after.get() == null
                || !StandInArguments.items((com.facebook.react.bridge.JavaOnlyMap) after.get(), "feed").isEmpty()); i++) {
            after.set(null);
            module.getPaginatedStories(null, into(after));
            await(after);
        }
        assertEquals(0, StandInArguments.items((com.facebook.react.bridge.JavaOnlyMap) after.get(), "feed").size());
    }

    /** A page asked for as JavaScript asks, before a millisecond timestamp that the bridge hands over as a double. */
    @Test
    public void aPageBeforeATimestampFromJavaScriptHoldsTheOlderStoriesOnly() throws Exception {
        final List<Story> stories = new java.util.ArrayList<>();
        // The stories are created at 1577934245000 and 1690000000000 ms, on either side of the
        // 1600000000000 ms cutoff, so only the first belongs to the page.
        for (long createdAt : new long[] {1577934245000L, 1690000000000L}) {
            Story story = new Story();
            story.storyId = "s" + createdAt;
            story.type = "new_photos";
            story.hasDisplayableContent = true;
            story.header = new Story.StoryHeader();
            story.header.title = "New photos";
            story.header.date = new java.util.Date(createdAt);
            stories.add(story);
        }
        OffMain.run(new Runnable() {
            @Override
            public void run() {
                DorvevoApp.getInstance().getAppComponent().storeQueries().insertAll(stories);
            }
        });
        final AtomicReference<Object> feed = new AtomicReference<>();
        // Arguments as JavaScript sends them, all doubles: the cutoff timestamp first, then two
        // more numbers.
        final double[] fromJs = {1600000000000d, 1, 2};
        // Going through getMethods runs the bridge's own argument conversion, which a direct Java
        // call would skip; the answer comes back through invokeCallback, whose first argument is
        // the resolved map.
        react().getNativeModule(RNFeedModule.class).getMethods().get("getPaginatedStories").invoke(
                new com.facebook.react.bridge.JSInstance() {
                    @Override
                    public void invokeCallback(com.facebook.react.bridge.ExecutorToken token, int id,
                                               com.facebook.react.bridge.NativeArray args) {
                        feed.set(StandInArguments.items(args).get(0));
                    }
                }, null, new com.facebook.react.bridge.ReadableNativeArray(null) {
                    @Override public int size() { return fromJs.length; }
                    @Override public boolean isNull(int index) { return false; }
                    @Override public double getDouble(int index) { return fromJs[index]; }
                });
        List<Object> page = StandInArguments.items((com.facebook.react.bridge.JavaOnlyMap) await(feed), "feed");
        assertEquals(1, page.size());
        assertEquals("s1577934245000", ((com.facebook.react.bridge.ReadableMap) page.get(0)).getString("id"));
    }

    /** EverLocalFeed.getFeedCache rejects until updateFeedCache has kept a feed, then gives it back. */
    @Test
    public void theFeedCacheGivesBackWhatWasKept() {
        RNFeedModule module = react().getNativeModule(RNFeedModule.class);
        // This first read comes before any feed is kept, so it has to reject.
        AtomicReference<Object> none = new AtomicReference<>();
        AtomicReference<Object> noneError = new AtomicReference<>();
        module.getFeedCache(into(none, noneError));

        // The JSON text is kept as given and must come back as the same string.
        module.updateFeedCache("[{\"id\":\"remote-1\"}]");
        AtomicReference<Object> kept = new AtomicReference<>();
        module.getFeedCache(into(kept, new AtomicReference<>()));

        // There is no await, so both getFeedCache calls have to settle before they return.
        assertNull(none.get());
        assertNotNull(noneError.get());
        assertEquals("[{\"id\":\"remote-1\"}]", kept.get());
    }

    /**
     * Asks RNFeedStateModule for the feed state, copies upload_state, memorable_uri and the
     * upgrade card's title into out, and returns feed_state. out is cleared first, so keys missing
     * from this answer don't keep the last answer's values.
     */
    private static String feedState(java.util.Map<String, String> out) throws InterruptedException {
        AtomicReference<Object> state = new AtomicReference<>();
        react().getNativeModule(RNFeedStateModule.class).getFeedState(into(state, state));
        Object answer = await(state);
        // Resolution and rejection share state, so a WritableNativeMap answer is taken as the
        // rejection's error and rethrown with its message.
        if (answer instanceof com.facebook.react.bridge.WritableNativeMap) throw new AssertionError(((com.facebook.react.bridge.ReadableMap) answer).getString("message"));
        com.facebook.react.bridge.ReadableMap map = (com.facebook.react.bridge.ReadableMap) answer;
        out.clear();
        for (String key : new String[] {"upload_state", "memorable_uri"}) {
            if (map.hasKey(key)) {
                out.put(key, map.getString(key));
            }
        }
        if (map.hasKey("upgrade_card_status")) {
            out.put("upgrade", map.getMap("upgrade_card_status").getString("title"));
        }
        return map.getString("feed_state");
    }

    /**
     * FeedState.getFeedState asks for storage first; with it, a paused upload shows its first
     * photo, Interactions.onUnpauseUpload turns the card to resumed and dismissedUnpauseCard takes
     * it away. An unverified user also gets the upgrade card.
     */
    @Test
    public void theFeedCardFollowsStorageAndTheUploadPause() throws Exception {
        DorvevoApp app = DorvevoApp.getInstance();
        // User id 7 matches the photo's user id below; the permissions object is empty.
        app.getAppComponent().userStore().setUser(new com.google.gson.Gson().fromJson(
                "{\"id\":7,\"auth_token\":\"token-7\",\"first_name\":\"Ada\",\"permissions\":{}}", com.dorvevo.model.CurrentUser.class));
        final com.dorvevo.everstore.OperationQueue<com.dorvevo.model.Memorable> photos = new com.dorvevo.everstore.OperationQueue<>();
        // A photo of the device that the server has made a memorable for, waiting for its upload.
        final com.dorvevo.model.Memorable photo = new com.dorvevo.model.Memorable.Builder().setOriginalAssetQuickHash("hash-1")
                .setLocalAssetUrl("/DCIM/photo1.jpg").setMemorableType("Item").setCapturedAt(1459513800000L)
                .setUserId(7).setCanUpload(true).build();
        photos.enqueue(photo);
        OffMain.run(new Runnable() {
            @Override
            public void run() {
                // The queue is stored first; the photo gets id 11 only afterwards and is then
                // saved with that id, and both the stored queue and the memorable refer to this
                // one object.
                DorvevoApp.getAppComponent().storeQueries().enqueue(photos);
                photo.setMemorableId(11);
                DorvevoApp.getAppComponent().storeQueries().insertAlbums(java.util.Collections.singletonList(photo));
            }
        });
        RNInteractionsModule interactions = react().getNativeModule(RNInteractionsModule.class);
        java.util.Map<String, String> card = new java.util.HashMap<>();

        // Without READ_EXTERNAL_STORAGE the state is storage_permission_missing, and the upgrade
        // card is already present.
        assertEquals("storage_permission_missing", feedState(card));
        assertEquals(app.getString(com.dorvevo.everalbumapp.R.string.feed_upgrade_status_title), card.get("upgrade"));

        // Storage is granted before the pause, so the next read gets past the permission state to
        // the upload card.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        interactions.onPauseUpload();
        assertEquals("upload_states", feedState(card));
        assertEquals("upload_state_paused", card.get("upload_state"));
        assertEquals("file:////DCIM/photo1.jpg", card.get("memorable_uri"));

        interactions.onUnpauseUpload();
        // The main looper is idled so anything the unpause posted there has run before the state
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("upload_states", feedState(card));
        assertEquals("upload_state_resumed", card.get("upload_state"));

        interactions.dismissedUnpauseCard();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("none", feedState(card));
    }

    /**
     * Memorables.localUrisFromNormalizedData gives each memorable its file on the device where
     * there is one, with its size, and otherwise keeps the URL the script sent.
     */
    @Test
    public void localUrisPreferTheFileOnTheDevice() throws Exception {
        // A real temporary file is the on-device copy of memorable 11; memorable 12's path does
        // not exist, so it should keep the URL the script sent.
        final java.io.File file = java.io.File.createTempFile("photo", ".jpg");
        final java.util.List<com.dorvevo.model.Memorable> photos = java.util.Arrays.asList(
                new com.dorvevo.model.Memorable.Builder().setOriginalAssetQuickHash("hash-1").setLocalAssetUrl(file.getPath())
                        .setMemorableType("Item").setOriginalAssetWidth((short) 640).setOriginalAssetHeight((short) 480)
                        .setCanUpload(true).build(),
                new com.dorvevo.model.Memorable.Builder().setOriginalAssetQuickHash("hash-2").setLocalAssetUrl("/gone/photo2.jpg")
                        .setMemorableType("Item").setCanUpload(true).build());
        photos.get(0).setMemorableId(11);
        photos.get(1).setMemorableId(12);
        OffMain.run(new Runnable() {
            @Override
            public void run() {
                DorvevoApp.getAppComponent().storeQueries().insertAlbums(photos);
            }
        });

        AtomicReference<Object> uris = new AtomicReference<>();
        // Keys are memorable ids as strings, each mapped to the URL the script sent.
        react().getNativeModule(RNMemorableModule.class).localUrisFromNormalizedData(com.facebook.react.bridge.JavaOnlyMap.of(
                "11", com.facebook.react.bridge.JavaOnlyMap.of("url", "https://cdn.example/11"),
                "12", com.facebook.react.bridge.JavaOnlyMap.of("url", "https://cdn.example/12")), into(uris, uris));

        com.facebook.react.bridge.ReadableMap found = (com.facebook.react.bridge.ReadableMap) await(uris);
        // Memorable 11 gets its file URI, the stored width 640 and rotation 0; memorable 12 keeps
        // its CDN URL and has no width key.
        assertEquals("file:///" + file.getPath(), found.getMap("11").getString("url"));
        assertEquals(640, found.getMap("11").getDouble("width"), 0);
        assertEquals(0, found.getMap("11").getInt("rotation"));
        assertEquals("https://cdn.example/12", found.getMap("12").getString("url"));
        assertEquals(false, found.getMap("12").hasKey("width"));
    }

    /**
     * Gives the next started activity's class name, or its action when it has no component, or
     * null when nothing was started; getNextStartedActivity removes the intent it returns, so each
     * call sees the next one.
     */
    private static String started(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * The screens that Interactions opens from the screen React is showing: an album's detail,
     * the lightbox at a photo of the feed, free space, settings, Home's friends and feed tabs
     * (no other place), and the share sheets for photos and for text.
     */
    @Test
    public void interactionsOpenTheirScreens() throws Exception {
        final com.dorvevo.model.Memorable photo = new com.dorvevo.model.Memorable.Builder().setOriginalAssetQuickHash("hash-1")
                .setLocalAssetUrl("/sdcard/DCIM/trip.jpg").setMemorableType("Item").setCanUpload(true).build();
        photo.setMemorableId(11);
        OffMain.run(new Runnable() {
            @Override
            public void run() {
                DorvevoApp.getAppComponent().storeQueries().insertAlbums(java.util.Collections.singletonList(photo));
            }
        });
        Activity screen = screens.open(Robolectric.buildActivity(Activity.class));
        // The screen React is showing, as its host's resume sets it.
        DorvevoApp.getInstance().getReactInstanceManager().onHostResume(screen, null);
        RNInteractionsModule interactions = react().getNativeModule(RNInteractionsModule.class);
        // JavaScript numbers arrive as doubles.
        com.facebook.react.bridge.JavaOnlyArray ids = com.facebook.react.bridge.JavaOnlyArray.of(11.0, 12.0);

        // No album 12 was stored, yet the detail intent carries an Album whose id is 12.
        interactions.onAlbumView(12);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(12, ((Album) album.getParcelableExtra("AlbumDetailActivity.album_key")).getAlbumId());

        // Position 1 in the ids [11.0, 12.0] opens the lightbox at memorable 12, and the doubles
        // arrive as longs in memorable_ids_key.
        interactions.onPhotoView(1, ids);
        Intent lightbox = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.dorvevo.everalbumapp.lightbox.LightboxActivity.class.getName(), lightbox.getComponent().getClassName());
        assertEquals(1, lightbox.getIntExtra("position_key", -1));
        assertEquals(12, lightbox.getLongArrayExtra("memorable_ids_key")[1]);

        interactions.onFreeSpaceOpen();
        assertEquals(com.dorvevo.everalbumapp.freespace.FreeSpaceActivity.class.getName(), started(screen));
        interactions.onSettingsOpen();
        assertEquals(com.dorvevo.everalbumapp.settings.SettingsActivity.class.getName(), started(screen));

        // friends maps to Home tab 1 and feed to tab 0; the unknown name nowhere starts no
        // activity.
        interactions.onNavigate("friends");
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("HomeActivity.fragment_to_display", -1));
        interactions.onNavigate("feed");
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("HomeActivity.fragment_to_display", -1));
        interactions.onNavigate("nowhere");
        assertNull(started(screen));

        // The text chooser is read with no waiting, so it is started before onShareWith returns;
        // its wrapped intent carries the message as EXTRA_TEXT.
        interactions.onShareWith(ids, "Look at this", "messages", "sms", null);
        Intent textSheet = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, textSheet.getAction());
        assertEquals("Look at this", ((Intent) textSheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The photo chooser arrives later, so it is polled up to 100 times, idling the main looper
        // and sleeping 20 ms on each pass.
        interactions.onShareClick(com.facebook.react.bridge.JavaOnlyArray.of(11.0), "From the feed");
        Intent photoSheet = null;
        for (int i = 0; i < 100 && photoSheet == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            photoSheet = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(Intent.ACTION_CHOOSER, photoSheet.getAction());
        // The shared stream is memorable 11's stored local path as a file URI.
        assertEquals(android.net.Uri.parse("file:///sdcard/DCIM/trip.jpg"),
                ((Intent) photoSheet.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * ContactsManager.requestPermissions asks through the permission screen and resolves with the
     * answer; searchContacts then finds a contact by part of the name, not by another name.
     */
    @Test
    public void contactsAreAskedForThenSearchedByPartOfAName() throws Exception {
        RNContactsManagerModule module = react().getNativeModule(RNContactsManagerModule.class);
        AtomicReference<Object> granted = new AtomicReference<>();
        // The module starts the permission screen from the application context and lists the
        // permissions it wants in the permissions extra.
        module.requestPermissions(into(granted, granted));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent ask = shadowOf(DorvevoApp.getInstance()).getNextStartedActivity();
        String[] asked = ask.getStringArrayExtra("permissions");
        assertEquals(Manifest.permission.READ_CONTACTS, asked[0]);
        // The permissions are granted in the shadow first, and then the screen is opened and
        // handed a result with request code 420 and 0, PERMISSION_GRANTED, for each entry.
        shadowOf(DorvevoApp.getInstance()).grantPermissions(asked);
        screens.open(Robolectric.buildActivity(com.dorvevo.everalbumapp.permissions.PermissionRequestActivity.class, ask))
                .onRequestPermissionsResult(420, asked, new int[] {0, 0});
        assertEquals(true, await(granted));

        // The fake is registered under com.android.contacts, the contacts authority, so the
        // module's contact queries reach it.
        FakeContactsProvider contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
        contacts.addContact("1", "Ada Lovelace", "ada@mail.example");
        contacts.addContact("2", "Grace Hopper", "grace@mail.example");

        AtomicReference<Object> found = new AtomicReference<>();
        // love is matched inside Lovelace even though the case differs, while Turing matches no
        // one and resolves with an empty array; both results are read with no await.
        module.searchContacts("love", into(found));
        AtomicReference<Object> none = new AtomicReference<>();
        module.searchContacts("Turing", into(none));

        ReadableArray matches = (ReadableArray) found.get();
        assertEquals(1, matches.size());
        assertEquals("Ada Lovelace", matches.getMap(0).getString("tag"));
        assertEquals("ada@mail.example", matches.getMap(0).getArray("emails").getString(0));
        assertEquals(0, ((ReadableArray) none.get()).size());
    }

    /** CurrentUser.getUser rejects while no one is logged in, then gives the user's fields. */
    @Test
    public void currentUserIsTheLoggedInUser() throws Exception {
        RNUserModule module = react().getNativeModule(RNUserModule.class);
        AtomicReference<Object> nobody = new AtomicReference<>();
        // With no user logged in, the rejection's error map, with code CurrentUserError, lands in
        // nobody.
        module.getUser(into(nobody, nobody));
        assertEquals("CurrentUserError", ((com.facebook.react.bridge.ReadableMap) nobody.get()).getString("code"));

        // 9007199254740993 is 2^53 + 1, just past the largest integer a JavaScript number holds
        // exactly, so the id only survives if it is passed as a string.
        DorvevoApp.getAppComponent().userStore().setUser(new com.google.gson.Gson().fromJson(
                "{\"id\":9007199254740993,\"auth_token\":\"token-7\",\"first_name\":\"Ada\",\"last_name\":\"L\","
                        + "\"email\":\"ada@mail.example\"}", com.dorvevo.model.CurrentUser.class));
        AtomicReference<Object> user = new AtomicReference<>();
        module.getUser(into(user, user));

        com.facebook.react.bridge.ReadableMap fields = (com.facebook.react.bridge.ReadableMap) user.get();
        assertEquals("9007199254740993", fields.getString("id"));
        // The name is the first and last name joined by a space.
        assertEquals("Ada L", fields.getString("name"));
        assertEquals("token-7", fields.getString("auth_token"));
        assertEquals("ada@mail.example", fields.getString("email"));
        assertEquals(false, fields.getBoolean("user_is_premium_subscriber"));
    }
}
