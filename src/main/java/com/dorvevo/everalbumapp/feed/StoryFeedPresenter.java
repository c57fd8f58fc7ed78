/*
 * Connects the feed view to the app's stores. onStart subscribes to the story table and the
 * freeable-space calculation, delivering results on the injected main-thread scheduler, registers
 * on the event bus, and replays the current upload state to the view; onStop undoes all three.
 * Loads are sent as "get_feed" actions, and their GetFeedResultEvent only updates loading
 * indicators, since stories reach the view through the story-table subscription.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.freespace.FreeSpaceManager;
import com.dorvevo.everalbumapp.injection.component.DaggerPresenterComponent;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.sync.GetFeedCallAction;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.sync.GetFeedResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadFinishResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadStartedResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadingAssetResultEvent;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.evermodels.Story;
import com.dorvevo.everstore.EverStoreManager;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class StoryFeedPresenter {

    @Inject ActionCreator actionCreator;

    @Inject EverStoreManager everStoreManager;

    @Inject EverEventBus eventBus;

    @Inject FreeSpaceManager freeSpaceManager;

    @Inject NetworkStore networkStore;

    @Inject UserStore userStore;

    @Inject UploadAssetStore uploadAssetStore;

    @Inject @Named("scheduler_main_thread") Scheduler observerOn;

    private final StoryFeedView view;
    private Subscription storySub;
    private Subscription freableSpaceSub;

    public StoryFeedPresenter(StoryFeedView view) {
        // Fields are injected from the application component in the constructor, so they are set
        // before onStart runs.
        DaggerPresenterComponent.builder()
                .applicationComponent(DorvevoApp.get().getComponent())
                .build().inject(this);
        this.view = view;
    }

    public void onStart() {
        setupStoryTableSubscriber();
        setupFreeSpaceSubscriber();
        eventBus.register(this);
        // Pushes the current upload totals right away so a view started mid-upload shows progress
        // without waiting for the next event.
        view.onUploadStarted(uploadAssetStore.getTotalUploadCount());
        view.onAssetUpload(uploadAssetStore.getCurrentUploadPosition(), uploadAssetStore.getMemorableBeingUploaded());
    }


    public void onStop() {
        eventBus.unregister(this);
        // The null check covers onStop running without a prior onStart; each subscription is
        // reassigned on every onStart.
        if(storySub != null && !storySub.isUnsubscribed()) {
            storySub.unsubscribe();
        }
        if(freableSpaceSub != null && !freableSpaceSub.isUnsubscribed()) {
            freableSpaceSub.unsubscribe();
        }
    }

    private void setupStoryTableSubscriber() {
        storySub = everStoreManager.getAllStories()
                .observeOn(observerOn)
                .subscribe(new Action1<List<Story>>() {
                    @Override
                    public void call(List<Story> stories) {
                        view.updateStoryItems(stories);
                    }
                });
    }

    private void setupFreeSpaceSubscriber() {
        freableSpaceSub = freeSpaceManager.calculateFreeableSpace().observeOn(observerOn)
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double space) {
                        view.updateFreeSpace(space);
                    }
                });
    }

    /**
     * Newer stories use only an after-date and older stories only a before-date; getFeed takes
     * before first, then after.
     */
    public void  loadNewestStories(Date mostRecentStoryDate) {
        getFeed(null, mostRecentStoryDate);
    }

    public void loadOlderStories(Date oldestStoryDate) {
        getFeed(oldestStoryDate, null);
    }

    private void getFeed(Date beforeDate, Date afterDate) {
        actionCreator.create("get_feed", new GetFeedCallAction(beforeDate, afterDate));
    }

    @EventBusListener
    public void onEvent(GetFeedResultEvent event) {
        // A null response leaves the spinner and load-more state unchanged.
        if(event.getResponse() != null) {
            view.setRefreshing(false);
            // An empty page for an older-stories request (before-date set) means the history is
            // exhausted, so scroll loading is stopped; an empty refresh does not stop it.
            if(event.getBeforeDate() != null && event.getResponse().isEmpty()) {
                view.preventLoading();
            }
            view.hideLoadingMore();
        }
    }

    @EventBusListener
    public void onEvent(UploadingAssetResultEvent event) {
        view.onAssetUpload(event.getCurrentUploadPosition(), event.getMemorable());
    }

    @EventBusListener
    public void onEvent(UploadStartedResultEvent event) {
        view.onUploadStarted(event.getTotalUploadCount());
    }

    @EventBusListener
    public void onEvent(UploadFinishResultEvent event) {
        view.onUploadFinished();
    }
}
