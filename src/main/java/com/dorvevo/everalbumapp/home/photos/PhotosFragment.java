/*
 * Grid tab for memorables that hands user input to a PhotosPresenter, which answers back through
 * the PhotosView methods. onCreateView attaches click and long-click listeners to the base adapter
 * and creates the presenter. onViewCreated attaches an observer that switches between the loading
 * and empty views. Showing and hiding the tab registers and unregisters the presenter on the event
 * bus. The adapter holds selection mode, and the parent PhotosVideosFavoritesFragment enters and
 * leaves action mode to match. Delete flows from confirmDelete to presenter.deleteMemorables and
 * showProgressDialog, and ends when a hide result calls onHideFinished.
 */
package com.dorvevo.everalbumapp.home.photos;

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

import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.home.HomeTabHost;
import com.dorvevo.everalbumapp.home.PhotosVideosFavoritesFragment;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.stores.UserStore;

import rx.Observable;
import rx.functions.Action2;

public class PhotosFragment extends BaseSelectableMemorableFragment implements PhotosView{
    /**
     * Filled by PhotosFragment_MembersInjector, which must sit in this package because these
     * fields are package-private.
     */
    DeleteMessages deleteMessages;
    MediaShareHelper mediaShareHelper;
    UserStore userStore;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    FreeSpaceInfoProvider freeSpaceInfoProvider;
    protected MemorableLoader memorableLoader;
    @BindView(R.id.loading_state)
    ProgressBar loadingState;
    @BindView(R.id.null_state)
    View nullState;
    /**
     * Created lazily on the first delete and reused after that; onHideFinished dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays null until onCreateView runs, so presenter calls before then would fail.
     */
    private PhotosPresenter presenter;

    public static PhotosFragment createWithColumns(int numOfColumns) {
        PhotosFragment fragment = new PhotosFragment();
        Bundle args = new Bundle();
        args.putInt("num_of_columns_key", numOfColumns);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Injection happens in the constructor, so injected fields are set before any lifecycle
     * callback.
     */
    public PhotosFragment() {
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must have created the adapter, because listeners are attached to it
        // right after.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.adapter.setOnItemClickListener(new Action2<Long, Integer>() {
            @Override
            public void call(Long itemId, Integer itemPosition) {
                // The presenter opens the lightbox only while not in selection mode.
                presenter.onItemClicked(adapter.isSelectionMode(), itemPosition);
            }
        });
        adapter.setOnItemLongClickListener(new Action2<Long, Integer>() {
            @Override
            public void call(Long itemId, Integer newSelectionCount) {
                // Only the current selection mode is forwarded. The presenter starts selection
                // only if it is not already active.
                presenter.onSelectionChanged(adapter.isSelectionMode());
            }
        });


