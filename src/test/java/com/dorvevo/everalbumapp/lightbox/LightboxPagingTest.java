/*
 * Builds a bare SnapRecyclerView on a plain Activity with a stub adapter of blank full-size pages
 * and lays it out at a fixed 1080 by 1920. It then asks the pager's fling snap helper where flings
 * land from the first and last pages. It also checks separately which of FavoriteHeart's views
 * show for the favorited and unfavorited states, with no server or app state involved.
 */
package com.dorvevo.everalbumapp.lightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lightbox pages: a swipe moves one page at most, and the heart shows the favorite state.
 */
@RunWith(RobolectricTestRunner.class)
public class LightboxPagingTest {

    private static SnapRecyclerView laidOutPager(int pages) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain Activity serves only as the context for the pager.
        SnapRecyclerView pager = new SnapRecyclerView(activity);
        pager.setAdapter(new PageAdapter(pages));
        layOut(pager);
        return pager;
    }

    private static void layOut(View view) {
        // Exact specs make each MATCH_PARENT page one full 1080 px width, so every snap position
        // maps to exactly one page.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aFlingMovesOnePageAndStopsAtTheLast() {
        SnapRecyclerView pager = laidOutPager(3);
        // The pager's fling listener is its SnapHelper, and it is queried here for targets without
        // running a scroll.
        SnapHelper snap = (SnapHelper) pager.getOnFlingListener();

        // From page 0, a fling at 8000 px/s moves to page 1 and no further, while -8000 stays at
        // page 0.
        assertEquals(1, snap.findTargetSnapPosition(pager.getLayoutManager(), 8000, 0));
        assertEquals(0, snap.findTargetSnapPosition(pager.getLayoutManager(), -8000, 0));

        // After moving to page 2, the pager is laid out again so the helper sees the new page; a
        // forward fling then stays on page 2, the last.
        pager.setCurrentPosition(2);
        layOut(pager);
        assertEquals(2, snap.findTargetSnapPosition(pager.getLayoutManager(), 8000, 0));
    }

    @Test
    public void theHeartShowsFavoriteAndUnfavorite() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FavoriteHeart heart = new FavoriteHeart(activity);

        // A status of 1 with a count of 2 reads as favorited, and the filled heart shows.
        heart.setFavoriteStatus(1, false);
        heart.setFavoritesCount(2);
        assertTrue(heart.isFavorited());
        assertEquals(View.VISIBLE, heart.findViewById(R.id.favorite_button_filled).getVisibility());

        heart.setFavoriteStatus(0, false);
        // With a status of 0 and a count of 0, the empty heart shows and the count label is GONE
        // rather than showing zero.
        heart.setFavoritesCount(0);
        assertFalse(heart.isFavorited());
        assertEquals(View.VISIBLE, heart.findViewById(R.id.favorite_button_empty).getVisibility());
        assertEquals(View.GONE, heart.findViewById(R.id.favorite_count).getVisibility());
    }

    /**
     * Each page is a blank MATCH_PARENT view, and binding does nothing, since only positions
     * matter here.
     */
    private static class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int pages;

        PageAdapter(int pages) {
            this.pages = pages;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = new View(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return pages;
        }
    }
}
