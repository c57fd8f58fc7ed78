/*
 * Turns memorables into shareable image URIs and opens the system share chooser. On the io
 * scheduler it clears old temp files, then resolves each memorable to a local file URI or, failing
 * that, to a JPEG that Glide downloads into the cache dir and exposes through a FileProvider. A
 * progress dialog counts each resolution. Failed items are dropped, and the rest are sent with a
 * single intent on the main thread. Cancelling the dialog unsubscribes and drops any pending
 * review prompt, and analytics are recorded for start, success, error and cancel.
 */
package com.dorvevo.everalbumapp.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.CacheManager;
import com.dorvevo.everalbumapp.LeaveReviewDialog;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.ActionModeBaseActivity;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.evermodels.Memorable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ShareManager {

    /**
     * Temp share files carry this prefix so they can be deleted together at the start of each
     * share.
     */
    public static final String TEMP_FILE_PREFIX = "dorvevo-rawshare-";
    /**
     * Downloads are requested at this width; the height follows from the aspect ratio.
     */
    public static final int SHARE_WIDTH = 1200;

    private final AnalyticsManager analyticsManager;
    private final SharedPreferencesManager sharedPreferencesManager;
    private final UserStore userStore;
    private final UrlFormatter urlFormatter;

    public ShareManager(AnalyticsManager analyticsManager, SharedPreferencesManager sharedPreferencesManager,
                        UserStore userStore, UrlFormatter urlFormatter) {
        this.analyticsManager = analyticsManager;
        this.sharedPreferencesManager = sharedPreferencesManager;
        this.userStore = userStore;
        this.urlFormatter = urlFormatter;
    }

    public void share(final Activity activity, Memorable memToShare) {
        share(activity, Collections.singletonList(memToShare));
    }

    /**
     * The list must be non-null. An empty list completes with no URIs, and the dialog is simply
     * dismissed.
     */
    public void share(final Activity activity, List<Memorable> memorablesToShare) {
        analyticsManager.handleDefaultShare("photo", "nil", 1, memorablesToShare.size());
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(false);
        dialog.setMessage(activity.getString(R.string.preparing_to_share));
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(memorablesToShare.size());
        dialog.setProgress(0);
        dialog.show();

        final Runnable leaveReviewRunnable = new Runnable() {
            @Override
            public void run() {
                showReviewDialog(activity);
            }
        };
        final Handler handler = new Handler();

        final Subscription shareSubscription = Observable.just(memorablesToShare)
            .doOnNext(new Action1<List<Memorable>>() {
                @Override
                public void call(List<Memorable> memorables) {
                    // Runs once per share, before any file is written, so the cleanup cannot
                    // delete files produced by the current run.
                    CacheManager.clearFilesWithPrefix(activity.getCacheDir(), TEMP_FILE_PREFIX);
                }
            })
            .flatMap(new Func1<List<Memorable>, Observable<? extends Memorable>>() {
                @Override
                public Observable<? extends Memorable> call(List<Memorable> memorables) {
                    return Observable.from(memorables);
                }
            })
            .map(new Func1<Memorable, Uri>() {
                @Override
                public Uri call(Memorable memorable) {
                    return getShareUri(activity, userStore.getAuthToken(), memorable, urlFormatter);
                }
            })
            .doOnNext(new Action1<Uri>() {
                @Override
                public void call(Uri uri) {
                    // Counts every memorable, including those that fail and give a null URI, so
                    // the bar reaches its maximum even when items are dropped.
                    dialog.incrementProgressBy(1);
                }
            })
            .filter(new Func1<Uri, Boolean>() {
                @Override
                public Boolean call(Uri uri) {
                    // Null URIs are the failure signal from getShareUri and are dropped here
                    // rather than aborting the whole share.
                    return uri != null;
                }
            })
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<Uri>>() {
                @Override
                public void call(List<Uri> uris) {
                    // Copied into an ArrayList because putParcelableArrayListExtra needs that
                    // type.
                    final ArrayList<Uri> imageUris = new ArrayList<>(uris);
                    if(imageUris.isEmpty()) {
                        dialog.dismiss();
                        return;
                    }
                    final Intent shareIntent;
                    // One URI is sent with ACTION_SEND; a larger count is sent as a list with
                    // ACTION_SEND_MULTIPLE.
                    if(imageUris.size() == 1) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                    } else {
                        shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    }

                    dialog.dismiss();
                    // Tells the local listener for this action that a share path was chosen,
                    // before the chooser opens.
                    final Intent i = new Intent(ActionModeBaseActivity.ACTION_SHARE_PATH_SELECTED);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_result_subject));
                    shareIntent.setType("image/*");
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getResources()
                        .getQuantityString(R.plurals.share_chooser_title, imageUris.size())));
                    analyticsManager.handleDefaultShareSuccess("photo", "nil", 1, imageUris.size(), 0, null);

                    if(!sharedPreferencesManager.hasSeenShareReviewPrompt()) {
                        // The delay grows at 333 ms per item with a floor of 4 seconds: 5 items
                        // wait 4000 ms and 15 items wait 4995 ms.
                        handler.postDelayed(leaveReviewRunnable, Math.max(4000, imageUris.size() * 333));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Any exception that reaches here ends the whole share; per-item failures
                    // inside getShareUri were already turned into nulls.
                    dialog.dismiss();
                    Timber.e(throwable, "error with sharing");
                    analyticsManager.handleDefaultShareError("photo", "nil", throwable);
                }
            });

        // Registered after subscribing; because the work runs on the io scheduler, the
        // subscription usually exists before results can arrive.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                analyticsManager.handleDefaultShareCancel("photo", "nil");
                handler.removeCallbacks(leaveReviewRunnable);
                shareSubscription.unsubscribe();
            }
        });
    }

    private void showReviewDialog(Activity activity) {
        new LeaveReviewDialog(activity, "share").show();
    }

    /**
     * Returns the local file URI when one exists. Otherwise it returns a FileProvider URI for a
     * cached JPEG named by quick hash and id, reusing the file if present. It returns null if the
     * download or write fails.
     */
    private Uri getShareUri(Context context, String authToken, Memorable memorable, UrlFormatter urlFormatter) {
        Uri uri = getLocalUri(memorable);
        if(uri == null) {
            final String url = urlFormatter.generateDownloadUrl(SHARE_WIDTH,
                authToken, memorable.getMemorableId(), false);
            try {
                File file = new File(context.getCacheDir(),
                    TEMP_FILE_PREFIX + memorable.getOriginalAssetQuickHash() + "-" + memorable.getMemorableId() + ".jpg");
                // The authority must match a FileProvider declared under the package name plus
                // ".fileprovider".
                uri = FileProvider.getUriForFile(context,
                    context.getApplicationInfo().packageName + ".fileprovider",
                    file);
                context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if(file.exists()) {
                    return uri;
                }
                Bitmap bmp = null;
                try {
                    final int height;
                    // A ratio of 0.75 gives a height of 900; a ratio of zero or below falls back
                    // to 1920.
                    if(memorable.getAspectRatio() > 0) {
                        height = (int) (SHARE_WIDTH * memorable.getAspectRatio());
                    } else {
                        height = 1920;
                    }
                    bmp = Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .into(SHARE_WIDTH, height)
                        .get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }

                if(bmp != null) {
                    final FileOutputStream out = new FileOutputStream(file.getAbsolutePath());
                    // Writes the JPEG at quality 80. The URI created above points to this file, so
                    // it is only valid once this write completes.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();
                } else {
                    // A failed download keeps the file from being written and drops the item
                    // through the null filter.
                    uri = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                uri = null;
            }
        }
        return uri;
    }

    private Uri getLocalUri(Memorable m) {
        return m.getLocalAssetURL() != null ? Uri.parse("file://" + m.getLocalAssetURL()) : null;
    }

}