        // Created after the listeners are attached, but the listeners read the field only when
        // they fire, so it is set before any click.
        presenter = new PhotosPresenter(this);
        return view;
    }

    private AdapterObserver adapterObserver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new observer is made for each view and registered before super.onViewCreated, so
        // change notifications raised during base setup already update the empty state.
        adapterObserver = new AdapterObserver();
        adapter.registerAdapterDataObserver(adapterObserver);
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onTabShown() {
        // While the tab is shown, the presenter's onEvent handlers can deliver hide and upload
        // results; hiding the tab unregisters it again.
        presenter.register();
    }

    @Override
    public void onTabHidden() {
        presenter.unregister();
    }

    @Override
    protected HomeTabHost getTabHost() {
        // The cast assumes the pager placed this fragment under a PhotosVideosFavoritesFragment;
        // any other parent throws ClassCastException.
        return (PhotosVideosFavoritesFragment) getParentFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so each view instance removes its own
        // observer.
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }

    @Override protected Observable<Pair<Cursor, Cursor>> getCursorObservable() {
        return memorableLoader.loadMemorables();
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_photos;
    }

    @Override protected RecyclerView findRecyclerView() {
        return recyclerView;
    }

    @Override
    public void showShareLimitMessage() {
        // The plural is formatted for 10 to match the presenter, which shows this message when
        // more than 10 ids are selected.
        String errMessage = getString(R.string.share_no_more_than_10_s, getResources().getQuantityString(R.plurals.photo_plural, 10));
        Snackbar.make(getRecyclerView(), errMessage, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        int selectionCount = adapter. getSelectedCount();
        // With nothing selected, no dialog is shown and the selection is simply ended.
        if(selectionCount == 0) {
            finishSelection();
            return;
        }
        String message = deleteMessages.getDeleteProgressDefaultMessage(selectionCount);
        // The dialog is created once and then reused; a reused dialog gets the current message.
        if(progressDialog == null)
            progressDialog = ProgressDialog.show(getContext(), null, message, true, false);
        else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        // Selection ends as soon as the dialog is up, so the grid leaves selection mode while the
        // hide request is pending.
        finishSelection();
    }

    @Override
    public void onSelectionStarted() {
        // The adapter enters selection mode first, then the parent switches to action mode.
        adapter. setSelectionMode(true);
        ((PhotosVideosFavoritesFragment) getParentFragment()).enterActionMode();
    }

    @Override
    public void finishSelection() {
        // The null guard covers calls made before the view exists. notifyDataSetChanged redraws
        // the items without selection marks, and the parent still leaves action mode either way.
        if (adapter != null) {
            adapter.setSelectionMode(false);
            adapter.notifyDataSetChanged();
        }
        ((PhotosVideosFavoritesFragment) getParentFragment()).exitActionMode();
    }

    @Override
    public void openLightbox(int position) {
        // Photos pass 10 here, where favorites pass 30.
        startActivity(LightboxActivity.createIntent(getContext(), position, 10));
    }

    @Override
    public void openAddToAlbum(long[] idsArray) {
        startActivity(AddPhotosToAlbumActivity.createIntent(getActivity(), idsArray));
    }


    @Override
    public void shareMemorables(long[] memorableIds) {
        mediaShareHelper.shareMediaIds(getActivity(), memorableIds, R.string.analytics_photos_tab);
    }

    /**
     * The MemorableActions callbacks map onto presenter actions: onEnter shares, onExit adds to an
     * album, onPause2 cancels the selection and onDestroy2 asks to confirm delete.
     */
    @Override
    public void onEnter() {
        presenter.share(adapter.getSelectedIds());
    }

    @Override
    public void onExit() {
        presenter.addToAlbum(adapter.getSelectedIds());
    }

    @Override
    public void onPause2() {
        presenter.onCancelSelection();
    }

    @Override
    public void onDestroy2() {
        confirmDelete();
    }

    /**
     * Shows a confirm dialog only when something is selected. The positive button starts the
     * delete, and the negative button just closes the dialog.
     */
    private void confirmDelete() {
        int selectionCount = adapter. getSelectedCount();
        if(selectionCount == 0)
            return;
        String message = deleteMessages.getPermanentDeleteAllMessage(selectionCount);
        new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selected ids are read when the button is pressed, not when the
                        // dialog is built.
                        presenter.deleteMemorables(adapter.getSelectedIds());
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }


    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // setMenuVisibility can arrive before onCreateView has run, so the adapter check keeps the
        // presenter from being used too early. If the tab is hidden while selecting, the presenter
        // ends the selection.
        if (adapter != null) {
            presenter.onVisibilityChanged(visible, adapter.isSelectionMode());
        }
    }

    @Override
    public void onHideFinished() {
        // Runs on every hide result, success or error. showProgressDialog normally ends selection
        // already, so finishSelection runs again only if selection was restarted meanwhile.
        if (progressDialog != null) progressDialog.dismiss();
        if (adapter != null && adapter.isSelectionMode()) finishSelection();
    }

    @Override
    public void onUploadStarted() {
        // Upload state from bus events is pushed into the adapter, which decides how items reflect
        // it.
        this.adapter.setBackupInProgress(true);
    }

    @Override
    public void onUploadFinished() {
        this.adapter.setBackupInProgress(false);
    }

    /**
     * Any data change hides the spinner. Example: 0 items shows null_state, and 12 items hides it.
     */
    private void updateEmptyState(int itemCount) {
        loadingState.setVisibility(View.GONE);
        nullState.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the whole-set onChanged notification updates the empty state; item-range notifications
     * keep the default behaviour.
     */
    private class AdapterObserver extends RecyclerView.AdapterDataObserver {
        @Override public void onChanged() {
            updateEmptyState(adapter.getItemCount());
        }
    }
}
