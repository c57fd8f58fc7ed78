/*
 * Runs the upload inside the service. Once the notification service connects, the stored current
 * user's memorables are queried, and each cursor row is mapped and added to preUploadQueue. An Rx
 * chain on uploadScheduler then repeatedly takes the queue's first memorable, checks connectivity,
 * uploads it and removes it, until the queue is empty. Every step reports an integer code through
 * sendProgress, both to the upload store messenger and to the notification service messenger; the
 * notification service also gets a bundle of position, total, current id and queue size.
 * completedCount and currentMemorable are shared by the chain and these reports, and are reset
 * only when the chain completes.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.database.Cursor;
import android.os.IBinder;
import android.os.Messenger;

import com.dorvevo.everalbumapp.BundleHolder;
import com.dorvevo.everalbumapp.BundleProvider;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MessageFactory;
import com.dorvevo.everalbumapp.MessageWrapper;
import com.dorvevo.everalbumapp.MessengerFactory;
import com.dorvevo.everalbumapp.MessengerWrapper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everalbumapp.stores.upload.exceptions.NetworkInterruptedException;
import com.dorvevo.everalbumapp.stores.upload.exceptions.StopUploadAssetsException;
import com.dorvevo.everalbumapp.stores.upload.mapping.PreUploadQueue;
import com.dorvevo.everalbumapp.stores.upload.mapping.UploadMemorable;
import com.dorvevo.everalbumapp.stores.upload.mapping.UploadMemorableMapper;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.model.CurrentUser;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.internal.framed.StreamResetException;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads queued memorables from the database, uploads them and reports the progress
 * to the upload store and to {@link UploadAssetsNotificationService}.
 */
public class UploadAssetsServicePresenter {

    /**
     * Consulted before each memorable. false ends the chain with StopUploadAssetsException.
     */
    ConnectivityMonitor connectivityChecker;

    AppPreferences userSettings;

    AuthTokenHolder sessionManager;

    StoreQueries memorableStore;

    Uploader memorableUploader;

    CrashReporter errorReporter;

    AnalyticsManager analytics;

    /**
     * Used for both subscribeOn and observeOn of the upload chain, so the blocking retry delays
     * hold one of its threads.
     */
    Scheduler uploadScheduler;

    MessengerFactory messengerFactory;

    MessageFactory messageFactory;

    BundleProvider notificationBundles;

    private final PreUploadQueue preUploadQueue;

    /**
     * Weak, so the presenter does not keep the connector alive; connect() is skipped once it has
     * been collected.
     */
    private final WeakReference<UploadConnector> connectorRef;

    private MessengerWrapper uploadStoreMessenger;

    private MessengerWrapper notificationServiceMessenger;
    
    /**
     * Number of memorables removed by the chain since the last completed run; errors do not reset
     * it.
     */
    private AtomicInteger completedCount;

    private UploadMemorable currentMemorable;

    private Subscription dbSubscription;

    private Subscription uploadSubscription;

    public UploadAssetsServicePresenter(UploadConnector connector) {
        // Injection has to come first: every other method reads the injected fields.
        InjectionComponent.builder()
                .appModule(DorvevoApp.getInstance().getAppModule())
                .build()
                .inject(this);

        connectorRef = new WeakReference<>(connector);
        preUploadQueue = new PreUploadQueue();
        completedCount = new AtomicInteger();
    }
    
    public void setAuthToken(String authToken) {
        //set the auth token for the session manager if one was received
        if (authToken != null) sessionManager.setAuthToken(authToken);
    }

    public void setUploadStoreMessenger(final Messenger messenger) {
        logDebug("setReplyTo()");
        uploadStoreMessenger = new MessengerWrapper(messenger);
        // The connector is asked to connect only once the store's messenger is known.
        if (connectorRef.get() != null) connectorRef.get().connect();
    }

    public void refreshSubscriptions() {
        setupDbSubscription();
    }

    public void onNotificationServiceConnected(IBinder service) {
        logDebug("onNotificationServiceConnected()");
        // Created only while the field is null; a disconnect clears it, so the next connection
        // wraps the new binder.
        if (notificationServiceMessenger == null) notificationServiceMessenger = messengerFactory.createMessenger(service);
        refreshSubscriptions();
    }

    public void onNotificationServiceDisconnected() {
        logDebug("onNotificationServiceDisconnected()");
        notificationServiceMessenger = null;
        // Only the query is stopped; an upload chain already running continues.
        if (dbSubscription != null) {
            dbSubscription.unsubscribe();
        }
    }

    public void onDestroy() {
        logDebug("onDestroy()");
        cancelDbSubscription();
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
    }

    public void removeFromQueue(long[] idsToRemove) {
        logDebug("removeFromQueue() idsToRemove=" + Arrays.toString(idsToRemove) + ", preUploadQueue.count()=" + preUploadQueue.count());
        preUploadQueue.removeIds(idsToRemove);
        logDebug("removeFromQueue() preUploadQueue.count()=" + preUploadQueue.count());
    }

