/*
 * Hosts the navigation drawer menu as a RecyclerView. Fields are injected in onCreate and views
 * are bound in onCreateView. The DrawerMenuAdapter is built in onActivityCreated with the listener
 * given earlier through setDrawerListener. While resumed, the fragment listens on the event bus
 * and forwards profile import and upload progress events to the adapter, and the host forwards
 * contacts permission grants through onContactsPermissionGranted.
 */
package com.dorvevo.everalbumapp.drawer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.users.FacebookImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadFinishResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadStartedResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadingAssetResultEvent;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;

import javax.inject.Inject;

import rx.Subscription;

public class NavDrawerFragment extends BaseFragment {

    @Inject EventBus eventBus;
    @Inject UploadAssetStore uploadAssetStore;

    @Bind(R.id.rv_menu)
    RecyclerView rvMenu;

    private DrawerMenuAdapter adapter;
    private DrawerMenuAdapter.DrawerInterface drawerListener;
    private Subscription fbImportSub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_drawer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onResume registers with eventBus, so the bus field is set
        // in time.
        getComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // drawerListener is read only here, so setDrawerListener must be called before
        // onActivityCreated. A later call does not reach the adapter.
        adapter = new DrawerMenuAdapter(getActivity(), drawerListener);

        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes need not trigger a full relayout.
        rvMenu.setHasFixedSize(true);
        rvMenu.setAdapter(adapter);
        rvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMenu.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus is registered only between onResume and onPause, so upload events sent while
        // paused are missed. The current upload store keeps no counts (the upload service holds
        // them), so the gallery tile catches up with the next upload event.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);

        // Only a live subscription is unsubscribed; a null or already finished one is left alone.
        if(fbImportSub != null && !fbImportSub.isUnsubscribed()) {
            fbImportSub.unsubscribe();
        }
    }

    public void setDrawerListener(DrawerMenuAdapter.DrawerInterface drawerListener) {
        this.drawerListener = drawerListener;
    }

    @EventBusListener
    public void onEvent(FacebookImportResultEvent event) {
        if (adapter != null) {
            adapter.updateProfilePicture();
        }
    }

    @EventBusListener
    public void onEvent(UploadStartedResultEvent event) {
        // No null check is needed here, because registration happens in onResume, after
        // onActivityCreated has created the adapter.
        adapter.setGalleryUploadCount(event.getTotalUploadCount());
    }

    @EventBusListener
    public void onEvent(UploadingAssetResultEvent event) {
        adapter.setGalleryUploadPosition(event.getCurrentUploadPosition());
    }

    @EventBusListener
    public void onEvent(UploadFinishResultEvent event) {
        adapter.setGalleryUploadComplete();
    }

    /**
     * The adapter is not checked, so a call before onActivityCreated throws NullPointerException.
     */
    public void onContactsPermissionGranted() {
        adapter.onContactsPermissionsGranted();
    }
}
