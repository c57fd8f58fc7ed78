/*
 * Shared base for the refreshable memorable grids. It wires tap, long-press and selection-cleared
 * listeners on the adapter, links pull-to-refresh to a "get_all_memorables" action, and handles
 * share, add, delete and close from the select-mode toolbar. A long press enters select mode and
 * turns off pull-to-refresh; exitActionMode undoes both and asks HomeActivity to finish its action
 * mode. Store results come back through the event bus, and the fragment is registered on it only
 * between onResume and onPause. Subclasses supply the memorable type, which picks analytics values
 * and decides whether a tap opens video playback or the lightbox.
 */
package com.dorvevo.everalbumapp.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.DeleteMemorableStringHelper;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.activities.LightboxActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumCreateActivity;
import com.dorvevo.everalbumapp.mediaplayback.MediaPlaybackActivity;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.HideMemorablesCallAction;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.memorable.MemorableEditedEvent;
import com.dorvevo.everalbumapp.stores.events.network.memorables.HideMemorablesResultEvent;
import com.dorvevo.everalbumapp.stores.events.sync.GetAllMemorablesResultEvent;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.model.MemorableType;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action0;
import rx.functions.Action3;

/**
 * Reusable view code for memorables fragments
 */
public abstract class BaseRefreshableMemorablesFragment extends BaseSelectableMemorableFragment {
    /**
     * Set through the constructor's getFragmentComponent().inject(this) call, so these fields are
     * ready before onCreateView uses them.
     */
    @Inject ActionCreator actionCreator;
    @Inject NetworkStore networkStore;
    @Inject DeleteMemorableStringHelper stringResUtils;
    @Inject ShareManager shareManager;
    @Inject EverEventBus eventBus;
    @Inject AnalyticsManager analyticsManager;

    /**
     * Set by the view binder. It serves as the refresh control and also as the anchor view for
     * every Snackbar this class shows.
     */
    @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created on the first confirmed delete and reused for later ones; dismissed when a
     * HideMemorablesResultEvent arrives.
     */
    private ProgressDialog deleteProgressDialog;

    public BaseRefreshableMemorablesFragment() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_memorables_grid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call must leave both swipeRefreshLayout and mMemorableAdapter set, because
        // both are dereferenced right after it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.dorvevo_blue);

