/*
 * Shares photos, videos or text through the Android chooser and tracks each share in analytics.
 * The media share methods all call runShare. It loads the items on an io thread and resolves each
 * one to a Uri: a local file path, or a remote stream copied into the cache dir and exposed
 * through a FileProvider. It then starts a send intent on the main thread. Afterwards shareState
 * steps from 1 to 2 to 3 as the host is paused and then resumed, and finishShareFlow reports
 * completion and resets the per-share fields, so completion is only tracked when the calls arrive
 * in that order.
 */
package com.dorvevo.everalbumapp.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;

import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.FileUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.feedback.FeedbackModalActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.model.Memorable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MediaShareHelper {

    private final StoreQueries mediaStore;
    private final AnalyticsManager analytics;
    private final AppPreferences appPreferences;
    private final UserStore userStore;
    private final EvernetApi apiClient;
    /**
     * Share progress: 0 idle, 1 chooser launched, 2 host paused after launch, 3 host resumed and
     * waiting for finishShareFlow. Only onHostPaused and onHostResumed move it forward, one step
     * each.
     */
    private int shareState = 0;
    /**
     * Label passed to every analytics call for the current share; runShare fills it with the
     * resolved share text, and shareText fills it with the social context string.
     */
    private String shareContext;

    /**
     * Taken from the first loaded item only, so a mixed list is typed by its first item.
     */
    private boolean isVideoShare = false;
    /**
     * Set only by shareText; it makes getShareType return null and suppresses the feedback modal.
     */
    private boolean isSocialShare = false;
    /**
     * The requested item count, set once items load and before unresolved items are dropped.
     */
    public int sharedCount = 0;
    /**
     * The number of Uris actually placed in the intent.
     */
    private int lastShareCount = 0;

    /**
     * Run once when finishShareFlow sees state 3, then cleared so it cannot run twice.
     */
    private Action0 onShareComplete;

    public MediaShareHelper(StoreQueries mediaStore, AnalyticsManager analytics, AppPreferences appPreferences, UserStore userStore, EvernetApi apiClient, ActivityLifecycleTracker app) {
        this.mediaStore = mediaStore;
        this.analytics = analytics;
        this.appPreferences = appPreferences;
        this.userStore = userStore;
        this.apiClient = apiClient;
        // Registers this helper with the lifecycle tracker as its sharing listener at construction
        // time.
        app.setSharingListener(this);
    }

    /**
     * Reports completion only from state 3; from any other state it just resets shareState to 0
     * and leaves shareContext and the flags as they are until the next share overwrites them.
     */
    public void finishShareFlow(final Activity activity) {
        if (shareState == 3) {
            analytics.trackShareComplete(shareContext, getShareType(), 1, lastShareCount, 0);// user shared something

            if (onShareComplete != null) {
                onShareComplete.call();
                onShareComplete = null;
            }

            // The feedback modal opens only when the pre-share prompt preference is false and this
            // was not a text share.
            if (!appPreferences.isDisplayedPromptBeforeShare()) {
                if (!isSocialShare) {
                    activity.startActivity(FeedbackModalActivity.createIntent(activity, R.string.analytics_share_context));
                }
            }

            // Per-share fields are reset only on the completed path.
            shareContext = null;
            lastShareCount = 0;
            isVideoShare = false;
            isSocialShare = false;
            sharedCount = 0;
        }
        shareState = 0;
    }

    /**
     * Moves from 1 to 2 when the host is left after the chooser was launched; a pause in any other
     * state is ignored.
     */
    public void onHostPaused() {

        if (shareState == 1) {// state finished by user clicking "Share" dialog.
            shareState = 2;
        }
    }

    /**
     * Moves from 2 to 3 and tracks the finish with sharedCount, the requested count, not the
     * number of Uris sent.
     */
    public void onHostResumed() {

        if (shareState == 2) {// state finished by coming back from the share dialog
            analytics.trackShareFinish(shareContext, getShareType(), 1, sharedCount);
            shareState = 3; // go to state #3, final state. Wait for a "finishShareFlow" call.
        }
    }

    /**
     * Wraps an already-loaded item, so no store lookup is needed; the text resource becomes the
     * analytics context.
     */
    public void shareMediaItem(final Activity activity, Memorable memorable, int shareTextResId) {
        runShare(activity, 1, observeMedia(Collections.singletonList(memorable)), DorvevoApp.getContext().getString(shareTextResId));
    }

    /**
     * The array length becomes the progress maximum even if the store returns fewer items.
     */
    public void shareMediaIds(final Activity activity, long[] mediaIds, int shareTextResId) {
        runShare(activity, mediaIds.length, loadMediaByIds(mediaIds), DorvevoApp.getContext().getString(shareTextResId));
    }

    public void shareMediaIdsWithText(final Activity activity, long[] mediaIds, String text) {
        runShare(activity, mediaIds.length, loadMediaByIds(mediaIds), text);
    }

    /**
     * Steps: load the items, clear old cached files, resolve each item to a Uri, bump progress per
     * item, drop null Uris, collect one list, then launch the chooser. Errors close the dialog and
     * are logged and tracked, and shareState is left unchanged.
     */
    private void runShare(final Activity activity, final int count, Observable<List<Memorable>> source, final String shareContext) {
        // The parameter shadows the field, so the analytics calls below use the value passed in.
        this.shareContext = shareContext; // set shared context

        analytics.trackShareStart(shareContext, count);

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage(activity.getString(R.string.preparing_to_share));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Each loaded item adds 1 whether it resolves or not, so with 3 requested and 3 loaded the
        // bar reaches 3/3 once every item has been tried.
        progressDialog.setMax(count);
        progressDialog.setProgress(0);
        progressDialog.show();

        // first results, set update isVideo flag.
        final Subscription subscription = source.doOnNext(new Action1<List<Memorable>>() {
            @Override
            public void call(List<Memorable> memorables) {
                // On an empty list get(0) throws, and the error handler below receives it.
                isVideoShare = memorables.get(0).isVideo();
                sharedCount = count;

                // clean up last time's
                FileUtils.deleteFilesWithPrefix(activity.getCacheDir(), "dorvevo-");

            }
        }).flatMap(new Func1<List<Memorable>, Observable<? extends Memorable>>() {
            @Override
            public Observable<? extends Memorable> call(List<Memorable> items) {
                // Splits the list so each item is resolved on its own, in order.
                return Observable.from(items);
            }
        }).map(new Func1<Memorable, Uri>() {
            @Override public Uri call(Memorable memorable) {
                // Runs on the io scheduler, so resolveShareUri may block on network and disk here.
                return resolveShareUri(activity, memorable);
            }
        }).doOnNext(new Action1<Uri>() {
            @Override public void call(Uri uri) {
                progressDialog.incrementProgressBy(1);
            }
        }).filter(new Func1<Uri, Boolean>() {
            @Override public Boolean call(Uri uri) {
                // Drops items that could not be resolved, so they neither fail the share nor reach
                // the intent.
                return uri != null;
            }
        }).toList(). // build a list
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Uri>>() {
            // Runs on the main thread with the surviving Uris in item order.
            @Override public void call(List<Uri> uris) {
                Intent shareIntent;

                // Copied into an ArrayList so the cast to ArrayList below holds, whatever list
                // type toList emitted.
                List<Uri> shareUri = new ArrayList<>(uris);
                // If every item failed, the dialog closes and shareState is left as it was, so the
                // pause/resume flow never starts.
                if(shareUri.isEmpty()) {
                    progressDialog.dismiss();
                    return;
                }
                // One Uri uses ACTION_SEND with a single stream extra; two or more use
                // ACTION_SEND_MULTIPLE with a list extra, e.g. 3 Uris give one list of 3.
                if(shareUri.size() == 1) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri.get(0));
                } else {
                    shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) shareUri);
                }
                progressDialog.dismiss();

                // This gives permission for the photo to be shared.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Subject and chooser title pick a plural form by the Uri count, e.g. 2 photos
                // select the photos plural for quantity 2.
                int subjectRes = isVideoShare ? R.plurals.share_result_subject_videos : R.plurals.share_result_subject_photos;
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getQuantityString(subjectRes, shareUri.size()));

                // The wildcard MIME type follows the first item's type.
                if (isVideoShare) {
                    shareIntent.setType("video/*");
                } else {
                    shareIntent.setType("image/*");
                }

                int titleRes = isVideoShare ? R.plurals.share_chooser_title_videos : R.plurals.share_chooser_title_photos;
                Intent choose = Intent.createChooser(shareIntent, activity.getResources().getQuantityString(titleRes, shareUri.size()));
                activity.startActivity(choose);

                // Set only after the chooser starts, so the next host pause moves the flow to 2.
                lastShareCount = shareUri.size();
                shareState = 1;
            }
        }, new Action1<Throwable>() {
            // Any error in loading or in the chain lands here.
            @Override public void call(Throwable error) {
                progressDialog.dismiss();
                timber.log.Timber.e(error, "error with sharing");
                analytics.trackShareError(shareContext, getShareType(), error);
            }
        });

        // Cancelling the dialog unsubscribes, so a pending result never launches the chooser and
        // shareState stays unchanged.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                analytics.trackShareCancel(shareContext, getShareType());
                subscription.unsubscribe();
            }
        });
    }

    /**
     * Returns null for text shares, otherwise "video" or "photo" by the first item.
     */
    protected String getShareType() {
        if (isSocialShare) {
            return null;
        }

        return isVideoShare ? "video" : "photo";
    }

    /*
    select memory ids from store and resolve them to a list of Memorables from mediaStore
     */
    private Observable<List<Memorable>> loadMediaByIds(final long[] mediaIds) {
        // The store lookup happens inside flatMap, so it runs on the io scheduler chosen in
        // runShare once subscribed.
        return Observable.just(mediaIds).flatMap(new Func1<long[], Observable<List<Memorable>>>() {
            @Override public Observable<List<Memorable>> call(long[] mediaIds) {
                return mediaStore.getMemorablesByIds(mediaIds);
            }
        });
    }

    /*
    Convert from a Memorable list of objects into an Observable stream.
     */
    private Observable<List<Memorable>> observeMedia(List<Memorable> memorables) {
        // The items are already in memory, so the list is emitted as is.
        return Observable.just(memorables);
    }

    /*
    Figure out the Uri for a given Memorable.
     */
    private Uri resolveShareUri(Context activity, Memorable memorable) {
        // Returns a file Uri for a local asset, otherwise downloads into the cache dir and returns
        // a FileProvider Uri; an IOException gives null, which runShare filters out.
        Uri shareUri;

        /*
        Best case, check if the memorable points to a file that is on the local system.
         */
        shareUri = getLocalUri(memorable);
        if (shareUri != null) {
            return shareUri;
        }

        /*
        If that fails, then copy the remote file locally, so that we can share it.
         */
        try {
            Response response;
            // Items with an original asset use the raw stream, others the regular stream.
            if (memorable.hasOriginalAsset()) {
                response = apiClient.getRawStream(memorable.getMemorableId());
            } else {
                response = apiClient.getStream(memorable.getMemorableId());
            }
            try {

            String ext;
            MediaType contentType = response.body().contentType();
            // The extension comes from the first case that applies: the response subtype if it is
            // image or video, the item's stored content type, mp4 for video, png for verified
            // users, else jpg; e.g. a response of image/jpeg gives jpeg.
            if (contentType != null && (contentType.type().equals("image") || contentType.type().equals("video"))) {
                ext = contentType.subtype();
            }
            else if (memorable.getContentType() != null) {
                ext = MediaType.parse(memorable.getContentType()).subtype();
            }
            else if (memorable.isVideo()) {
                ext = "mp4";
            }
            else if (userStore.isUserVerified()) {
                ext = "png";
            }
            else {
                ext = "jpg";
            }

            // The name has the form "dorvevo-" + quick hash + "." + ext. Two items with the same
            // hash and extension write to one file.
            File file = new File(activity.getCacheDir(), "dorvevo-" + memorable.getOriginalAssetQuickHash() + "." + ext);
            FileOutputStream f;

            // Get a URI for the File and Share
            shareUri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", file);

            // Add read permissions to our URI.
            activity.grantUriPermission(activity.getPackageName(), shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            f = new FileOutputStream(file.getAbsolutePath());

            try {
                byte[] buff = new byte[1024];
                int ret;
                // Copies in 1024-byte chunks until read returns -1.
                while ((ret = response.body().byteStream().read(buff)) != -1) {
                    f.write(buff, 0, ret);
                }
            } finally {
                response.body().close();
                try {
                    f.close();
                } catch (IOException ignore) {
                }
            }
            } finally {
                response.body().close();
            }

        } catch (IOException e) {
            // An IOException from the request or the copy yields null, so this item is skipped
            // rather than failing the whole share.
            e.printStackTrace();
            shareUri = null;
        }

        return shareUri;
    }

    /*
    Convert from Memorable objectData to a Local Uri if it's possible.
     */
    private Uri getLocalUri(Memorable mediaItem) {
        Uri shareUri = null;
        if (mediaItem.getLocalAssetUrl() != null) {
            shareUri = Uri.parse("file://" + mediaItem.getLocalAssetUrl());
        }
        return shareUri;
    }

    /**
     * Skips trackShareStart and sets shareState to 1 directly, so a text share joins the same
     * pause/resume flow; if starting the chooser throws, no field changes.
     */
    public void shareText(Activity activity, String sharedText) {
        try {
            ShareCompat.IntentBuilder.from(activity)
                    .setType("text/plain")
                    .setText(sharedText)
                    .startChooser();
            this.isSocialShare = true;
            this.shareContext = activity.getString(R.string.analytics_social_share_context);
            this.shareState = 1;
        } catch (Exception nothingToHandleThisIntent) {
            // do nothing because the user doesnt have anything installed to handle this intent then.
        }
    }
}
