/*
 * Bridges the app's flux actions and event stream to the bound UploadAssetsService, and bridges
 * the service's callbacks back onto the event bus. The constructor subscribes to KeyFlagEvent and
 * MemorableIdsEvent and then binds the service. Once onServiceConnected runs, message code 0 hands
 * over the optional auth token and a reply messenger built around this store. Later codes 1, 2 and
 * 3 go out through sendMessage, which drops them while no service messenger is held. The connected
 * flag, serviceConnection and serviceMessenger are shared by the bind, disconnect and logout
 * paths. EnvironmentChangeBroadcastReceiver is enabled on interruption, user pause and logout, and
 * disabled on every updateUploadState call.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.feed.FeedState;
import com.dorvevo.everalbumapp.stores.events.uploadstate.EnvironmentChangeEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadFinishEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadStartedEvent;
import com.dorvevo.everalbumapp.stores.events.uploadstate.UploadingAssetEvent;
import com.dorvevo.everalbumapp.stores.events.KeyFlagEvent;
import com.dorvevo.everalbumapp.stores.events.MemorableIdsEvent;
import com.dorvevo.everalbumapp.stores.sync.services.UploadMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.upload.connectivity.EnvironmentChangeBroadcastReceiver;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.b.actions.Flux;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.flux.event.EventStream;
import com.dorvevo.flux.event.StoreSubscriber;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadAssetStore extends StoreSubscriber implements UploadEventListener {

    private final EvernetApi apiClient;
    /**
     * Used here only at logout, to clear the legacy queue.
     */
    private final PersistentUploadQueue uploadStorage;
    /**
     * Main thread by default; the bus posts for the service callbacks and the feed state emissions
     * run on it.
     */
    private final Scheduler observeScheduler;
    /**
     * The io scheduler by default; the feed state is computed on it.
     */
    private final Scheduler subscribeScheduler;

    private Context context;
    private ServiceConnection serviceConnection;

    private Messenger serviceMessenger;
    /**
     * True only between an onServiceConnected with a non-null binder and either
     * onServiceDisconnected or stopUploadServices. While it is true, bindUploadServiceWithToken
     * does nothing.
     */
    private AtomicBoolean connected;
    /**
     * Kept so that a second subscribe call does not attach a duplicate listener while the first
     * one is alive.
     */
    private Subscription stateSubscription;
    private Subscription memorableSubscription;

    public UploadAssetStore(Context context, FluxStore fluxStore, EventBus eventBus, EventStream eventStream,
                            PersistentUploadQueue uploadStorage, EvernetApi apiClient) {
        // Falls back to the Android main thread and the io scheduler; the other constructor lets
        // callers supply their own schedulers.
        this(context, fluxStore, eventBus, eventStream, uploadStorage, apiClient, AndroidSchedulers.mainThread(), Schedulers.io());
    }

    public UploadAssetStore(Context context, FluxStore fluxStore, EventBus eventBus, EventStream eventStream,
                            PersistentUploadQueue uploadStorage, EvernetApi apiClient, Scheduler observeScheduler, Scheduler subscribeScheduler) {
        super(fluxStore, eventBus, eventStream);
        this.context = context;
        this.observeScheduler = observeScheduler;
        this.subscribeScheduler = subscribeScheduler;
        this.apiClient = apiClient;
        this.uploadStorage = uploadStorage;

        subscribeToSessionEvents();
        subscribeToMemorableEvents();

        // Must exist before bindUploadService, which reads it on its first line.
        connected = new AtomicBoolean();

        bindUploadService();
    }

    private void subscribeToSessionEvents() {
        // Each KeyFlagEvent passes its enabled value to updateUploadState. true sends message code
        // 1 if no memorable upload is running, and false only disables the receiver.
        if (stateSubscription == null || stateSubscription.isUnsubscribed()) {
            stateSubscription = eventStream.observe(KeyFlagEvent.class).subscribe(new Action1() {
                @Override
                public void call(Object e) {
                    KeyFlagEvent event = ((KeyFlagEvent) e);
                    updateUploadState(event.getEnabled());
                }
            });
        }
    }

    private void subscribeToMemorableEvents() {
        if (memorableSubscription == null || memorableSubscription.isUnsubscribed()) {
            memorableSubscription = eventStream.observe(MemorableIdsEvent.class).subscribe(new Action1() {
                @Override
                public void call(Object e) {
                    long[] memorableIds = ((MemorableIdsEvent) e).getIds();
                    Bundle data = new Bundle();
                    // The ids travel to the service under "memorable_ids" with message code 3. If
                    // the service is not connected yet, sendMessage drops this message and it is
                    // not resent.
                    data.putLongArray("memorable_ids", memorableIds);
                    Message msg = Message.obtain(null, 3);
                    msg.setData(data);
                    sendMessage(msg);
                }
            });
        }
    }

    /**
     * Bind to {@link UploadAssetsService} so {@link UploadEventListener} on the service
     * can trigger eventbus notifications
     */
    public void bindUploadService() {
        bindUploadServiceWithToken(null);
    }

    public void bindUploadServiceWithToken(final String authToken) {
        // connected only turns true in onServiceConnected. A call made after bindService but
        // before that callback releases the earlier binding and binds again.
        if (!connected.get()) {
            if (serviceConnection != null) {
                context.unbindService(serviceConnection);
            }
            serviceConnection = new ServiceConnection() {
                public void onServiceConnected(ComponentName className, IBinder service) {
                    // A host that binds without running the service (a JVM test host) hands over
                    // no binder; the store then stays unconnected.
                    if (service == null) {
                        return;
                    }
                    connected.set(true);
                    serviceMessenger = new Messenger(service);
                    Message msg = Message.obtain(null, 0);
                    if (authToken != null) {
                        Bundle data = new Bundle();
                        data.putString("auth_token", authToken);
                        msg.setData(data);
                    }
                    // The service's replies reach an UploadEventHandler holding this store, which
                    // is how onStart, onCancel, onInterrupted and onFinish get called.
                    msg.replyTo = new Messenger(new UploadEventHandler(UploadAssetStore.this));
                    sendMessage(msg);
                }

                public void onServiceDisconnected(ComponentName className) {
                    connected.set(false);
                    serviceMessenger = null;
                }
            };
            // BIND_AUTO_CREATE starts the service if it is not running, so binding alone is enough
            // to bring it up.
            Intent intent = new Intent(context, UploadAssetsService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void sendMessage(Message msg) {
        try {
            // Messages sent before connection or after a disconnect are silently discarded.
            if (serviceMessenger != null) {
                serviceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            logError("RemoteException: Could not send message to service");
            e.printStackTrace();
        }
    }

    @Override
    protected void onFlux(Flux action) {
        // The five environment-type actions share one path. Only "a_user_upload_resume" emits feed
        // state. All but "a_app_backgrounded" ask the service to resume, which rechecks the
        // network, power and pause state before uploading.
        switch (action.getType()) {
            case "a_update_wifi_only":
            case "a_update_charging_only":
            case "a_app_backgrounded":
            case "a_environment_change":
            case "a_user_upload_resume":
                post(new EnvironmentChangeEvent());
                if ("a_user_upload_resume".equals(action.getType())) {
                    emitFeedState();
                }
                // Example: "a_app_backgrounded" passes false, so the receiver is disabled and no
                // message is sent. "a_update_wifi_only" passes true, so code 1 goes to the
                // service.
                updateUploadState(!"a_app_backgrounded".equals(action.getType()));
                break;
            case "a_user_upload_paused":
                // No updateUploadState call follows, so the receiver stays enabled while the
                // upload is paused.
                EnvironmentChangeBroadcastReceiver.enable(context);
                emitFeedState();
                break;
            case "a_log_out":
                logOut();
                break;
        }
    }

    /**
     * Updates the upload state and sends messages to the service
     */
    public synchronized void updateUploadState(boolean isUserResumed) {
        // This runs first on every call, even when nothing is then sent to the service.
        EnvironmentChangeBroadcastReceiver.disable(context);

        // While the memorable upload runs, the asset upload is not resumed. setUploading(false)
        // calls back here once that upload ends.
        if (UploadMemorablesIntentService.isUploadRunning()) {
            logError("=== updateUploadStateAsync() === service running");
        } else {
            logError("UploadAssetStore updateUploadStateAsync()");
            if (isUserResumed) {
                logError("UploadAssetStore updateUploadStateAsync() isUserResumed=" + isUserResumed);
                Message msg = Message.obtain(null, 1);
                sendMessage(msg);
            }
        }
    }

    /**
     * UploadMemorablesIntentService calls this with false when it ends: the memorables then hold
     * their server ids, so the asset upload is resumed.
     */
    public void setUploading(boolean uploading) {
        if (!uploading) {
            updateUploadState(true);
        }
    }

    @Override
    public synchronized void onStart() {
        // The callback may arrive on any thread; the event is posted on observeScheduler.
        Observable.just(new UploadStartedEvent())
                .observeOn(observeScheduler)
                .subscribe(new Action1<UploadStartedEvent>() {
                    @Override
                    public void call(UploadStartedEvent e) {
                        post(e);
                    }
                });
    }

    @Override
    public synchronized void onCancel() {
        Observable.just(new UploadingAssetEvent())
                .observeOn(observeScheduler)
                .subscribe(new Action1<UploadingAssetEvent>() {
                    @Override
                    public void call(UploadingAssetEvent e) {
                        post(e);
                    }
                });
    }

    /**
     * The service stopped for the network, power or a user pause: the receiver is enabled so the
     * next environment change resumes the upload.
     */
    @Override
    public void onInterrupted() {
        EnvironmentChangeBroadcastReceiver.enable(context);
    }

    @Override
    public synchronized void onFinish() {
        Observable.just(new UploadFinishEvent())
                .observeOn(observeScheduler)
                .subscribe(new Action1<UploadFinishEvent>() {
                    @Override
                    public void call(UploadFinishEvent e) {
                        post(e);
                    }
                });
    }

    private void emitFeedState() {
        // When the React context is null, nothing is emitted and no query runs.
        final ReactContext reactContext = DorvevoApp.getInstance().getReactContext();
        if (reactContext != null) {
            FeedState feedState = new FeedState();
            feedState
                    .getFeedState()
                    .observeOn(observeScheduler)
                    .subscribeOn(subscribeScheduler)
                    .subscribe(new Action1<WritableMap>() {
                        @Override
                        public void call(WritableMap state) {
                            // Each computed state reaches JavaScript listeners as
                            // "feed_state_event".
                            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("feed_state_event", state);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // errors are ignored
                        }
                    });
        }
    }

    private synchronized void logOut() {
        // Code 2 is sent first, while the binding and messenger are still in place.
        Message msg = Message.obtain(null, 2);
        sendMessage(msg);

        stopUploadIntentService();
        stopUploadServices();
        cancelNotifications();
        // Stored upload data is cleared only after the services are stopped.
        uploadStorage.clearLegacyQueue(context);

        // The task queue file sits in the app's files directory. A missing file makes delete
        // return false, which is ignored.
        File queueFile = new File(context.getFilesDir(), "image_upload_task_queue");
        //noinspection ResultOfMethodCallIgnored
        queueFile.delete();
    }

    private void stopUploadServices() {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
            // Resetting the flag lets a later bindUploadService bind afresh.
            connected.set(false);
        }
        context.stopService(new Intent(context, UploadAssetsService.class));
        context.stopService(new Intent(context, MediaObserverService.class));
    }

    private void stopUploadIntentService() {
        UploadMemorablesIntentService.cancelUpload();
        // Enabled again so that environment changes are observed after logout.
        EnvironmentChangeBroadcastReceiver.enable(context);
    }

    private void cancelNotifications() {
        try {
            // getSystemService may return null; the resulting NullPointerException from cancelAll
            // is caught.
            NotificationManager notificationManager = ((NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE));
            notificationManager.cancelAll();
        } catch (NullPointerException e) {
            // ignored
        }
    }

    private void logError(String message) {
    }

}
