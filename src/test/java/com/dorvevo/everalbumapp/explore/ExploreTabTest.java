/*
 * Runs Home on its explore tab against a stub server shared by the whole class, after seeding a
 * user, one photo and an album named Trip through the app's own API client. The first test idles
 * the main looper until the category pager fills, moves to category 1, waits for its collection
 * list, lays the list out by hand so a row exists, clicks the row and checks the started browser
 * intent and the screen it opens. The second builds a client while New York is the default zone
 * and checks that the collection date equals the server's UTC capture seconds times 1000.
 */
package com.dorvevo.everalbumapp.explore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.di2.ApiClientFactory;
import com.dorvevo.everalbumapp.di2.NetworkModule;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableCategory;
import com.dorvevo.stubserver.StubServerRule;


import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Home's tab 2 shows the server's explore categories, and a category's collection opens in the
 * collection browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class ExploreTabTest {
    /**
     * A class rule, so both tests share one server; they register with different emails and quick
     * hashes so their records don't collide.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void theServersCategoriesShowAndACategoryOpensItsCollection() throws Exception {
        AppComponent app = DorvevoApp.getAppComponent();
        EvernetApi api = app.getHttpApiClient();
        // The registered CurrentUser, with its auth token, goes into the app's user store, so the
        // screens' own requests are made as this user.
        app.userStore().setUser(api.register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1"))
                .toBlocking().single());
        long photo = api.createMemorables(java.util.Collections.singletonList(new Memorable.Builder()
                .setOriginalAssetQuickHash("hash-1").setMemorableType("Item").build()))
                .toBlocking().single().iterator().next().id;
        api.createAlbum("Trip", new long[]{photo}).toBlocking().single();

        // Index 2 in createFragmentIntent selects the explore tab.
        HomeActivity home = screens.open(Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createFragmentIntent(RuntimeEnvironment.getApplication(), 2, null)));
        final ViewPager categories = home.findViewById(R.id.explore_view_pager);
        // Categories arrive asynchronously; a count of 2 is the featured page plus the single Trip
        // category.
        MainLooper.until(() -> categories.getAdapter().getCount() == 2);

        // Page 0 is the featured page, then one page per category.
        assertEquals(home.getString(R.string.explore_featured_title), categories.getAdapter().getPageTitle(0));
        assertEquals("Trip", categories.getAdapter().getPageTitle(1));

        categories.setCurrentItem(1);
        // A one-element array lets the lambda hand out the list it finds, since a lambda can only
        // capture effectively final locals.
        final RecyclerView[] collections = new RecyclerView[1];
        MainLooper.until(() -> {
            // Looked up again on every pass because the current page's fragment or its view may
            // not exist yet; a null at any step just means keep waiting.
            ExploreFragment explore = (ExploreFragment) home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ExploreFragment).findFirst().get();
            View page = explore.getCurrentFragment() == null ? null : explore.getCurrentFragment().getView();
            collections[0] = page == null ? null : page.findViewById(R.id.collections);
            return collections[0] != null && collections[0].getAdapter().getItemCount() > 0;
        });
        // Measured and laid out by hand at 1080x1920 so the RecyclerView binds row 0; without a
        // layout, findViewHolderForAdapterPosition returns null.
        collections[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        collections[0].layout(0, 0, 1080, 1920);
        collections[0].findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ExploreCollectionBrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The collection travels as a parcelable under explore_collection_key, and its memorables
        // array holds the photo's id.
        MemorableCategory collection = opened.getParcelableExtra("explore_collection_key");
        assertEquals("Trip", collection.getTitle());
        assertEquals(photo, collection.getMemorables()[0]);
        ExploreCollectionBrowserActivity browser =
                screens.open(Robolectric.buildActivity(ExploreCollectionBrowserActivity.class, opened));
        assertEquals("Trip", ((android.widget.TextView) browser.findViewById(R.id.browser_header_title)).getText().toString());
    }

    @Test
    public void aCollectionsUtcDateIsReadAsUtcInAnotherTimeZone() {
        AppComponent app = DorvevoApp.getAppComponent();
        EvernetApi api = app.getHttpApiClient();
        app.userStore().setUser(api.register(new RegistrationRequest("Bea", "L", "bea@mail.example", "secret-1"))
                .toBlocking().single());
        long photo = api.createMemorables(java.util.Collections.singletonList(new Memorable.Builder()
                .setOriginalAssetQuickHash("hash-2").setMemorableType("Item").setCapturedAt(1460000000000L).build()))
                .toBlocking().single().iterator().next().id;
        // The album id is the first column of the first row of the first fetch in the createAlbum
        // answer.
        long album = api.createAlbum("Trip", new long[]{photo}).toBlocking().single().get(0).get(0)[0].getAsLong();
        // The collection's date is the album's start, its photo's capture time, which the server sends as UTC text.
        long capturedAt = server.records("Memorable").stream().filter(m -> m.get("id").getAsLong() == photo)
                .findFirst().get().get("captured_at").getAsLong();

        // The default zone is saved and restored in finally, so tests that run later are not left
        // in New York time.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            // A client built as the app builds it at start, but in this zone, as on a device there.
            EvernetApi local = ApiClientFactory.create(new NetworkModule(), app::getAuthTokenHolder).get();
            MemorableCategory collection = local.getExploreByUrl("/explore/albums/" + album).toBlocking().single()
                    .getCollections().get(0);
            // captured_at is stored in seconds, hence times 1000; equality with it shows the date
            // text was read as UTC, since a read in local time would be off by the New York
            // offset.
            assertEquals(capturedAt * 1000, collection.getDate().getTime());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
