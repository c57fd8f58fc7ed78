/*
 * Shows video memorables in a refreshable grid with two banners whose visibility depends on
 * premium status from userStore. Non-premium users see the upgrade banner and cannot pull to
 * refresh. Premium users can refresh, and an adapter observer shows a no-videos banner whenever
 * the adapter is empty. The observer lives from onViewCreated to onDestroyView, and upload start
 * and finish events flip the adapter's in-progress flag.
 */
package com.dorvevo.everalbumapp.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadFinishResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadStartedResultEvent;
import com.dorvevo.model.MemorableType;

import javax.inject.Inject;

import rx.Observable;

public class VideosFragment extends BaseRefreshableMemorablesFragment {

    @Inject
    UserStore userStore;


    @Bind(R.id.upgrade_banner)
    View upgradeBanner;

    @Bind(R.id.no_videos_banner)
    View noVideosBanner;

    private NoVideosAdapterDataObserver adapterDataObserver;

    public VideosFragment() {
    }

    /**
     * The column count travels only in the arguments bundle under num_of_columns_key, so it
     * survives when the platform re-creates the fragment.
     */
    public static VideosFragment newInstance(int numberOfColumns) {
        VideosFragment gridFragment = new VideosFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num_of_columns_key", numberOfColumns);
        gridFragment.setArguments(bundle);
        return gridFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_videos;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Inject first so userStore is set before the rest of view setup, including
        // updateUpgradeBannerVisibility below.
        getFragmentComponent().inject(this);
        super.onViewCreated(view, savedInstanceState);

        adapterDataObserver = new NoVideosAdapterDataObserver();
        mMemorableAdapter.registerAdapterDataObserver(adapterDataObserver);

        updateUpgradeBannerVisibility();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, before super tears down the view, keeps onChanged from touching
        // noVideosBanner once the view is destroyed.
        mMemorableAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        super.onDestroyView();
    }

    private void updateUpgradeBannerVisibility() {
        swipeRefreshLayout.setEnabled(userStore.isPremium());
        // Premium users get a null listener, which also clears any listener set earlier.
        upgradeBanner.setOnClickListener(userStore.isPremium() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        upgradeBanner.setVisibility(userStore.isPremium() ? View.GONE : View.VISIBLE);
    }

    private void updateNoVideosBannerVisibility(int itemCount) {
        // For non-premium users the no-videos banner stays as the layout set it. For premium users
        // a count of 0 gives VISIBLE and a count of 3 gives GONE, and setVisibility runs only when
        // the value changes.
        if (userStore.isPremium()) {
            int bannerVisibility = itemCount == 0 ? View.VISIBLE : View.GONE;
            if (bannerVisibility != this.noVideosBanner.getVisibility()) {
                this.noVideosBanner.setVisibility(bannerVisibility);
            }
        }
    }

    @Override
    protected MemorableType getMemorableType() {
        return MemorableType.VIDEO;
    }

    @Override
    protected Observable<Cursor> getMemorablesObservable() {
        return everStoreManager.getAllDisplayableVideos(false);
    }

    @EventBusListener
    public void onEvent(@NonNull UploadStartedResultEvent uploadStartedResultEvent) {
        mMemorableAdapter.setUploadsInProgress(true);
    }

    @EventBusListener
    public void onEvent(@NonNull UploadFinishResultEvent uploadFinishResultEvent) {
        mMemorableAdapter.setUploadsInProgress(false);
    }

    /**
     * Only onChanged is overridden, so the banner updates on full data-set notifications but not
     * on item range insert or remove notifications.
     */
    private class NoVideosAdapterDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            VideosFragment.this.updateNoVideosBannerVisibility(VideosFragment.this.mMemorableAdapter.getItemCount());
        }
    }
}
