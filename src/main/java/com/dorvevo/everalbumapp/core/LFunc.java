package com.dorvevo.everalbumapp.core;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;

import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.db.Activity;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.db.StoryMemorables;
import com.dorvevo.everalbumapp.db.User;
import com.dorvevo.stubserver.HostSetting;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LFunc {
    public static final short MEMORABLE_TYPE_ITEM = 0;
    public static final short MEMORABLE_TYPE_FLIPBOOK = 1;
    public static final short MEMORABLE_TYPE_VIDEO = 2;
    public static final String MEMORABLE_TYPE_STR = "Memorable";
    public static final String MEMORABLE_TYPE_STR_ITEM = "Item";
    public static final String MEMORABLE_TYPE_STR_FLIPBOOK = "Flipbook";
    public static final String MEMORABLE_TYPE_STR_VIDEO = "Video";
    private static HashMap<String, Uri> thumbs = new HashMap<>();


    /**
     * Gets the story's memorables that have an asset (local, active or flipbook), up to
     * {@link Config#storySpillOver} of them.
     * @param story The story to check.
     * @return The story memorables with assets.
     */
    public static List<StoryMemorables> story_memorablesWithAssets(Story story) {
        List<StoryMemorables> withAssets = new ArrayList<>();

        for (StoryMemorables sm : story.getMemorables()) {
            // Flipbooks count even without a local or active asset. Entries whose memorable is
            // null are skipped.
            if (sm.getMemorable() != null && (sm.getMemorable().getLocalAssetURL() != null || sm.getMemorable().getHasActiveAsset()
                || sm.getMemorable().getMemorableType() == MEMORABLE_TYPE_FLIPBOOK)) {
                withAssets.add(sm);
                // Story order is kept, and collection stops once Config.storySpillOver entries are
                // gathered.
                if (withAssets.size() >= Config.storySpillOver)
                    break;
            }
        }

        return withAssets;
    }

    /**
     * Loads an ImageView from an Dorvevo User ID.
     * @param imageView The ImageView to load with the user photo.
     * @param idUser The User ID to which the photo is loaded from (ID).
     */
    public static void loadUserPictureIntoImageViewWithCaching(final ImageView imageView, long idUser) {
        // Without a context there is nothing to load with, so the call is skipped.
        if (imageView.getContext() == null)
            return;

        Context context = imageView.getContext().getApplicationContext();

        if (context == null)
            return;

        final File file = new File(context.getCacheDir(), "dorvevo-user-picture-" + idUser + ".jpg");
        final RequestCreator picassoRequest = Picasso.with(context).load(HostSetting.at(Config.apiServer) + String.format("users/%d/picture", idUser));

        final Callback saveCallback = new Callback() {
            @Override
            public void onSuccess() {
                // Whatever the view shows after a successful load is written to the cache file
                // used on the next call.
                Bitmap bitmap = Utils.drawableToBitmap(imageView.getDrawable());
                Utils.saveBitmap(file, bitmap);
            }

            @Override
            public void onError() {
            }
        };

        // A cached picture is shown first, and the network request starts once it is shown. The
        // placeholder goes on the network request only when no cached picture was shown, so the
        // placeholder never replaces a cached picture while the download runs.
        if (file.exists())
            Picasso.with(context).load(Uri.fromFile(file)).placeholder(R.drawable.placeholder_rounded).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    picassoRequest.noPlaceholder().into(imageView, saveCallback);
                }

                @Override
                public void onError() {
                    picassoRequest.placeholder(R.drawable.placeholder_rounded).into(imageView, saveCallback);
                }
            });
        else
            picassoRequest.placeholder(R.drawable.placeholder_rounded).into(imageView, saveCallback);
    }

    /**
     * Converts the memorable type (string) to a short representation of it's type.
     * @param type The type string (i.e. "Video"), can be null.
     * @return The short representation of what the Memorable type is (i.e. MEMORABLE_TYPE_VIDEO)
     */
    public static short memorable_typeStringToTypeShort(String type) {
        short retShort = MEMORABLE_TYPE_ITEM;

        // Null and unrecognized strings both map to MEMORABLE_TYPE_ITEM.
        if (type == null || type.equals(MEMORABLE_TYPE_STR_ITEM))
            retShort = MEMORABLE_TYPE_ITEM;
        else if (type.equals(MEMORABLE_TYPE_STR_FLIPBOOK))
            retShort = MEMORABLE_TYPE_FLIPBOOK;
        else if (type.equals(MEMORABLE_TYPE_STR_VIDEO))
            retShort = MEMORABLE_TYPE_VIDEO;

        return retShort;
    }

    /**
     * Converts a memorable type (short) to a string representation of it's type.
     * @param type The short representation of the type (i.e. MEMORABLE_TYPE_*)
     * @return A string representation of the memorable type (i.e. "Video"), no null.
     */
    public static String memorable_typeShortToTypeString(short type) {
        String typeStr;

        switch (type) {
            // Unknown type values fall through to the item case, so the result is never null.
            default:
            case MEMORABLE_TYPE_ITEM:
                typeStr = MEMORABLE_TYPE_STR_ITEM; break;
            case MEMORABLE_TYPE_FLIPBOOK:
                typeStr = MEMORABLE_TYPE_STR_FLIPBOOK; break;
            case MEMORABLE_TYPE_VIDEO:
                typeStr = MEMORABLE_TYPE_STR_VIDEO; break;
        }

        return typeStr;
    }

    /**
     * Gets the URL of a memorable (that the memorable holds) from a favorite - returns null if no
     * memorable was found. Just a conveninence function.
     * @param dorvevo     Dorvevo object to reference for auth token, if necessary.
     * @param f             Favorite object to get the memorable object from.
     * @param forWidth      The used to pass into {@link LFunc#memorable_getUrl}
     * @return Null on memorable not found, else the value of {@link LFunc#memorable_getUrl}
     * @see LFunc#memorable_getUrl
     */
    public static String favorite_getMemorableUrl(Dorvevo dorvevo, Favorite f, int forWidth) {
        Memorable m = f.getMemorable();

        return (m == null ? null : LFunc.memorable_getUrl(dorvevo, m, forWidth));
    }

    /**
     * Checks if a particular memorable m has been favorited by the user u.
     * @param m Memorable to check if it has been favorited.
     * @param u User to check if they have favorited the memorable.
     * @return True if the user has favorited the memorable, else false.
     */
    public static boolean memorable_favoritedByMe(Memorable m, User u) {
        if (u == null)
            return false;

        long idMe = u.getUserId();

        // Favorites are matched by user ID. Favorites with no user are ignored.
        for (int i = 0; i < m.getFavorites().size(); i ++)
            if (m.getFavorites().get(i).getUser() != null && m.getFavorites().get(i).getUser().getUserId() == idMe)
                return true;

        return false;
    }

    /**
     * Gets the best size for an image from a width.
     * @param width The width to get the pre-sized size of the image from.
     * @return One of the preset widths in pixels, from 100 to 1600.
     */
    private static int memorable_getSuggestedWidth(int width) {
        // The view width is divided by 1.5 and rounded up to a preset size. For example, 600 gives
        // 400, which returns 400, and 700 gives 466, which returns 800. Zero or negative widths
        // return 100.
        int suggestedAmount = (int)((double)width / 1.5);

        // Only nine sizes can come out, so requested widths and cached thumbnail files are limited
        // to these buckets.
        if (suggestedAmount <= 100)
            return 100;
        else if (suggestedAmount <= 160)
            return 160;
        else if (suggestedAmount <= 200)
            return 200;
        else if (suggestedAmount <= 300)
            return 300;
        else if (suggestedAmount <= 400)
            return 400;
        else if (suggestedAmount <= 800)
            return 800;
        else if (suggestedAmount <= 1024)
            return 1024;
        else if (suggestedAmount <= 1280)
            return 1280;
        else
            return 1600;
    }

    /**
     * Gets the raw URL of a memorable.
     * @param dorvevo     Dorvevo object to get the user's auth token from.
     * @param m             Memorable to get the raw URL from.
     * @param forWidth      The width to request. If negative, a square image is requested.
     * @return  Null on memorable not found, else the URL to the raw image asset.
     */
    public static String memorable_getUrl(Dorvevo dorvevo, Memorable m, int forWidth) {
        // No active asset on the server means there is no URL to build.
        if (m == null || !m.getHasActiveAsset())
            return null;

        // This default width string is kept unless the asset is wider than the bucket and the
        // bucket is at most 800. For example, a 2000-wide asset at forWidth 300 gives a bucket of
        // 200, so "200" is requested. At forWidth 1500 the bucket is 1024, so this default stays.
        String originalWidth = Utils.orig800(m.getMaxAssetWidth());
        String URL;

        boolean isSquare = false;

        // A negative width means a square image. The sign is flipped before bucketing, since any
        // negative value would otherwise fall into the 100 bucket.
        if (forWidth < 0) {
            forWidth *= -1;
            isSquare = true;
        }

        int withWidth = memorable_getSuggestedWidth(forWidth);

        // Request the smaller suggested width only if the asset is wider and the width is at most 800.
        if (m.getMaxAssetWidth() > withWidth)
            if (withWidth <= 800)
                originalWidth = Integer.toString(withWidth);

        // The auth token travels as a query parameter. "&sq=1" is added only for square requests.
        URL = HostSetting.at(Config.maestroDownloadServer) + m.getMemorableId() + "?" +
                "auth_token=" + dorvevo.getAuthToken() +
                "&width=" + originalWidth +
                (isSquare ? "&sq=1" : "");

        Log.e("albumdev", "<PROG> memorable " + m.getMemorableId() + " width " + originalWidth + (isSquare ? " sq" : ""));

        return URL;
    }

    /**
     * Converts a Memorable object to a JSON object that can be used to upload to the server.
     * @param m Memorable object to reference to create the JSON Object.
     * @return JSON Object containing the data of the memorable object.
     */
    public static JSONObject memorable_toUploadJSONObject(Memorable m) {
        if (m == null)
            return null;

        JSONObject jsonObject = new JSONObject();

        try {
            // If any put fails, the error is logged and the partly filled object is still
            // returned.
            jsonObject.put("captured_at",
                    Utils.dateToPrettyDate(m.getCapturedAt()));
            jsonObject.put("longitude", m.getLongitude());
            jsonObject.put("latitude", m.getLatitude());
            jsonObject.put("aspect_ratio", m.getAspectRatio());
            jsonObject.put("original_asset_quickhash", m.getQuickHash());
            jsonObject.put("type", memorable_typeShortToTypeString(m.getMemorableType()));
            jsonObject.put("source", "mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public static AsyncTask memorable_getLocalUriAsync(final Context ctx, final Memorable m, int forWidth, final AsyncUriCallback callback) {
        if (m == null)
            callback.onFinish(null);
        else {
            Dorvevo dorvevo = ((DorvevoApp) ctx.getApplicationContext()).dorvevo;

            final int width = memorable_getSuggestedWidth(forWidth);
            // The key joins the local URL and the bucketed width, so widths in the same bucket
            // share one entry. A null local URL still forms a key, because concatenation turns it
            // into the text "null".
            final String thumbKey = m.getLocalAssetURL() + width;

            // On a cache hit the callback runs synchronously and null is returned instead of a
            // task. Callers must accept a null task.
            if (thumbs.containsKey(thumbKey)) {
                callback.onFinish(thumbs.get(thumbKey));
            } else {
                AsyncTask<Void, Void, Uri> execute = new AsyncTask<Void, Void, Uri>() {
                    @Override
                    protected Uri doInBackground(Void... params) {
                        Uri u;

                        // Checked again because an earlier task may have stored this key after
                        // this one was queued.
                        synchronized (thumbs) {
                            u = thumbs.get(thumbKey);
                        }
                        if (u == null)
                            u = memorable_getLocalUri(ctx, m, true, width);

                        return u;
                    }

                    @Override
                    protected void onPostExecute(Uri uri) {
                        // Null results are not cached, so a failed lookup is retried on the next
                        // call.
                        if (uri != null)
                            synchronized (thumbs) {
                                thumbs.put(thumbKey, uri);
                            }
                        // A cancelled task still caches its URI but does not call back.
                        if (!isCancelled())
                            callback.onFinish(uri);
                    }
                }.executeOnExecutor(dorvevo.executer);

                return execute;
            }
        }

        return null;
    }

    /**
     * Calculate the inSampleSize parameter we should pass into BitmapFactory.Options before decoding.
     * @return inSampleSize parameter for the provided options.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (reqHeight != 0 && reqWidth != 0) {
            reqWidth = Math.abs(reqWidth);
            reqHeight = Math.abs(reqHeight);

            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) >= reqHeight
                        && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            }
        }

        return inSampleSize;
    }

    /**
     * Creates a scaled bitmap from a filepath to an image, or a video thumbnail if it can't be decoded.
     * @param filePath Filepath of the image.
     * @param reqWidth Requested width of the image (if 0, the image is decoded without subsampling).
     * @return Scaled bitmap.
     */
    private static Bitmap createScaledBitmap(String filePath, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads the image size without allocating pixels. The requested width
        // is used for both dimensions.
        if (reqWidth != 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqWidth);
            options.inJustDecodeBounds = false;
        }

        Bitmap origBitmap = BitmapFactory.decodeFile(filePath, options);

        Log.w("albumdev", "<THUMB> decodeFile " + options.outWidth+"x"+options.outHeight);
        Bitmap finalTHMB;

        Log.w("albumdev", "<VID> allgood " + origBitmap);

        // When the file cannot be decoded as an image, a video thumbnail is tried instead.
        if (origBitmap != null) {
            // After the second decode, outWidth and outHeight hold the subsampled size, so the
            // scale factor is measured against the decoded bitmap.
            finalTHMB = scaleProportional(origBitmap, reqWidth, options);

            Log.w("albumdev", "<THUMB> scaleProportional " + options.outWidth+"x"+options.outHeight);
        } else {
            finalTHMB = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        }

        return finalTHMB;
    }

    /**
     * Scales a bitmap proportionally from an options object.
     * @param origBitmap Original bitmap object to scale.
     * @param reqWidth The width to scale it to (height is scaled proportionally).
     * @param options Options object, uses the outHeight/outWidth fields to determine scaling factor.
     * @return A new bitmap with a new height that is proportional to the old height and the new width.
     */
    private static Bitmap scaleProportional(Bitmap origBitmap, int reqWidth, BitmapFactory.Options options) {
        Bitmap finalTHMB;

        // If the options carry no dimensions, the bitmap is returned at its own size.
        if (options.outWidth < 1 || options.outHeight < 1)
            finalTHMB = origBitmap;
        else {
            // For example, 1000x750 scaled to a width of 400 gives a scale of 0.4 and a 400x300
            // result.
            float scale = ((float) reqWidth) / ((float) options.outWidth);
            finalTHMB = Bitmap.createScaledBitmap(origBitmap, reqWidth, (int) ((float) options.outHeight * scale), true);
        }

        return finalTHMB;
    }

    /**
     * Prepares a memorable for batch deletions.
     * @param memorable memorable to prepare for batch deletions.
     * @return A delete operation that can then be batched by the content resolver.
     */
    public static ContentProviderOperation memorable_prepareDelete(Memorable memorable) {
        ContentProviderOperation retOp = null;

        try {
            // Memorables without a local asset produce a null operation, which callers must drop
            // before batching.
            if (memorable.getLocalAssetURL() != null)
                retOp = ContentProviderOperation.newDelete(Uri.parse(memorable.getLocalAssetURL()))
                        .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retOp;
    }

    /**
     * Gets the cache file of a thumbnail for this specified memorable, creating it if asked to.
     * @param ctx Context object.
     * @param u URI of the image. Ex: content://media/external/images/media/45655
     * @param forWidth The width used to pick the thumbnail size.
     * @param getFileIfNotExists Whether to create the thumbnail if it doesn't exist.
     * @return The cached thumbnail file, or null if it doesn't exist and couldn't be created.
     */
    private static File memorable_getTHMBPTH(Context ctx, Uri u, int forWidth, boolean getFileIfNotExists) {
        // The last path segment must be a numeric media ID, for example 45655. Otherwise parseLong
        // throws, and nothing here catches it.
        long iid = Long.parseLong(u.getLastPathSegment());

        int withWidth = memorable_getSuggestedWidth(forWidth);

        // The name holds the bucket width and the media ID, so each size is cached separately. An
        // existing file is returned without regenerating it.
        File f = new File(ctx.getCacheDir(),
                "dorvevo-"+withWidth+"-thumbnail-" + iid + ".jpeg");

        Log.w("albumdev", "<THUMB> create = " + getFileIfNotExists + " | exists = " + f.exists()+" | width = " + withWidth);

        if (!f.exists()) {
            if (getFileIfNotExists) {
                String[] proj = { MediaStore.Images.Media.DATA };

                try {
                    Bitmap finalTHMB = null;
                    Cursor cursor;

                    try {
                        cursor = ctx.getContentResolver().query(u, proj, null, null, null);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Log.w("albumdev", "<VID> illegal state");
                        return null;
                    }

                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                        cursor.close();

                        // Small widths try the media store thumbnail first. Larger widths, or a
                        // missing thumbnail, fall back to decoding the file itself.
                        if (withWidth <= 512) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            finalTHMB = MediaStore.Images.Thumbnails.getThumbnail(
                                    ctx.getContentResolver(), iid,
                                    MediaStore.Images.Thumbnails.MINI_KIND, options);

                            if (finalTHMB != null)
                                finalTHMB = scaleProportional(finalTHMB, withWidth, options);
                        }

                        if (finalTHMB == null)
                            finalTHMB = createScaledBitmap(filePath, withWidth);

                        if (finalTHMB != null) {
                            try {
                                String filePth = Utils.uriToFilePath(ctx, u);
                                // The bitmap is rotated by its EXIF orientation before saving, so
                                // the cached file is already upright.
                                finalTHMB = ExifUtil.rotateBitmap(filePth, finalTHMB);

                                FileOutputStream fos = new FileOutputStream(f);
                                finalTHMB.compress(Bitmap.CompressFormat.JPEG, 80, fos);

                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                f.delete();
                                f = null;
                            }
                        } else
                            f = null;

                        // Only the file is returned, so the bitmap is recycled once it has been
                        // written.
                        if (finalTHMB != null)
                            finalTHMB.recycle();
                    } else {
                        Log.e("albumdev","Error: Nothing in cursor.");
                        // No media row means there is nothing to build a thumbnail from.
                        f = null;

                        if (cursor != null)
                            cursor.close();
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    f = null;
                }
            } else
                f = null;
        }

        return f;
    }

    /**
     * Gets the local URI from the device (for 'attached' media only!).
     * @param ctx   The context.
     * @param m     The memorable object (attached media only).
     * @return      The uri to the asset or null.
     */
    public static Uri memorable_getLocalUri(Context ctx, Memorable m, boolean genIfNotExists, int forSize) {
        return memorable_getLocalUri(ctx, m, genIfNotExists, forSize, false);
    }

    /**
     * Gets the local URL of a memorable object.
     * @param ctx               The context, not null.
     * @param m                 The memorable object, not null.
     * @param genIfNotExists    If not exists, the function will generate it.
     *                          This supports video files.
     * @param returnManaged     Will return a managed Uri (that is not stored in the cache directory).
     * @return Returns the URL of the asset or null on a failure.
     */
    public static Uri memorable_getLocalUri(Context ctx, Memorable m, boolean genIfNotExists, int forSize, boolean returnManaged) {
        Uri u = null;
        boolean hasVideo = (m.getMemorableType() == MEMORABLE_TYPE_VIDEO);

        // An edited asset URL is returned as parsed, with no thumbnail generated.
        if (m.getLocalEditedAssetURL() != null)
            u = Uri.parse(m.getLocalEditedAssetURL());
        else if (m.getLocalAssetURL() != null) {
            u = Uri.parse(m.getLocalAssetURL());

            // With returnManaged, images get their media URI back unchanged. Videos always go
            // through a thumbnail file.
            if (!returnManaged || hasVideo) {
                // Videos pass width 0, which buckets to the 100 size.
                File f = memorable_getTHMBPTH(ctx, u, (hasVideo ? 0 : forSize),
                        genIfNotExists);

                if (f != null)
                    u = Uri.fromFile(f);
                else
                    u = null;
            }
        }

        return u;
    }

    /**
     * Checks if a memorable has a valid local asset (including the edited and regular asset URLs).
     * @param ctx       Context object.
     * @param m         Memorable object that will get checked.
     * @return          True if the memorable has a valid local asset URL, false otherwise.
     */
    public static boolean memorable_hasValidLocalAsset(Context ctx, Memorable m) {
        if (m.getLocalAssetURL() != null || m.getLocalEditedAssetURL() != null) {
            Uri u = Uri.parse(m.getLocalEditedAssetURL() != null ? m.getLocalEditedAssetURL() : m.getLocalAssetURL());
            String str = Utils.uriToFilePath(ctx, u);

            return (str != null && new File(str).exists());
        }

        return false;
    }

    /**
     * Gets a shareable URI for the specified memorable, downloading the image if there is no local one.
     * @param dorvevo Dorvevo object with the authentication token.
     * @param memorable Memorable to retrieve the URI for.
     * @param uriCallback Callback for when the download is finished.
     */
    public static void memorable_getShareUriBlocking(Dorvevo dorvevo, Memorable memorable, UriCallback uriCallback) {
        // Width 0 with returnManaged means an image shares its original media URI, while a video
        // shares its thumbnail file.
        Uri localUri = memorable_getLocalUri(dorvevo.app, memorable, true, 0, true);

        if (localUri != null) {
            Log.w("albumdev", "<SHARE> Local URI is being used: " + localUri);
            uriCallback.onComplete(localUri);
        } else {
            String url = memorable_getUrl(dorvevo, memorable, Config.uploadWidth);
            try {
                // The name is keyed by asset MD5 and memorable ID, so later shares of the same
                // memorable reuse the downloaded file.
                File shareFile = new File(dorvevo.app.getCacheDir(), "dorvevo-rawshare-" + memorable.getOriginalAssetMD5() + "-" + memorable.getMemorableId() + ".jpg");
                if (shareFile != null && dorvevo.app.getCacheDir() != null) {
                    // The authority is the package name plus ".fileprovider". It has to match a
                    // FileProvider the app declares, or getUriForFile throws.
                    Uri u = FileProvider.getUriForFile(dorvevo.app, dorvevo.app.getApplicationInfo().packageName + ".fileprovider", shareFile);
                    if (shareFile.exists()) {
                        Log.w("albumdev", "<SHARE> Local file exists already, let's go!");
                        uriCallback.onComplete(u);
                    } else {
                        Log.w("albumdev", "<SHARE> Downloading memorable " + memorable.getMemorableId());
                        // Picasso's get() blocks until the download finishes, so this method must
                        // not run on the main thread.
                        Bitmap bmp = Picasso.with(dorvevo.app).load(url).get();
                        if (bmp != null) {
                            FileOutputStream outStream = new FileOutputStream(shareFile.getAbsolutePath());
                            Log.w("albumdev", "<SHARE> Compressing to " + shareFile.getAbsolutePath());
                            bmp.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                            outStream.close();
                            Log.w("albumdev", "<SHARE> FSize = " + shareFile.length());
                            Log.w("albumdev", "<SHARE> Share image was downloaded and saved.");
                            uriCallback.onComplete(u);
                        } else {
                            Log.w("albumdev", "<SHARE> Download failed");
                            uriCallback.onComplete(null);
                        }
                    }
                } else {
                    Log.w("albumdev", "<SHARE> It's null");
                    uriCallback.onComplete(null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.w("albumdev", "<SHARE> There was an IOException: " + e);
                uriCallback.onComplete(null);
            }
        }
    }

    /**
     * Gets the user of an activity's JSONObject.
     * @param a The activity.
     * @return the JSONObject of the user or null if there is /no/ user
     */
    public static JSONObject activity_getUser(Activity a) {
        JSONObject userJSON = null;

        // Malformed JSON is treated the same as a missing value, and null is returned.
        if (a.getUserStringed() != null)
            try {
                userJSON = new JSONObject(a.getUserStringed());
            } catch (JSONException ignored) {
            }

        return userJSON;
    }

    /**
     * Gets the metadata of an activity's JSONObject.
     * @param a The activity.
     * @return the JSONObject of the metadata or null if there is /no/ metadata
     */
    public static JSONObject activity_getMetadata(Activity a) {
        JSONObject metadataJSON = null;

        // Malformed JSON is treated the same as a missing value, and null is returned.
        if (a.getMetadataStringed() != null)
            try {
                metadataJSON = new JSONObject(a.getMetadataStringed());
            } catch (JSONException ignored) {
            }

        return metadataJSON;
    }

    /**
     * Gets the album of an activity's JSONObject.
     * @param a The activity.
     * @return the JSONObject of the album or null if there is /no/ album
     */
    public static JSONObject activity_getAlbumJSON(Activity a) {
        JSONObject albumJSON = null;

        // Malformed JSON is treated the same as a missing value, and null is returned.
        if (a.getAlbumStringed() != null)
            try {
                albumJSON = new JSONObject(a.getAlbumStringed());
            } catch (JSONException ignored) {
            }

        return albumJSON;
    }

    /**
     * Gets the user's combined name (first name + last name).
     * @param u User object to retrieve the combined name from.
     * @return The combined first name and last name (not null).
     */
    public static String user_getCombinedName(User u) {
        // Null name parts appear as the text "null", because of string concatenation.
        return u.getFirstName() + " " + u.getLastName();
    }

    /**
     * Builds, but never starts, a task that checks that an MPEG-4 video encoder can be created.
     * @param album The album.
     * @param audio The audio file.
     * @param albumToVideoCallback The callback.
     */
    public static void albumToVideo(Album album, File audio, final AlbumVideoCallback albumToVideoCallback) {
        new AsyncTask<Void, Void, Void>() {
            private boolean success = false;

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    MediaCodec.createEncoderByType("video/mp4v-es");
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                success = true;
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {

            }
        };
    }

    /**
     * Gets the Story's URL from the stringed JSON response from the server.
     * @param s             The Story object.
     * @return              Null on error, else the URL to the story.
     */
    public static String story_getUrl(Story s) {
        try {
            // A null story, an unparseable response, or a missing "content" or "url" all return
            // null.
            return new JSONObject(s.getStoryResponse()).getJSONObject("content").getString("url");
        } catch (NullPointerException | JSONException ignored) {
        }

        return null;
    }

    public static String getAppVersion(Application app) {
        String version = null;

        try {
            PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), -1);

            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static abstract class AlbumVideoCallback {
        public abstract void onComplete(File file);
        public abstract void onError();
    }

    public static abstract class UriCallback {
        /**
         * Receives null when no shareable URI could be produced.
         */
        public abstract void onComplete(Uri u);
    }

    public static abstract class AsyncUriCallback {
        /**
         * Receives null when no local URI could be found or generated.
         */
        public abstract void onFinish(Uri u);
    }
}
