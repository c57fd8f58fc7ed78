/*
 * Turns grid input and bus events into calls on a PhotosView that it holds only weakly. Before
 * every view call it checks that the view is still reachable, so calls after the view is gone are
 * dropped. Its collaborators come from the application component in the constructor. register and
 * unregister decide when the onEvent handlers for hide results and upload start and finish can
 * reach the view.
 */
package com.dorvevo.everalbumapp.home.photos;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.HideMemorablesRequest;
import com.dorvevo.everalbumapp.stores.events.network.memorables.HideMemorablesResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadFinishEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadStartedEvent;

import java.lang.ref.WeakReference;

public class PhotosPresenter {
    /**
     * Set by PhotosPresenter_MembersInjector during the inject call in the constructor.
     */
    Dispatcher actionDispatcher;
    AnalyticsManager analytics;
    EventBus eventBus;
    /**
     * A weak reference, so the presenter does not keep the fragment from being collected.
     */
    private final WeakReference<PhotosView> view;

    public PhotosPresenter(PhotosView view) {
        // Injects itself from the application component, so DorvevoApp.getInstance() must
        // already be set up.
        InjectionComponent.builder().component(DorvevoApp.getInstance().getComponent()).build().inject(this);
        this.view = new WeakReference<>(view);
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    public void register() {
        eventBus.register(this);
    }

    public void share(long[] memorableIds) {
        // Example: exactly 10 ids are shared, while 11 produce the limit message.
        PhotosView view = this.view.get();
        if (view != null) {
            // The limit message appears for more than 10 ids; otherwise shareMemorables is called.
            if (memorableIds.length > 10) view.showShareLimitMessage();
            else view.shareMemorables(memorableIds);
        }
    }

    public void onItemClicked(boolean isSelectionMode, int itemPosition) {
        if (!isSelectionMode) {
            // Analytics is recorded even if the view has already been collected.
            analytics.trackLightboxOpened("timeline");
            if (view.get() != null) view.get().openLightbox(itemPosition);
        }
    }

    public void onSelectionChanged(boolean isInSelectionMode) {
        // A long-press while already selecting does nothing here; the adapter handles the change
        // of selection.
        if (!isInSelectionMode && view.get() != null)
            view.get().onSelectionStarted();
    }

    public void onVisibilityChanged(boolean isVisibleToUser, boolean isInSelectionMode) {
        // Selection ends only when the tab becomes hidden while selecting; a visible tab keeps its
        // selection.
        if (!isVisibleToUser && isInSelectionMode && view.get() != null)
            view.get().finishSelection();
    }

    public void deleteMemorables(long[] idsArray) {
        // The hide request is sent even if the view is gone; only the progress dialog depends on
        // the view.
        actionDispatcher.dispatch("a_network_request", new HideMemorablesRequest(idsArray));
        if (view.get() != null)
            view.get().showProgressDialog();
    }

    public void addToAlbum(long[] idsArray) {
        PhotosView view = this.view.get();
        if(view != null) {
            // The album screen is opened before the selection is cleared.
            view.openAddToAlbum(idsArray);
            view.finishSelection();
        }
    }

    public void onCancelSelection() {
        if(view.get() != null) view.get().finishSelection();
    }

    public void onEvent(HideMemorablesResultEvent event) {
        // An error is only printed. onHideFinished still runs, so the progress dialog closes on
        // both success and failure.
        if(event.getError() != null)
            event.getError().printStackTrace();
        if(view.get() != null)
            view.get().onHideFinished();
    }

    public void onEvent(UploadStartedEvent event) {
        // Upload start and finish just flip the adapter's in-progress flag through the view.
        if (view.get() != null)
            view.get().onUploadStarted();
    }

    public void onEvent(UploadFinishEvent event) {
        if (view.get() != null)
            view.get().onUploadFinished();
    }

}