        mMemorableAdapter.setOnClickListener(new Action3<View, Memorable, Integer>() {
            @Override
            public void call(View view, Memorable memorable, Integer position) {
                // In select mode this listener does nothing; a tap opens the item only outside
                // select mode.
                if (!mMemorableAdapter.isInSelectMode()) {
                    Properties properties = new Properties();
                    properties.putValue("open_from", "timeline");
                    analyticsManager.trackSegment("lightbox:open", true, properties);
                    // Video fragments open MediaPlaybackActivity for the tapped memorable. Any
                    // other type opens the lightbox at the tapped position with this fragment's
                    // type and null for the last two arguments.
                    if(getMemorableType() == MemorableType.VIDEO) {
                        Intent i = MediaPlaybackActivity.getIntent(getActivity(), memorable);
                        getActivity().startActivity(i);
                    } else {
                        LightboxActivity.launch(getActivity(), position, getMemorableType(), null, null);
                    }
                }
            }
        });
        // When the adapter reports that its selection has been cleared, the whole select mode is
        // torn down, including HomeActivity's action mode.
        mMemorableAdapter.setOnSelectionClearedListener(new Action0() {
            @Override
            public void call() {
                exitActionMode();
            }
        });
        mMemorableAdapter.setOnLongClickListener(new Action3<View, Memorable, Integer>() {
            @Override
            public void call(View view, Memorable memorable, Integer position) {
                // Only a long press made outside select mode starts it; further long presses while
                // selecting are ignored here. Pull-to-refresh stays off until exitActionMode turns
                // it back on.
                if (!mMemorableAdapter.isInSelectMode()) {
                    swipeRefreshLayout.setEnabled(false);
                    mMemorableAdapter.setInSelectMode(true);
                    // The action-mode toolbar is started only when the host is HomeActivity; in
                    // any other activity select mode starts without it.
                    if (getActivity() instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        homeActivity.startActionMode();
                    }
                }
            }
        }
        );
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull sends the "get_all_memorables" action. The spinner keeps turning until a
        // GetAllMemorablesResultEvent reaches this fragment while it is resumed.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                actionCreator.create("get_all_memorables");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the bus delivers events here only while the
        // fragment is resumed. Unregistering happens before super.onPause.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    public void onShareClick(){
        // More than 10 selected items shows a Snackbar and shares nothing, while exactly 10 is
        // allowed: 11 selected shows the message, 10 are all passed to shareManager.share.
        if (mMemorableAdapter.getSelectedIds().size() > 10) {
            Snackbar.make(swipeRefreshLayout, "Cannot share more than 10 photos at a time.", Snackbar.LENGTH_SHORT).show();
        } else {
            shareManager.share(getActivity(), mMemorableAdapter.getSelectedItems());
        }
    }

    public void onAddClick() {
        // The ids must be read before exitActionMode, which clears the adapter's selection.
        ArrayList<Long> selectedIds = mMemorableAdapter.getSelectedIds();
        Intent i = AlbumCreateActivity.getIntent(getActivity(), selectedIds);
        startActivity(i);
        exitActionMode();
    }

    public void onCloseActionModeClick() {
        exitActionMode();
    }

    public void onDeleteClick(){
        // Needs at least one selected item, because get(0) throws on an empty list. The first
        // item's type sets the wording even when the selection mixes types.
        final List<Memorable> selected = mMemorableAdapter.getSelectedItems();
        final int size = selected.size();
        final String memorableType = selected.get(0).getMemorableType();

        // Both messages are built when Delete is clicked, so they use the item count at that
        // moment, not at confirm time.
        final String confirmationMsg = stringResUtils.getPermanentDeleteConfirmation(size, memorableType);
        final String progressMsg = stringResUtils.getDeleteProgressMessage(size, memorableType);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(confirmationMsg)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selected ids are read again at confirm time, and the request is sent
                        // before exitActionMode clears the selection.
                        actionCreator.create("a_network_request", new HideMemorablesCallAction(mMemorableAdapter.getSelectedIds()));
                        exitActionMode();
                        if (deleteProgressDialog == null) {
                            // Indeterminate and not cancelable, so it stays up until
                            // HideMemorablesResultEvent dismisses it. Later deletes reuse the same
                            // dialog with their own message.
                            deleteProgressDialog = ProgressDialog.show(getContext(), null, progressMsg, true, false);
                        } else {
                            deleteProgressDialog.setMessage(progressMsg);
                            deleteProgressDialog.show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Becoming visible logs a timeline view and then a filter change. The filter is "Photos"
        // for PHOTO, "Videos" for VIDEO, and stays "" for any other type.
        if (menuVisible) {
            analyticsManager.trackSegment("timeline:view", true);
            Properties properties = new Properties();
            MemorableType type = getMemorableType();
            String filterValue = "";
            switch (type) {
                case PHOTO:
                    filterValue = "Photos";
                    break;
                case VIDEO:
                    filterValue = "Videos";
                    break;
            }
            properties.put("Filter", filterValue);
            analyticsManager.trackSegment("timeline:filter_change", true, properties);
        }

        // Losing menu visibility while selecting ends select mode. The null check covers calls
        // made before onCreateView has set the adapter.
        if (!menuVisible && mMemorableAdapter != null && mMemorableAdapter.isInSelectMode()) {
            exitActionMode();
        }
    }

    /**
     * Undoes the long-press state: turns pull-to-refresh back on, leaves select mode, clears
     * selections and finishes HomeActivity's action mode.
     */
    private void exitActionMode() {
        swipeRefreshLayout.setEnabled(true);
        if (mMemorableAdapter != null) {
            mMemorableAdapter.setInSelectMode(false);
            mMemorableAdapter.clearSelections();
        }
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).finishActionMode();
        }
    }

    @EventBusListener
    public void onEvent(MemorableEditedEvent event) {
        Memorable memorable = event.getMemorable();
        if (getMemorableType() != MemorableType.ANY && getMemorableType().toString().equals(memorable.getMemorableType())) {
            // nothing is done for edited memorables
        }
    }

    /**
     * Handles store events when memorables are hidden
     * Prints errors if necessary and removes deletion progress dialog
     *
     * @param event HideMemorablesResultEvent
     */
    @EventBusListener
    public void onEvent(HideMemorablesResultEvent event) {
        // An error is printed and shown to the user. The dialog is dismissed on both success and
        // failure.
        if (event.getError() != null) {
            event.getError().printStackTrace();
            Snackbar.make(swipeRefreshLayout, "Could not delete. Please try again.", Snackbar.LENGTH_SHORT).show();
        }
        if (deleteProgressDialog != null) {
            deleteProgressDialog.dismiss();
        }
        // Confirming a delete has already left select mode, so this exits again only if a new
        // selection started while the request was pending.
        if (mMemorableAdapter != null && mMemorableAdapter.isInSelectMode()) {
            exitActionMode();
        }
    }

    /**
     * Handles resultEvent from Action response after calling GetAllMemorables Call
     *
     * @param event GetAllMemorablesResultEvent
     */
    @EventBusListener
    public void onEvent(GetAllMemorablesResultEvent event) {
        // Stops the spinner on any get-all result, whether or not a pull in this fragment asked
        // for it.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The returned type picks tap behaviour and the analytics filter; delete wording comes from
     * the selected items instead.
     */
    protected abstract MemorableType getMemorableType();
}
