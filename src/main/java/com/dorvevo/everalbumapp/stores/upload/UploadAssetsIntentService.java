/*
 * Handles one upload pass per intent on the IntentService worker thread. It returns early when no
 * user is logged in. Otherwise it loads the asset queue plus priority assets, and when the queue
 * is empty it reports the run finished at once. For a non-empty queue, an Rx chain repeatedly
 * peeks the head id, checks connectivity and the static in-progress flag, uploads, pops, and stops
 * once the queue is empty. The run then reports finished or interrupted. Other code stops a
 * running loop by clearing the shared static flag through clearUploadInProgress. A finally block
 * releases uploadAssetStore.uploadLock and completes the wakeful intent on every exit.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import com.dorvevo.database.CursorProvider;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.ErrorReporter;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.preferences.UploadPreferences;
import com.dorvevo.everalbumapp.stores.SessionStore;
import com.dorvevo.everalbumapp.stores.sync.SyncWorkerBroadcastReceiver;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityChecker;
import com.dorvevo.everalbumapp.stores.upload.connectivity.EnvironmentChangeBroadcastReceiver;
import com.dorvevo.everalbumapp.stores.upload.exceptions.NetworkInterruptedException;
import com.dorvevo.everalbumapp.stores.upload.exceptions.StopUploadAssetsException;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class UploadAssetsIntentService extends IntentService {

    /**
     * Static, so it is shared by every instance and readable without one. Clearing it makes the
     * next checkUploadAllowed throw StopUploadAssetsException, which ends the loop as an
     * interruption.
     */
    private static AtomicBoolean uploadInProgress = new AtomicBoolean();
    private Scheduler delayScheduler;

    public static boolean isUploadInProgress(){
        return uploadInProgress.get();
    }

    public static void clearUploadInProgress(){
        // A compare-and-set from true to false; it has no effect when the flag is already false.
        uploadInProgress.compareAndSet(true, false);
    }

    @Inject ConnectivityChecker connectivityChecker;
    @Inject UploadPreferences uploadPreferences;
    @Inject AssetUploader assetUploader;
    @Inject UploadAssetStore uploadAssetStore;
    @Inject SessionStore assetStore;
    @Inject AnalyticsManager analytics;
    @Inject ErrorReporter errorReporter;

    @Inject CursorProvider cursorProvider;

    /**
     * Dependencies are injected here in the constructor, so they are ready before the first
     * onHandleIntent. Intent redelivery asks the system to deliver the intent again if the process
     * dies before onHandleIntent returns.
     */
    public UploadAssetsIntentService() {
        super("UploadAssetsIntentService");

        ServicesComponent.builder()
            .appComponent(DorvevoApp.getInstance().getAppComponent())
            .build()
            .inject(this);

        try {
            setIntentRedelivery(true);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService queues intents and calls this on one worker thread, so two runs never
        // overlap within one service instance.
        runUploadAssets(intent);
    }

    public void runUploadAssets(final Intent intent) {
        try {
            uploadInProgress.compareAndSet(false, true);
            if (!assetStore.isLoggedIn()) {
                return;
            }

            uploadAssetStore.loadAssetQueue();

            // Priority assets are added before the size check, so a queue that holds only priority
            // entries still gets uploaded.
            loadPriorityUploads();

            // Empty-queue path: clears the flag, re-enables the environment receiver and reports
            // finished. The finally block still runs after this return.
            if (uploadAssetStore.getAssetQueueSize() == 0) {
                clearUploadInProgress();
                EnvironmentChangeBroadcastReceiver.enable(UploadAssetsIntentService.this);
                uploadAssetStore.notifyUploadFinishedAsync();
                return;
            }

            uploadAssetStore.notifyUploadStarted();
            logDebug("=== runUploadAssets === before observer");

            // This source emits the current head id and completes, so each repeat cycle peeks the
            // queue again. Without a delay scheduler, every operator runs synchronously inside
            // subscribe, so the whole loop ends before the finally block.
            Observable.create(new Observable.OnSubscribe() {
                      @Override
                      public void call(Object o) {
                          emitUploadAssetId((Subscriber) o);
                      }

                      public void emitUploadAssetId(Subscriber<? super Long> subscriber) {
                          if (!subscriber.isUnsubscribed()) {
                              subscriber.onNext(uploadAssetStore.peekAssetQueue());
                              subscriber.onCompleted();
                          }
                      }
                  }
            ).flatMap(new Func1() {
                      @Override
                      public Object call(Object o) {
                          return delayOrJust((Long) o);
                      }

                      // With no delay scheduler, the peeked id is passed straight on.
                      public Observable<Long> delayOrJust(Long assetUploadId) {
                          if (delayScheduler != null) {
                              return Observable.timer(1L, TimeUnit.SECONDS, delayScheduler);
                          } else {
                              return Observable.just(assetUploadId);
                          }
                      }
                  }
            ).doOnNext(new Action1() {
                @Override
                public void call(Object o) {
                    checkUploadAllowed((Long) o);
                }

                public void checkUploadAllowed(Long assetUploadId) {
                    // Checked before each asset, so lost connectivity or an outside
                    // clearUploadInProgress stops the run between uploads, not during one.
                    if (!connectivityChecker.canUpload() || !isUploadInProgress()) {
                        throw new StopUploadAssetsException();
                    }
                    uploadAssetStore.notifyUploadInProgress();
                }
            }
            ).doOnNext(new Action1() {
                @Override
                public void call(Object o) {
                    performUpload((Long) o);
                }

                // An IOException becomes NetworkInterruptedException and ends the chain. Other
                // runtime errors are only logged, so that asset is still popped and the loop moves
                // to the next one.
                public void performUpload(Long assetUploadId) {
                    try {
                        logDebug("=== runUploadAssets === before assetUploader.performUpload()");
                        assetUploader.performUpload(assetUploadId);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new NetworkInterruptedException(e);
                    } catch (RuntimeException e) {
                        timber.log.Timber.tag("UploadAssetsIntentService").e(e, "Error uploading memorable asset");
                    }
                }
            }
            ).repeat(
            ).takeUntil(new Func1() {
                @Override
                public Object call(Object aLong) {
                    return popAssetQueue((Long) aLong);
                }

                // Pops after every upload attempt, failed runtime ones included. It returns true
                // once the queue is empty, and takeUntil passes that last id on before completing.
                // Example: with two queued ids, the first pop leaves one (false, repeat), and the
                // second leaves none (true, stop).
                public Boolean popAssetQueue(Long assetUploadId) {
                    logDebug("=== runUploadAssets === before before uploadAssetStore.popAssetQueue()");
                    uploadAssetStore.popAssetQueue();
                    return uploadAssetStore.peekAssetQueue() == null;
                }
            }
            ).last(
            ).doOnCompleted(createUploadFinishedAction()
            ).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    notifyUploadFinished((Long) o);
                }

                // Success path, reached through last() with the final id: clears the pending
                // preference and the flag, then reports finished. The doOnCompleted action runs
                // after this, when the completion reaches it.
                public void notifyUploadFinished(Long aLong) {
                    uploadPreferences.setUploadPending(false);
                    clearUploadInProgress();
                    logDebug("=== runUploadAssets === before before uploadAssetStore.notifyUploadFinishedAsync()");
                    uploadAssetStore.notifyUploadFinishedAsync();
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    handleUploadError((Throwable) o);
                }

                // Every error clears the flag and reports an interruption. NoSuchElementException,
                // which last() raises when nothing was emitted, is also sent to the error
                // reporter, and any other error is logged.
                public void handleUploadError(Throwable throwable) {
                    logDebug("=== runUploadAssets === throwable");

                    clearUploadInProgress();

                    if (throwable instanceof NetworkInterruptedException ||
                            throwable instanceof StopUploadAssetsException) {
                        uploadAssetStore.notifyUploadInterrupted();
                    } else if (throwable instanceof NoSuchElementException) {
                        reportError(throwable);
                        uploadAssetStore.notifyUploadInterrupted();
                    } else {
                        timber.log.Timber.tag("UploadAssetsIntentService").e(throwable, "Error uploading memorable asset");
                        uploadAssetStore.notifyUploadInterrupted();
                    }
                }
            }
            );

            logDebug("=== runUploadAssets === after observer");
        } finally {
            // Runs on every exit, including the logged-out and empty-queue returns.
            uploadAssetStore.uploadLock.release();
            SyncWorkerBroadcastReceiver.completeWakefulIntent(intent);
        }
    }


    /**
     * Runs on normal completion only: re-enables the environment receiver and records the finished
     * upload.
     */
    private Action0 createUploadFinishedAction() {
        return new Action0() {
            @Override
            public void call() {
                EnvironmentChangeBroadcastReceiver.enable(getApplicationContext());
                analytics.trackUploadFinished();
            }
        };
    }

    /**
     * Blocks until the priority-upload cursors are consumed, so their ids are in the store before
     * the queue size is checked. Each cursor row's first column is added as a priority asset id.
     * An error from the query is only logged and does not stop the run.
     */
    private void loadPriorityUploads() {
        logDebug("=== getPriorityUploads === before observable");
        cursorProvider.queryPriorityUploads(
                assetStore.getCurrentUser().getId(),
                assetStore.getPriorityUploadSelection(),
                assetStore.getPriorityUploadSelectionArgs())
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return isStillUploading((Cursor) o);
                    }

                    public Boolean isStillUploading(Cursor c) {
                        // Once a stop has been requested, remaining cursors are closed and dropped
                        // instead of read, and closing keeps them from staying open.
                        if (!uploadInProgress.get()) {
                            c.close();
                            return false;
                        }
                        return true;
                    }
                })
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        addPriorityAsset((Cursor) o);
                    }

                    public void addPriorityAsset(Cursor c) {
                        try {
                            while (c.moveToNext()) {
                                uploadAssetStore.addPriorityAsset(c.getLong(0));
                            }
                        } finally {
                            // Closed even when adding an id throws, so the cursor is released
                            // whatever the store does.
                            c.close();
                        }
                    }
                }

                )
                .toBlocking()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        ignoreCursor((Cursor) o);
                    }

                    // All reading happens in doOnNext, and the cursor is already closed by the
                    // time it reaches here.
                    public void ignoreCursor(Cursor c) {
                        // don't need to do anything with the cursor
                    }
                },

                        new Action1() {
                            @Override
                            public void call(Object o) {
                                logPriorityUploadError((Throwable) o);
                            }

                            public void logPriorityUploadError(Throwable throwable) {
                                timber.log.Timber.e(throwable, "priority upload error");
                            }
                        });

        logDebug("=== getPriorityUploads === after observable");
    }

    /**
     * The body is empty, so every logDebug call here does nothing.
     */
    private void logDebug(String message) {
    }

    /**
     * Used only for NoSuchElementException from the upload chain.
     */
    private void reportError(Throwable throwable) {
        errorReporter.report(throwable);
    }


}
