/*
 * Makes the videos tab's decisions between the fragment and app services. It opens items, toggles
 * selection, caps sharing at 10 ids, dispatches hide requests, starts a subscription purchase and
 * relays event-bus results back through VideosView. The view is held through a WeakReference, and
 * every view callback is skipped once it is gone. Registration on the event bus happens in onStart
 * and ends in onStop, which the fragment ties to tab visibility.
 */
package com.dorvevo.everalbumapp.home.videos;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.PaymentResult;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.HideMemorablesRequest;
import com.dorvevo.everalbumapp.stores.events.network.memorables.HideMemorablesResultEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadFinishEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadStartedEvent;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class VideosPresenter {
    AnalyticsManager analytics;
    Dispatcher dispatcher;
    EventBus eventBus;
    BillingHelper paymentManager;
    AppSettings sessionManager;
    CrashReporter errorReporter;

    /**
     * A weak reference doesn't keep the fragment reachable; after it is collected, get() returns
     * null.
     */
    private final WeakReference<VideosView> viewRef;

    public VideosPresenter(VideosView view) {
        InjectionComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
        viewRef = new WeakReference<>(view);
    }

    public void onStart() {
        eventBus.register(this);
    }

    public void onStop() {
        eventBus.unregister(this);
    }

    public void shareItems(long[] ids) {
        VideosView view = viewRef.get();
        if (view != null) {
            // More than 10 ids shows the warning and shares nothing.
            if (ids.length > 10) {
                view.showShareLimitMessage();
                return;
            }
            view.shareMemorables(ids);
        }
    }

    public void onItemOpened(boolean isSelecting, long id) {
        // In selection mode a click is ignored here; outside it the open is tracked as "timeline"
        // before the lightbox starts.
        if (!isSelecting) {
            analytics.trackLightboxOpened("timeline");
            if (viewRef.get() != null) {
                viewRef.get().openLightbox(id);
            }
        }
    }

    public void onSelectionToggled(boolean isSelecting) {
        // For example, a long press while not selecting enters selection mode, and a long press
        // with isSelecting true changes nothing.
        if (!isSelecting && viewRef.get() != null) {
            viewRef.get().enterSelectionMode();
        }
    }

    public void onSelectionExit(boolean menuVisible, boolean isSelecting) {
        // Selection ends only when the menu becomes hidden while selecting; showing the menu never
        // changes selection.
        if (!menuVisible && isSelecting && viewRef.get() != null) {
            viewRef.get().exitSelectionMode();
        }
    }

    public void deleteItems(long[] ids) {
        // The request is dispatched before the progress dialog appears, and its result comes back
        // later as a HideMemorablesResultEvent.
        dispatcher.dispatch("a_network_request", new HideMemorablesRequest(ids));
        if (viewRef.get() != null) {
            viewRef.get().showDeleteProgress();
        }
    }

    public void onAddToAlbum(long[] mediaIds) {
        if (viewRef.get() != null) {
            viewRef.get().addToAlbum(mediaIds);
            viewRef.get().exitSelectionMode();
        }
    }

    public void startFreeTrial() {
        // The current time in milliseconds, as a decimal string, is the second purchase argument.
        // Each emitted PaymentResult refreshes the overlay whatever it holds, and errors are only
        // logged to the crash reporter.
        paymentManager.buySubscription(sessionManager.getSubscriptionSku(), Long.toString(System.currentTimeMillis()))
                .upgradeWithMessage(R.string.analytics_videos_tab)
                .upgrade().subscribe(new Action1<PaymentResult>() {
            @Override
            public void call(PaymentResult result) {
                if (viewRef.get() != null) {
                    viewRef.get().updateUpgradeOverlay();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                errorReporter.logException(throwable);
            }
        });
    }

    public void onEvent(HideMemorablesResultEvent result) {
        // An error is printed but doesn't change the flow: the view is told the items are hidden
        // either way, which closes the progress dialog.
        if (result.getError() != null) {
            result.getError().printStackTrace();
        }

        if (viewRef.get() != null) {
            viewRef.get().onMemorablesHidden();
        }
    }

    public void onEvent(UploadStartedEvent event) {
        if (viewRef.get() != null) {
            viewRef.get().onUploadStarted();
        }
    }

    public void onEvent(UploadFinishEvent event) {
        if (viewRef.get() != null) {
            viewRef.get().onUploadFinished();
        }
    }
}