    /**
     * Synchronized with cancelDbSubscription: the query answers within subscribe(), and the upload
     * that answer starts may fail and cancel the subscription before subscribe() has returned it.
     */
    private synchronized void setupDbSubscription() {
        logDebug("setupDbSubscription() dbSubscription == null: " + (dbSubscription == null));
        // While a query is alive, refreshes do nothing. A new query starts only after the old one
        // has been cancelled.
        if (dbSubscription == null || dbSubscription.isUnsubscribed()) {
            CurrentUser user = userSettings.getEaPrefUser();

            // Without a stored user, nothing is queried, queued or reported.
            if (user == null) {
                logDebug("current user is null");
                return;
            }

            // The stored user's token replaces any token given earlier to setAuthToken.
            sessionManager.setAuthToken(user.getAuthToken());
            sendProgress(0);

            dbSubscription = memorableStore.queryMemorables(user.getId(), user.getPermissions().getBackupOriginals(), user.getPermissions().getBackupVideos()).subscribe(
                    new Action1<Cursor>() {

                        @Override
                        public void call(Cursor cursor) {
                            try {
                                logDebug("dbSubscription cursor.getCount()=" + cursor.getCount());

                                // Every delivery of the query adds all of its rows to the queue.
                                while (cursor.moveToNext()) {
                                    UploadMemorable uploadMemorable = UploadMemorableMapper.fromCursor(cursor);
                                    preUploadQueue.add(uploadMemorable);
                                }
                                // A chain that is already running is left alone. It still sees the
                                // new rows, because each repeat reads the queue's current first
                                // element.
                                setupUploadSubscription();
                            } catch (Throwable e) {
                                // Mapping or startup errors are logged; the cursor is still closed
                                // in finally and the query subscription stays open.
                                timber.log.Timber.e(e, "priority upload error");
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
            );
        }
    }

    private void setupUploadSubscription() {
        logDebug("setupUploadSubscription()");
        if (uploadSubscription == null || uploadSubscription.isUnsubscribed()) {
            // An empty queue starts no chain and sends no progress code.
            if (preUploadQueue.size() == 0) return;
            uploadSubscription = Observable.create(new Observable.OnSubscribe<UploadMemorable>() {

                @Override
                public void call(Subscriber<? super UploadMemorable> subscriber) {
                    if (!subscriber.isUnsubscribed()) {
                        logDebug("UploadAssetService uploadQueue onNext()");
                        // Each resubscription made by repeat() reads the head of the queue at that
                        // moment. Ids removed through removeFromQueue in between are therefore not
                        // uploaded.
                        subscriber.onNext(preUploadQueue.first()); //grab next item in uploadQueue
                        subscriber.onCompleted(); //complete the observable
                    }
                }

            }).doOnNext(checkEnvironmentAction()).doOnNext(performUploadAction())
                    .repeat()
                    .takeUntil(new Func1<UploadMemorable, Boolean>() {
                        @Override
                        public Boolean call(UploadMemorable uploadMemorable) {
                            preUploadQueue.remove(uploadMemorable);
                            completedCount.getAndIncrement();
                            return preUploadQueue.isEmpty();
                        }
                    })
                    .last()
                    .doOnCompleted(finishUploadAction())
                    .observeOn(uploadScheduler) //dispatch result notifications on the uploadScheduler thread
                    .subscribeOn(uploadScheduler) //perform work on the uploadScheduler thread
                    .subscribe(
                            new Action1<UploadMemorable>() { //onNext
                                @Override
                                public void call(UploadMemorable uploadMemorable) {
                                    userSettings.setPausedNotificationDismissed(false);
                                    sendProgress(3);
                                }
                            },
                            new Action1<Throwable>() { //onError
                                @Override
                                public void call(Throwable throwable) {
                                    logDebug("UploadException: " + throwable.getCause() + ", " + throwable.getMessage());
                                    // The database subscription is cancelled for every error type,
                                    // and code 2 is sent for each. Any other error than
                                    // NetworkInterruptedException, StopUploadAssetsException and
                                    // NoSuchElementException is logged too.
                                    cancelDbSubscription();
                                    if (throwable instanceof NetworkInterruptedException ||
                                            throwable instanceof StopUploadAssetsException) {
                                        sendProgress(2);
                                    } else if (throwable instanceof NoSuchElementException) {
                                        reportError(throwable);
                                        sendProgress(2);
                                    } else {
                                        timber.log.Timber.tag("UploadAssetsServicePresenter").e(throwable, "Error uploading memorable asset");
                                        sendProgress(2);
                                    }
                            }
                    });
        }
    }

    private synchronized void cancelDbSubscription() {
        if (dbSubscription != null && !dbSubscription.isUnsubscribed()) {
            dbSubscription.unsubscribe();
        }
    }

    private void sendProgress(int msgWhat) {
        sendToUploadStore(msgWhat);
        sendToNotificationService(msgWhat);
    }

    private void sendToUploadStore(int msgWhat) {
        logDebug("sending message to UploadAssetStore: " + msgWhat + ", uploadAssetStoreMessenger == null " + (uploadStoreMessenger == null));
        if (uploadStoreMessenger != null) {
            MessageWrapper msg = messageFactory.obtainMessage(null, msgWhat);
            uploadStoreMessenger.send(msg);
        }
    }

    private void sendToNotificationService(int msgWhat) {
        logDebug("sending message to NotificationService: " + msgWhat + ", notificationServiceMessenger == null " + (notificationServiceMessenger == null));
        // The bundle is built on every call, even when there is no notification messenger to send
        // it to.
        BundleHolder data = notificationBundles.newBundleHolder();
        data.putInt("current_upload_position", getCurrentUploadPosition());
        data.putInt("total_upload_count", getTotalUploadCount());
        data.putLong("memorable_in_pipeline", currentMemorable == null ? 0L : currentMemorable.getId());
        data.putInt("queue_size", preUploadQueue.count());

        if (notificationServiceMessenger != null) {
            MessageWrapper msg = messageFactory.obtainMessage(null, msgWhat);
            msg.setBundle(data);
            notificationServiceMessenger.send(msg);
        }
    }

    private int getTotalUploadCount() {
        // Removal and counting happen together in takeUntil, so the total stays fixed during a
        // run. Example: five queued gives total 5 and position 1; after one upload, 4 + 1 = 5 and
        // position 2.
        return preUploadQueue.size() + completedCount.get();
    }

    /**
     * @return 1-based position of the memorable that is being uploaded at the moment
     */
    private int getCurrentUploadPosition() {
        return completedCount.get() + 1;
    }

    //region Observable functions

    private Action1<UploadMemorable> checkEnvironmentAction() {
        return new Action1<UploadMemorable>() {
            @Override
            public void call(UploadMemorable uploadMemorable) {
                logDebug("checkEnvironment()");
                if (connectivityChecker.canUpload()) {
                    return;
                }
                logDebug("checkEnvironment() failed");
                throw new StopUploadAssetsException();
            }
        };
    }

    public Action1<UploadMemorable> performUploadAction() {
        return new Action1<UploadMemorable>() {

            // One counter per returned action, shared by every memorable in a chain; it goes back
            // to 0 after a success or when the upload gives up.
            int retryCount = 0;

            @Override
            public void call(UploadMemorable uploadMemorable) {
                try {
                    // Set before code 1 is sent, so the notification bundle carries this
                    // memorable's id.
                    currentMemorable = uploadMemorable;
                    sendProgress(1);
                    logDebug("performUpload() memorableId=" + uploadMemorable.getId());
                    memorableUploader.upload(uploadMemorable.getId());
                    retryCount = 0;
                } catch (IOException error) {
                    // timeouts and stream resets are retried up to three times with a growing delay
                    if (error instanceof SocketTimeoutException || error instanceof StreamResetException) {
                        if (retryCount < 3) {
                            // The wait grows as 4^(retryCount+1) seconds: 4 s, then 16 s, then 64
                            // s. A fourth failure throws.
                            long delay = (long) Math.pow(4, retryCount + 1);

                            // Blocks the current uploadScheduler thread for the whole delay.
                            Observable.timer(delay, TimeUnit.SECONDS)
                                    .toBlocking()
                                    .first();

                            ++retryCount;
                            // Retries re-enter call, which sends code 1 again for the same
                            // memorable.
                            call(uploadMemorable);
                        } else {
                            // After the third retry the error is rethrown as NetworkInterruptedException.
                            retryCount = 0;
                            throw new NetworkInterruptedException(error);
                        }
                    } else {
                        // Any other IOException is not retried.
                        retryCount = 0;
                        timber.log.Timber.tag("UploadAssetsServicePresenter").e(error, "Error uploading memorable asset");
                        throw new NetworkInterruptedException(error);
                    }
                } catch (RuntimeException error) {
                    // A RuntimeException from the upload is logged and not rethrown. The memorable
                    // then passes on to takeUntil and is removed as done.
                    retryCount = 0;
                    timber.log.Timber.tag("UploadAssetsServicePresenter").e(error, "Error uploading memorable asset");
                }
            }
        };
    }

    private Action0 finishUploadAction() {

        return new Action0() {

            @Override
            public void call() {
                logDebug("finishUpload()");
                // Ends the analytics session and then clears the queue and counters, so the next
                // run starts at position 1.
                analytics.endUploadSession();
                preUploadQueue.clear();
                completedCount.set(0);
                currentMemorable = null;
            }
        };
    }

    //endregion

    //region util functions

    private void logDebug(String mesage) {
    }

    private void reportError(Throwable error) {
        errorReporter.logException(error);
    }

    //endregion
}
