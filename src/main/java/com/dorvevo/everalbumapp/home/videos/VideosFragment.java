/*
 * Shows the videos tab of the home screen as a selectable grid, loading rows through
 * memorableLoader and passing clicks, long clicks and menu actions to a VideosPresenter, which
 * calls back through VideosView. Entering and leaving selection mode here also calls
 * enterActionMode and exitActionMode on the parent PhotosVideosFavoritesFragment. For verified
 * users, a loading spinner or an empty-state view appears depending on the adapter's item count.
 * Unverified users see an upgrade overlay whose button starts a free trial. The presenter
 * registers on the event bus only between onTabShown and onTabHidden.
 */
package com.dorvevo.everalbumapp.home.videos;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment;
import com.dorvevo.everalbumapp.home.HomeTabHost;
import com.dorvevo.everalbumapp.home.PhotosVideosFavoritesFragment;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.stores.UserStore;

import rx.Observable;
import rx.functions.Action2;

public class VideosFragment extends BaseSelectableMemorableFragment implements VideosView {

    UserStore userStore;
    MediaShareHelper shareHelper;
    DeleteMessages deleteMessages;
    MemorableLoader memorableLoader;
    @BindView(R.id.videos_recycler_view) RecyclerView memorableGridView;
    @BindView(R.id.loading_state) ProgressBar loadingState;
    @BindView(R.id.videos_paid_null_state) View paidNullState;
    @BindView(R.id.videos_free_upgrade_overlay) View freeUpgradeOverlay;

    private VideosPresenter presenter;

    private ProgressDialog progressDialog;

    private EmptyStateObserver emptyStateObserver;

