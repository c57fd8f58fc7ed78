/*
 * Shows the story feed. onCreateView injects dependencies, binds views, builds the delegate
 * adapter and an infinite-scroll listener, then creates the presenter, which drives the screen
 * back through the StoryFeedView methods. Pull-to-refresh asks the presenter for stories newer
 * than the top story's date, and scrolling toward the end asks for stories older than a date taken
 * from the bottom of the list. Presenter subscriptions run between onStart and onStop.
 */
package com.dorvevo.everalbumapp.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.LoadMoreScrollListener;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.LightboxActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.feed.adapterdelegates.AdapterDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryAlbumDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryHeaderDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryMemorablesDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryUploadStatusDelegate;
import com.dorvevo.everalbumapp.fragments.FABFragment;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evermodels.Story;
import com.dorvevo.evermodels.User;
import com.segment.analytics.Properties;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public final class StoryFeedFragment extends FABFragment implements StoryFeedView {

    /**
     * Filled by the inject call in onCreateView; used when a memorable opens the lightbox.
     */
    @Inject AnalyticsManager analyticsManager;

    @Bind(R.id.refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.story_list) RecyclerView feedListView;

    private StoryFeedAdapter storyFeedAdapter;

    private StoryFeedPresenter presenter;

    /**
     * The same object as the first delegate given to the adapter, kept with its concrete type so
     * upload and free-space callbacks can reach it.
     */
    private StoryUploadStatusDelegate uploadStatusDelegate;

    /**
     * The presenter stops or resets its loading state through preventLoading and hideLoadingMore.
     */
    private LoadMoreScrollListener scrollListener;

    public static StoryFeedFragment newInstance() {
        return new StoryFeedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first so analyticsManager is set before any click handler can use
        // it.
        getFragmentComponent().inject(this);
        final View view = inflater.inflate(R.layout.fragment_story_feed, container, false);
        // Fills the @Bind fields; swipeRefreshLayout and feedListView are null before this.
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.dorvevo_blue);
        swipeRefreshLayout.setOnRefreshListener(new FeedRefreshListener());
        feedListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and scroll listener must exist before the presenter, because
        // presenter.onStart immediately calls onUploadStarted and onAssetUpload, which use
        // uploadStatusDelegate and storyFeedAdapter.
        setupAdapter();
        setupInfiniteScrolling();
        presenter = new StoryFeedPresenter(this);
        return view;
    }

    @Override public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override public void onStop() {
        // The presenter is stopped before the fragment's own onStop, the reverse of onStart.
        presenter.onStop();
        super.onStop();
    }

    @Override public void onDestroyView() {
        // Detaches the listener so a pull gesture on the old view can no longer reach the adapter
        // or presenter.
        swipeRefreshLayout.setOnRefreshListener(null);
        super.onDestroyView();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public boolean shouldShowFAB() {
        return false;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void updateStoryItem(Story story) {

    }

    @Override
    public void updateStoryItems(List<Story> stories) {
        // Replaces the adapter's whole list each time the story store emits.
        storyFeedAdapter.setItems(stories);
    }

    @Override
    public void preventLoading() {
        scrollListener.preventLoading();
    }

    @Override
    public void hideLoadingMore() {
        scrollListener.setIsLoadingMore(false);
    }

    @Override
    public void updateFreeSpace(Double space) {
        uploadStatusDelegate.onFreeableSpaceUpdated(storyFeedAdapter, space);
    }

    @Override
    public void onUploadStarted(int count) {
        uploadStatusDelegate.onUploadStart(storyFeedAdapter, count);
    }

    @Override
    public void onAssetUpload(int position, Memorable memorable) {
        uploadStatusDelegate.onUploadingAsset(storyFeedAdapter, position, memorable);
    }

    @Override
    public void onUploadFinished() {
        uploadStatusDelegate.onUploadFinish(storyFeedAdapter);
    }

    private void setupInfiniteScrolling() {
        scrollListener = new LoadMoreScrollListener(3) {
            @Override
            public void onLoadMore(int page) {
                // When the trailing stories are NUX, the date of the earliest of that run is used;
                // otherwise the result is null and the last story's date is used, so the request
                // always has a before-date taken from the bottom of the list.
                Date oldestStoryDate = storyFeedAdapter.getOldestNonNuxStoryDate();
                if(oldestStoryDate == null) {
                    oldestStoryDate = storyFeedAdapter.getOldestStoryDate();
                }
                presenter.loadOlderStories(oldestStoryDate);
            }
        };
        feedListView.addOnScrollListener(scrollListener);
    }

    private void setupAdapter() {
        AdapterDelegate<Story, RecyclerView.ViewHolder> uploadStatusAd = new StoryUploadStatusDelegate
                (new Action0() {
                    @Override
                    public void call() {
                        startFreeSpaceActivity();
                    }
                });
        // Cast back to the concrete type so the fragment can forward upload and free-space updates
        // to it.
        uploadStatusDelegate = (StoryUploadStatusDelegate) uploadStatusAd;
        AdapterDelegate<Story, RecyclerView.ViewHolder> albumAd = new StoryAlbumDelegate(new Action1<Long>() {
            @Override
            public void call(Long albumId) {
                AlbumDetailActivity.launch(getActivity(), albumId);
            }
        });

        AdapterDelegate<Story, RecyclerView.ViewHolder> memAd = new StoryMemorablesDelegate(new Action2<Integer, List<Long>>() {
            @Override
            public void call(Integer position, List<Long> longs) {
                Properties properties = new Properties();
                // Records that the lightbox was opened from the feed before launching it.
                properties.putValue("open_from", "feed");
                analyticsManager.trackSegment("lightbox:open", true, properties);
                LightboxActivity.launch(getActivity(), position, longs);
            }
        });
        AdapterDelegate<Story, RecyclerView.ViewHolder> headerAd = new StoryHeaderDelegate(new Action1<User>() {
            @Override
            public void call(User user) {
            }
        }, new Action1<Long>() {
            @Override
            public void call(Long nuxAlbumId) {
                // Opens the album whose id the header delegate passes.
                AlbumDetailActivity.launch(getActivity(), nuxAlbumId);
            }
        });
        storyFeedAdapter =
                new StoryFeedAdapter(uploadStatusAd, headerAd, albumAd, memAd);
        // Any full data-change notification, such as new stories arriving, stops the refresh
        // spinner.
        storyFeedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        feedListView.setAdapter(storyFeedAdapter);
    }

    private final class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Date of the story at position 0, sent to the presenter as the after-date for newer
            // stories.
            Date afterDate = storyFeedAdapter.getMostRecentStoryDate();
            presenter.loadNewestStories(afterDate);
        }
    }

    private void startFreeSpaceActivity() {
        Intent intent = new Intent(getActivity(), FreeSpaceActivity.class);
        // Tells FreeSpaceActivity that it was launched from the feed's action.
        intent.putExtra("free_space_context", "feed_action");
        startActivity(intent);
    }
}
