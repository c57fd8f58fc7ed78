/*
 * Routes each feed row to one of several delegates, with the stories themselves held by the base
 * adapter in mItems. getItemViewType asks the delegates in order and takes the type from the first
 * that can handle the position; creating and binding then use the first delegate that claims that
 * type. Date helpers read story header dates for paging.
 */
package com.dorvevo.everalbumapp.feed;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.adapters.base.RecycleViewBaseAdapter;
import com.dorvevo.everalbumapp.feed.adapterdelegates.AdapterDelegate;
import com.dorvevo.evermodels.Story;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StoryFeedAdapter extends RecycleViewBaseAdapter<Story, RecyclerView.ViewHolder> {

    private List<AdapterDelegate<Story, RecyclerView.ViewHolder>> delegates;

    @SafeVarargs
    public StoryFeedAdapter(AdapterDelegate<Story, RecyclerView.ViewHolder>... delegates) {
        // Argument order is priority order: in every loop below the first matching delegate wins.
        this.delegates = Arrays.asList(delegates);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(viewType)) {
                return delegates.get(i).onCreateViewHolder(parent, viewType);
            }
        }
        // Reached when getItemViewType returned a type, possibly the base adapter's fallback, that
        // no delegate claims.
        throw new IllegalStateException("Found a view type without a corresponding delegate");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(viewType)) {
                delegates.get(i).onBindViewHolder(mItems, position, holder);
                // Only the first matching delegate binds; if none matches, the holder is left
                // unbound without error.
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).canHandlePosition(mItems, position)) {
                return delegates.get(i).getItemViewType(mItems, position);
            }
        }
        // Used only when no delegate accepts the position.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Reports twice the story count plus one, e.g. 3 stories give 7 rows at positions 0 to 6,
        // and delegates receive those raw positions alongside mItems.
        return super.getItemCount() * 2 + 1;
    }

    @Nullable
    public Date getOldestNonNuxStoryDate() {
        // Walks backwards from the last story while stories are NUX. Example: for [A, B(nux),
        // C(nux)], C sets the date and offset becomes 2, getItem(1) is B, so the date becomes B's,
        // then getItem(0) is A and the loop stops. Returns null when the last story is not NUX.
        int offset = 1;
        Date date = null;
        int size;
        // Walk backwards from the last story while the stories are NUX ones
        for (Story story = getLast(); story != null && story.isNux; story = getItem(size - offset)) {
            date = story.header.date;
            size = mItems.size();
            offset++;
        }
        return date;
    }

    public Date getMostRecentStoryDate() {
        return getDateForPosition(0);
    }

    public Date getOldestStoryDate() {
        // Date of the story at the last index of mItems.
        return getDateForPosition(mItems.size() - 1);
    }

    @Nullable
    protected Date getDateForPosition(int lastPos) {
        Date date = null;
        Story story = getItem(lastPos);
        if (story != null) {
            date = story.header.date;
        }
        return date;
    }
}