    /**
     * The column count travels in the arguments bundle so it survives fragment recreation, which
     * uses only the no-argument constructor.
     */
    public static VideosFragment newInstance(int columns) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putInt("num_of_columns_key", columns);
        fragment.setArguments(args);
        return fragment;
    }

    public VideosFragment() {
        // Injection runs in the constructor, so userStore, memorableLoader and the other injected
        // fields are set before any lifecycle callback uses them.
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // adapter must exist once the base call returns, because both listeners below are attached
        // to it.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A plain click opens the lightbox only outside selection mode; the presenter ignores it
        // while selecting.
        adapter.setOnItemClickListener(new Action2<Long, Integer>() {
            @Override
            public void call(Long memorableId, Integer position) {
                presenter.onItemOpened(adapter.isSelectionMode(), memorableId);
            }
        });

        // A long click turns selection mode on when it is off; a long click during selection
        // changes nothing.
        adapter.setOnItemLongClickListener(new Action2<Long, Integer>() {
            @Override
            public void call(Long memorableId, Integer position) {
                presenter.onSelectionToggled(adapter.isSelectionMode());
            }
        });

        // The listeners above use presenter but fire only on later input, so creating it here
        // still sets it in time; every presenter call in this class needs onCreateView to have run
        // first.
        presenter = new VideosPresenter(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registering before the base call lets any adapter change raised during that call reach
        // updateStateViews.
        emptyStateObserver = new EmptyStateObserver();
        adapter.registerAdapterDataObserver(emptyStateObserver);

        updateUpgradeOverlay();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_videos;
    }

    @Override
    protected Observable<Pair<Cursor, Cursor>> getCursorObservable() {
        return memorableLoader.loadMemorablesSorted();
    }

    @Override
    protected RecyclerView findRecyclerView() {
        return memorableGridView;
    }

    /**
     * Event-bus registration follows tab visibility, so upload and hide results reach this
     * fragment only while the tab is shown.
     */
    @Override
    public void onTabShown() {
        presenter.onStart();
    }

    @Override
    public void onTabHidden() {
        presenter.onStop();
    }

    @Override
    protected HomeTabHost getTabHost() {
        // The cast throws ClassCastException if this fragment sits under any other parent.
        return (PhotosVideosFavoritesFragment)getParentFragment();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base teardown, mirroring onViewCreated, so the observer stops
        // updating loadingState and paidNullState once the views go away.
        adapter.unregisterAdapterDataObserver(emptyStateObserver);
        super.onDestroyView();
    }

    /**
     * Called on view creation and after a purchase result. For example, a verified user with 0
     * items gets the spinner shown and the overlay hidden, while an unverified user gets the
     * overlay whatever the item count.
     */
    @Override
    public void updateUpgradeOverlay() {
        if (userStore.isUserVerified()) {
            // Paid users should see the loading spinner if they don't have any items
            loadingState.setVisibility(!hasItems() ? View.VISIBLE : View.GONE);
            freeUpgradeOverlay.setVisibility(View.GONE);
        }
        else {
            loadingState.setVisibility(View.GONE);
            freeUpgradeOverlay.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasItems() {
        // False before the adapter exists, so that case counts as empty.
        return adapter != null && adapter.getItemCount() > 0;
    }

    @Override
    public void showShareLimitMessage() {
        // The plural form is chosen for the count 10, matching the limit in
        // VideosPresenter.shareItems.
        int maximum = 10;
        //noinspection ConstantConditions
        String plurals = getResources().getQuantityString(R.plurals.video_plural, maximum);
        String message = getString(R.string.share_no_more_than_10_s, plurals);

        Snackbar.make(getRecyclerView(), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showDeleteProgress() {
        // With nothing selected no dialog appears; selection mode is simply left.
        int selectedCount = adapter.getSelectedCount();
        if (selectedCount == 0) {
            exitSelectionMode();
            return;
        }

        String message = deleteMessages.getDeleteProgressDefaultMessage(selectedCount);

        // One dialog is created lazily and reused, and later deletes only replace its message and
        // show it again. It is indeterminate and the user can't cancel it; onMemorablesHidden is
        // where it is dismissed.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getContext(), null, message, true, false);
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        // Leaving selection mode clears the selection, which is why the count was read first.
        exitSelectionMode();
        return;
    }

    @Override
    public void enterSelectionMode() {
        adapter.setSelectionMode(true);
        ((PhotosVideosFavoritesFragment)getParentFragment()).enterActionMode();
    }

    @Override
    public void exitSelectionMode() {
        // adapter may be null here; the parent's action mode is exited either way.
        if (adapter != null) {
            adapter.setSelectionMode(false);
            adapter.clearSelection();
        }
        ((PhotosVideosFavoritesFragment)getParentFragment()).exitActionMode();
    }

    @Override
    public void openLightbox(long memorableId) {
        startActivity(LightboxActivity.createIntentForMemorable(getActivity(), memorableId));
    }

    @Override
    public void addToAlbum(long[] memorableIds) {
        startActivity(AddPhotosToAlbumActivity.createIntent(getActivity(), memorableIds));
    }

    @OnClick(R.id.start_free_trial_button)
    public void onStartFreeTrialClick() {
        presenter.startFreeTrial();
    }

    @Override
    public void shareMemorables(long[] memorableIds) {
        shareHelper.shareMediaIds(getActivity(), memorableIds, R.string.analytics_videos_tab);
    }

    /**
     * Runs on each full adapter change and always hides the spinner. For verified users the
     * empty-state view shows only when there are 0 items; for unverified users paidNullState is
     * left as it was.
     */
    private void updateStateViews(boolean isUserVerified, boolean hasItems) {
        loadingState.setVisibility(View.GONE);

        if (isUserVerified) {
            paidNullState.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onEnter() {
        // onEnter shares the selected ids, and the presenter caps a share at 10.
        presenter.shareItems(adapter.getSelectedIds());
    }

    @Override
    public void onPause2() {
        exitSelectionMode();
    }

    @Override
    public void onDestroy2() {
        // onDestroy2 asks for confirmation instead of deleting at once.
        confirmDelete();
    }

    @Override
    public void onExit() {
        // onExit adds the selected ids to an album, and the presenter then leaves selection mode.
        presenter.onAddToAlbum(adapter.getSelectedIds());
    }

    private void confirmDelete() {
        int numItems = adapter.getSelectedCount();
        // With 0 selected no dialog is shown.
        if (numItems == 0) {
            return;
        }

        String message = deleteMessages.getPermanentDeleteAllMessage(numItems);
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ids are read when Delete is tapped, not when the dialog opens; Cancel
                        // has no listener and only closes the dialog.
                        presenter.deleteItems(adapter.getSelectedIds());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // When the menu becomes hidden during selection, selection mode ends; the check is skipped
        // while adapter is null.
        if (adapter != null) {
            presenter.onSelectionExit(menuVisible, adapter.isSelectionMode());
        }
    }

    @Override
    public void onMemorablesHidden() {
        // Runs when the hide request's result event arrives, whether it failed or not. It closes
        // the delete dialog and leaves selection mode if still in it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (adapter != null && adapter.isSelectionMode()) {
            exitSelectionMode();
        }
    }

    @Override
    public void onUploadStarted() {
        adapter.setBackupInProgress(true);
    }

    @Override
    public void onUploadFinished() {
        adapter.setBackupInProgress(false);
    }

    /**
     * Only onChanged is overridden, and the other RecyclerView.AdapterDataObserver callbacks do
     * nothing by default. Item-range notifications therefore leave the state views unchanged, and
     * only full data-set changes refresh them.
     */
    private class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            updateStateViews(userStore.isUserVerified(), hasItems());
        }
    }
}
