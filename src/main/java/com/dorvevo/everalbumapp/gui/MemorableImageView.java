/*
 * Shows one memorable (photo, flipbook or video) or an album inside a frame by hosting a single
 * child view. That child is a VideoView for videos or an image view for everything else. Photos
 * are loaded through Picasso, either from a remote URL or from a local Uri resolved in the
 * background. Flipbooks and albums become a date-sorted list that loop() steps through on a
 * Handler, with each finished or failed load scheduling the next frame one second later. The
 * fields pointer, loopNum, memorableList and callback are shared between these paths, and
 * cleanup() resets all of them on detach and before a cleaning setMemorable.
 */
package com.dorvevo.everalbumapp.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.TimeTest;
import com.dorvevo.everalbumapp.core.managers.MusicManager;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.FlipbookMemorable;
import com.dorvevo.everalbumapp.db.Memorable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// If it's a video, it'll be a VideoView
// If it's a picture, time to hit picasso
public class MemorableImageView extends FrameLayout {

    private Context mContext;
    /**
     * The single hosted child; it stays null until the first non-null memorable arrives and is
     * replaced only when the content switches between video and non-video.
     */
    private View mChild;
    private MediaController mMediaController;

    // Booleans
    private boolean mVideoIsThumbnail;

    //Temporary vars
    int imageWidth;
    /**
     * Drives flipbook and album playback by posting the runnable below, which calls loop().
     */
    Handler screenUpdateHandler;
    public Runnable runnable;
    public AsyncTask ast;
    public AsyncTask ast_uri;
    /**
     * Listener for the current visual load; picasso() falls back to it whenever no explicit target
     * is given, and cancelVisualCallbacks() fires onError on it and clears it.
     */
    Callback callback;
    private MediaPlayer mediaPlayer;
    /**
     * Never assigned or read by any method shown here.
     */
    private Target bitmapTarget;

    // Album ones
    private int pointer;
    /**
     * Index of the next entry of memorableList that loop() will show.
     */
    private int loopNum;
    /**
     * Completed passes through memorableList; loop() increments it each time the pointer wraps
     * back to 0.
     */
    private boolean mActive;
    /**
     * Tracks window attachment so the self-rescheduling loop stops running once the view is
     * detached.
     */
    private boolean mAttached;
    /**
     * Shared Picasso callback used by loop(); success and error both re-post the runnable, so one
     * failed frame does not stop playback.
     */
    private Callback loopTarget;
    private boolean albumIsPlaying;

    private ArrayList<MIVCallbacks> mCallbacks;

    Memorable memorable;
    Album album;
    /**
     * Built by genList() and ordered by capture time; null until the first flip and again after
     * cleanup().
     */
    private List<Memorable> memorableList;

    /**
     * Width-to-height ratio; 0 or less means the image child measures normally unless the aspect
     * is locked.
     */
    private float mAspect;
    /**
     * When true, remeasure() replaces mAspect with the ratio of each new image's intrinsic size.
     */
    private boolean mLockAspect;

    /**
     * Remembered so that every image child created later also gets gestures, and so that
     * placeholders are skipped.
     */
    private boolean mGesturesEnabled;

    /**
     * Number of upcoming list entries loop() prefetches during the first pass.
     */
    public int preloadAhead;

    String filter;
    float filterIntensity;

    /**
     * Highest loopNum that still reschedules the loop; -1 means it runs without limit.
     */
    private int maxLoops;

    private OnMeasureCallback onMeasureCallback;

    public MemorableImageView(Context context) {
        super(context);
        init(context, null);
    }

    public MemorableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MemorableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors; it sets the defaults, then reads any XML attributes, then
     * builds the loop machinery.
     */
    private void init(Context context, AttributeSet attrs) {

        mAspect = 0.0f;
        mLockAspect = false;
        mGesturesEnabled = false;

        preloadAhead = 0;
        maxLoops = -1;

        onMeasureCallback = null;

        mCallbacks = new ArrayList<MIVCallbacks>();

        // Holds the application context, not the view's own context. It must be an
        // DorvevoApp or the cast throws.
        mContext = (context != null) ? (DorvevoApp) context.getApplicationContext() : null;

        // The aspect comes from the first attribute of the styleable and stays 0 when the view is
        // built from code.
        if (attrs != null && context != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.MemorableImageView, 0, 0);

            if (a != null) {
                try {
                    mAspect = a.getFloat(0, 0.0f);
                } finally {
                    a.recycle();
                }
            }
        }

        // A Handler made with no arguments binds to the looper of the thread that builds the view,
        // so loop() runs on that thread.
        screenUpdateHandler = new Handler();

        runnable = new Runnable() {
            @Override
            public void run() {
                loop();
            }
        };

        // Posting with a 1000 ms delay after each load finishes holds every frame for about one
        // second plus its load time.
        loopTarget = new Callback() {
            @Override
            public void onSuccess() {
                screenUpdateHandler.postDelayed(runnable, 1000);
            }

            @Override
            public void onError() {
                screenUpdateHandler.postDelayed(runnable, 1000);
            }
        };
    }

    /**
     * Returns the current child, which is a VideoView, an image view, or null if nothing has been
     * shown yet.
     */
    public View getRawView() { return mChild; }

    // Set the album and show its cover item
    public void setAlbum(Album newAlbum) {
        // cleanup() clears album, so the new album is stored afterwards; the cover is then set
        // without cleaning so that this album is not wiped again.
        cleanup();
        album = newAlbum;
        if (album != null)
            setMemorable(album.getCoverItem(), false);
    }
    /**
     * The one-argument form cleans first, which fires onError on any callback set earlier and
     * drops it before the new load starts.
     */
    public void setMemorable(Memorable m) { setMemorable(m, true); }
    public void setMemorable(Memorable m, boolean clean) {
        Log.w("utoh", "<STARTUP> setMemorable " + (m==null?"null":m.getMemorableId()) + ", " + clean + ", die? " + (memorable != null && memorable.equals(m)));
        // An equal memorable is ignored entirely, so setting the same item twice does not reload
        // it or restart a flipbook.
        if (memorable == null || !memorable.equals(m)) {
            // Without cleaning, only flipping stops; album, callback and song state survive, which
            // setAlbum() and reset() rely on.
            if (clean) cleanup();
            else stopFlipping();

            memorable = m;
            // With a null memorable the child is kept, and an image child is blanked (gestures on)
            // or shows the placeholder.
            if (memorable == null) {
                // Good time to empty things out
                if (mChild instanceof GestureImageView) {
                    if (mGesturesEnabled)
                        ((GestureImageView) mChild).setImageDrawable(null);
                    else
                        ((GestureImageView) mChild).setImageResource(R.drawable.placeholder);
                }
            } else {
                int ttype;
                // Thumbnail mode turns a video (type 2) into type 0, so it is shown through the
                // photo path as a still image.
                ttype = memorable.getMemorableType();

                // Type 2 is video, 1 is flipbook, 0 is photo
                if (ttype == 2 && mVideoIsThumbnail)
                    ttype = 0;

                // The child is built from the type of the first non-null memorable, and is reused
                // for every later one of its kind; a memorable of the other kind (video, or photo
                // and flipbook) replaces it with a new child.
                if (mChild == null || (ttype == 2) != (mChild instanceof VideoView)) {
                    // The old child is removed before the new one is created so that the frame
                    // never holds two children.
                    if (mChild != null) removeView(mChild);
                    switch (ttype) {
                        case 2:
                            // Built from getContext() rather than mContext, because views need the
                            // view's own context and not the application one.
                            mChild = new VideoView(getContext());
                            // Playback controls are attached only to real videos, never to
                            // thumbnails.
                            if (!mVideoIsThumbnail) {
                                mMediaController = new MediaController(getContext());
                                mMediaController.setAnchorView(mChild);
                                mMediaController.setMediaPlayer((VideoView) mChild);
                                ((VideoView) mChild).setMediaController(mMediaController);
                            }
                            break;
                        default:
                            // The anonymous subclass re-runs remeasure() whenever an image lands,
                            // so a locked aspect follows each picture's size.
                            mChild = new GestureImageView(getContext()) {
                                @Override
                                public void setImageBitmap(Bitmap bitmap) {
                                    super.setImageBitmap(bitmap);
                                    remeasure();
                                }

                                @Override
                                public void setImageDrawable(Drawable drawable) {
                                    super.setImageDrawable(drawable);
                                    remeasure();
                                }

                                @Override
                                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                                    if (mAspect <= 0.0f && !mLockAspect) {
                                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                                    } else {
                                        int width = MeasureSpec.getSize(widthMeasureSpec);

                                        // Example: a width of 1080 with an aspect of 1.5 gives a
                                        // height of 720, unless the minimum height is larger.
                                        int height = Math.max(getMinimumHeight(), (int)(width / mAspect));
                                        setMeasuredDimension(width, height);
                                    }
                                }
                            };
                            ((GestureImageView) mChild).setScaleType(ImageView.ScaleType.CENTER_CROP);

                            if (mGesturesEnabled)
                                enableGestures();
                            break;
                    }
                    // Copies this view's own layout params, so this view must already have layout
                    // params before its first child is created.
                    ViewGroup.LayoutParams lpp = getLayoutParams();
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(lpp.width, lpp.height);
                    lp.gravity = Gravity.CENTER;
                    mChild.setLayoutParams(lp);

                    addView(mChild);
                }

                switch (ttype) {
                    case 2:
                        VideoView v = (VideoView) mChild;
                        // A video without a local asset URL sets no URI and does not report
                        // success.
                        if (memorable.getLocalAssetURL() != null) {
                            v.setVideoURI(Uri.parse(memorable.getLocalAssetURL()));
                            ((VideoView) mChild).seekTo(1);

                            // Success is reported as soon as the URI is set, not when the video
                            // has prepared.
                            if (callback != null)
                                callback.onSuccess();
                        }
                        break;
                    default:
                        GestureImageView i = (GestureImageView) mChild;
                        // The placeholder goes up first so the previous image is not seen while
                        // the new one loads; a gesture view skips this.
                        if (!i.gesturesAreEnabled())
                            i.setImageResource(R.drawable.placeholder);

                        if (ttype == 1) {
                            // Flipbook frames are loaded by the loop, so the callback is told of
                            // success at once and not per frame.
                            startFlipping();

                            if (callback != null)
                                callback.onSuccess();
                        } else if (ttype == 0) {
                            Dorvevo dorvevo = ((DorvevoApp) mContext.getApplicationContext()).dorvevo;
                            // imageWidth is passed into the URL choice, so setImageWidth() should
                            // run before setMemorable() to affect the first load.
                            String url = LFunc.memorable_getUrl(dorvevo, memorable, imageWidth);

                            // The remote URL is used only when there is no valid local asset;
                            // otherwise the local Uri is resolved asynchronously, and that task
                            // can be cancelled through ast_uri.
                            if (!LFunc.memorable_hasValidLocalAsset(mContext, m) && url != null)
                                picasso(url);
                            else {
                                ast_uri = LFunc.memorable_getLocalUriAsync(mContext, memorable, imageWidth, new LFunc.AsyncUriCallback() {
                                    @Override
                                    public void onFinish(Uri path_uri) {
                                        picasso(path_uri);
                                    }
                                });
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * The overloads without a target use the callback field; those without noFade use the normal
     * fade.
     */
    public void picasso(String url) {
        picasso(url, null);
    }
    public void picasso(Uri uri) {
        picasso(uri, null);
    }
    public void picasso(Uri uri, Callback target) { picasso(uri, target, false); }
    public void picasso(String url, Callback target) {
        picasso(url, target, false);
    }
    /**
     * Loads a remote URL into the image child with three display modes; the Uri overload below
     * works the same way.
     */
    public void picasso(final String url, Callback target, boolean noFade) {
        if (target == null) target = callback;

        // A video child cannot take an image, so the target hears onError right away and nothing
        // is loaded.
        if (!(mChild instanceof GestureImageView)) {
            if (target != null) target.onError();
            return;
        }
        GestureImageView i = (GestureImageView) mChild;

        // Any earlier request into the same view is cancelled first so that a late result cannot
        // overwrite this one.
        Picasso.with(mContext).cancelRequest((ImageView) mChild);

        // Timing ends only on success; a failed load just forwards onError.
        final TimeTest timeTest = new TimeTest(getContext(), "Asset loaded (remote)");
        timeTest.setClip(0.01f);

        final Callback targetWrapperTarget = target;

        Callback targetWrapper = new Callback() {
            @Override
            public void onSuccess() {
                if (targetWrapperTarget != null) {
                    targetWrapperTarget.onSuccess();
                }

                timeTest.complete();
            }

            @Override
            public void onError() {
                if (targetWrapperTarget != null)
                    targetWrapperTarget.onError();
            }
        };

        // The loop uses noFade so frames swap directly without a placeholder or fade between them.
        if (noFade) {
            Picasso
                    .with(mContext)
                    .load(url)
                    .noPlaceholder()
                    .noFade()
                    .into(i, targetWrapper);
        }
        else if (i.gesturesAreEnabled()) {
            // Try not to show placeholder
            Picasso
                    .with(mContext)
                    .load(url)
                    .noPlaceholder()
                    .into(i, targetWrapper);
        }
        else {
            // Without gestures, the placeholder covers the view while the image loads.
            Picasso
                    .with(mContext)
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .into(i, targetWrapper);
        }
    }
    /**
     * Same flow as the URL version above, but the source is a local Uri resolved from a stored
     * asset.
     */
    public void picasso(final Uri uri, Callback target, boolean noFade) {
        if (target == null) target = callback;

        if (!(mChild instanceof GestureImageView)) {
            if (target != null) target.onError();
            return;
        }
        GestureImageView i = (GestureImageView) mChild;

        Picasso.with(mContext).cancelRequest((ImageView) mChild);

        final TimeTest timeTest = new TimeTest(getContext(), "Asset loaded (local)");
        timeTest.setClip(0.01f);

        final Callback targetWrapperTarget = target;

        Callback targetWrapper = new Callback() {
            @Override
            public void onSuccess() {
                if (targetWrapperTarget != null) {
                    targetWrapperTarget.onSuccess();
                }

                timeTest.complete();
            }

            @Override
            public void onError() {
                if (targetWrapperTarget != null)
                    targetWrapperTarget.onError();
            }
        };

        if (noFade) {
            Picasso
                    .with(mContext)
                    .load(uri)
                    .noPlaceholder()
                    .noFade()
                    .into(i, targetWrapper);
        }
        else if (i.gesturesAreEnabled()) {
            // Try not to show placeholder
            Picasso
                    .with(mContext)
                    .load(uri)
                    .noPlaceholder()
                    .into(i, targetWrapper);
        }
        else {
            Picasso
                    .with(mContext)
                    .load(uri)
                    .placeholder(R.drawable.placeholder)
                    .into(i, targetWrapper);
        }
    }
    /**
     * Rebuilds memorableList from the album if one is set, or else from the current memorable's
     * flipbook entries, and then sorts it by capture time.
     */
    public void genList() {
        memorableList = new ArrayList<Memorable>();
        if (album != null) {
            for (AlbumMemorable am : album.getAlbumMemorables()) {
                if (am != null) {
                    // A null memorable inside an album entry ends the scan, so the list keeps only
                    // the entries read before it.
                    Memorable m = am.getMemorable();
                    if (m == null)
                        return;

                    // Photos are added directly and flipbooks are expanded into their frames;
                    // other types, such as videos, are left out of the slideshow.
                    if (m.getMemorableType() == 0)
                        memorableList.add(m);
                    else if (m.getMemorableType() == 1) {
                        for (FlipbookMemorable fm : m.getFlipbookMemorables())
                            if (fm != null)
                                memorableList.add(fm.getMemorable());
                    }
                }
            }
        } else {
            // Reached only with no album, so memorable must be set here; setMemorable() calls this
            // for type 1.
            for (FlipbookMemorable fm : memorable.getFlipbookMemorables())
                if (fm != null)
                    memorableList.add(fm.getMemorable());
        }
        // Collections.sort throws IllegalArgumentException if it detects an inconsistent ordering;
        // catching it keeps playback going with the list as it stands.
        try {
            Collections.sort(memorableList, new Comparator<Memorable>() {
                @Override
                public int compare(Memorable memorable, Memorable memorable2) {
                    // Returns -1 only when the first date is strictly earlier; equal dates, or a
                    // missing first item or first date, give 0, and all other cases give 1.
                    int result = 1;
                    if (memorable2 != null) {
                        if (memorable == null) result = 0;
                        else if (memorable2.getCapturedAt() != null) {
                            if (memorable.getCapturedAt() == null) result = 0;
                            else if (memorable.getCapturedAt().equals(memorable2.getCapturedAt())) result = 0;
                            else if (memorable.getCapturedAt().before(memorable2.getCapturedAt())) result = -1;
                        }
                    }

                    return result;
                }
            });
        } catch (IllegalArgumentException e) { e.printStackTrace(); }
    }

    /**
     * The flag guards against a second loop chain, since each running chain re-posts itself.
     */
    public void startFlipping() {
        if (albumIsPlaying) return;
        albumIsPlaying = true;

        // The list is rebuilt on every start, so album changes are picked up, and the first frame
        // is forced even if the view is not yet attached.
        genList();
        if (memorableList.size() >= 1)
            loop(true);
    }
    /**
     * Removes the pending frame and clears the flag so that startFlipping() can run again.
     */
    public void stopFlipping() {
        screenUpdateHandler.removeCallbacks(runnable);
        albumIsPlaying = false;
    }

    public boolean isPlaying() { return albumIsPlaying; }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
    }

    /**
     * Detaching fully cleans up, so a view that is attached again shows nothing until new content
     * is set.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
        cleanup();
    }

    private void loop() { loop(false); }
    /**
     * Shows memorableList[pointer], advances the pointer, and during the first pass prefetches
     * upcoming entries; the load callback then re-posts this method.
     */
    private void loop(boolean force) {
        if (force || mAttached) {
            Dorvevo dorvevo = ((DorvevoApp)mContext.getApplicationContext()).dorvevo;

            // An empty or missing list ends the chain, because nothing schedules the next call.
            if (memorableList == null || memorableList.size() < 1) return;

            // Wrapping counts one completed pass; for example, with 3 items the fourth call shows
            // item 0 and sets loopNum to 1.
            if (pointer >= memorableList.size()) {
                pointer = 0;
                loopNum++;
            }

            Memorable m = memorableList.get(pointer);
            if (m != null) {
                final String url = LFunc.memorable_getUrl(dorvevo, m, imageWidth);
                // Once loopNum passes maxLoops, a null target makes picasso() use the callback
                // field instead of loopTarget, so nothing re-posts. With maxLoops 0 and 3 items,
                // playback ends on item 0 at the start of the second pass.
                final Callback loopCallback = (maxLoops != -1 && loopNum > maxLoops) ? null : loopTarget;

                // Uses the same remote-or-local choice as setMemorable(), but with noFade so
                // consecutive frames swap directly.
                if (!LFunc.memorable_hasValidLocalAsset(mContext, m) && url != null)
                    picasso(url, loopCallback, true);
                else {
                    final Callback callback = loopCallback;

                    LFunc.AsyncUriCallback uriCallback = new LFunc.AsyncUriCallback() {
                        public void onFinish(Uri path_uri) {
                            picasso(path_uri, callback, true);
                        }
                    };

                    // If this resolution never calls back, no load finishes and the loop is not
                    // re-posted.
                    ast_uri = LFunc.memorable_getLocalUriAsync(mContext, m, imageWidth, uriCallback);
                }
            }

            // Advanced right after the request, so the prefetch below counts from the next entry
            // to be shown.
            pointer++;

            // Only the first pass prefetches; later passes expect the images to be in Picasso's
            // cache already.
            if (loopNum < 1) {
                // Prefetch
                for (int i=1; i<=preloadAhead; i++) {
                    // Indexes past the end wrap to i-1. Example: with 5 items, pointer 3 and
                    // preloadAhead 4, it fetches 4, 1, 2, 3.
                    int index = pointer + i;
                    if (index >= memorableList.size()) {
                        // Stops when the list is too short to wrap; with 2 items and pointer 1, it
                        // fetches only index 0.
                        if (memorableList.size() <= i) break;      // Nothing to preload
                        else index = i-1;
                    }

                    Memorable m1 = memorableList.get(index);
                    if (m1 != null) {
                        String url = LFunc.memorable_getUrl(dorvevo, m1, imageWidth);
                        // fetch() only warms Picasso's cache and does not touch the view.
                        Picasso.with(mContext).load(url).noPlaceholder().fetch();
                    }
                }
            }
        }
    }

    /**
     * Must be called before a video is set, because the child type and the controller are chosen
     * when the memorable arrives.
     */
    public void setVideoIsThumbnail() { mVideoIsThumbnail = true; }

    public interface MIVCallbacks {
        void active(boolean isActive);
    }

    /**
     * Acts only on a real change. Activation restarts a flipbook, and deactivation stops flipping
     * and music and returns to the album cover.
     */
    public void setActive(boolean active) {
        if (active != mActive) {
            mActive = active;

            // Stopping first clears albumIsPlaying, so the startFlipping() guard lets the restart
            // through.
            stopFlipping();

            if (active && memorable != null && memorable.getMemorableType() == 1)
                startFlipping();
            else
                stopAlbum();

            // Shows and enables the controller only while active, so inactive videos do not show
            // controls.
            if (mChild != null && mChild instanceof VideoView && mMediaController != null) {
                if (active)
                    mMediaController.show();
                else
                    mMediaController.hide();
                mMediaController.setEnabled(active);
            }

            // Listeners hear only real state changes, never repeated calls with the same value.
            for (MIVCallbacks c : mCallbacks)
                c.active(active);
        }
    }

    public void addCallback(MIVCallbacks c) { mCallbacks.add(c); }
    public void removeCallback(MIVCallbacks c) { mCallbacks.remove(c); }

    public void setMaxLoops(int loops) {
        maxLoops = loops;
    }
    /**
     * A later cleanup() fires onError on this callback and clears it, so set it after any cleaning
     * setMemorable().
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    public void setImageWidth(int width) {
        imageWidth = width;
    }
    public int getImageWidth() { return imageWidth; }
    /**
     * Makes the aspect follow each loaded image, via remeasure(), instead of a fixed value.
     */
    public void lockAspect() { mLockAspect = true; }
    /**
     * Fixes the ratio and unlocks it, so images no longer override it.
     */
    public void setAspect(float aspect) {
        mAspect = aspect;
        mLockAspect = false;
    }

    public abstract static class OnMeasureCallback {
        public abstract void onMeasure();
    }
    public void setOnMeasureCallback(OnMeasureCallback c) {onMeasureCallback = c;}

    @SuppressLint("WrongCall")
    private void remeasure() {
        // Called from the image child after each image change; it recomputes the aspect only when
        // locked and then notifies the measure callback.
        if (mChild == null) return;

        if (mChild instanceof GestureImageView) {
            // An empty image or an unlocked aspect leaves mAspect untouched.
            if (((GestureImageView) mChild).getDrawable() == null || !mLockAspect) return;

            float iw = ((GestureImageView) mChild).getDrawable().getIntrinsicWidth();
            float ih = ((GestureImageView) mChild).getDrawable().getIntrinsicHeight();

            // Example: a 400x300 image gives 1.333, so a width of 1080 later measures to a height
            // of 810.
            mAspect = iw / ih;

            // Measured again in the next layout pass (a measure spec built of EXACTLY alone would
            // be a size of 0, and a same-sized image asks for no layout by itself).
            requestLayout();
        }

        if (onMeasureCallback != null)
            onMeasureCallback.onMeasure();
    }

    /**
     * Notifies the measure listener whenever this frame's size changes.
     */
    @SuppressLint("WrongCall")
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (onMeasureCallback != null)
            onMeasureCallback.onMeasure();
    }

    /**
     * Stopping flipping before reset() keeps a queued frame from replacing the cover.
     */
    public void stopAlbum() { stopFlipping(); stopSong(); reset(); }
    /**
     * Starts the slideshow with music when the album's items are present; otherwise it only
     * requests the album's data.
     */
    public void playAlbum() {
        Dorvevo dorvevo = ((DorvevoApp)mContext.getApplicationContext()).dorvevo;

        if (album == null) return;
        // The fetch callback does nothing, so nothing plays after the data arrives until
        // playAlbum() is called again.
        if (album.getAlbumMemorables().size() < 1) {
            dorvevo.remoteDataManager.fetch("album", album.getAlbumId(), new RemoteDataManager.Callback() {
                @Override
                public void finished(boolean succeeded) {

                }
            });
        } else {
            // Album playback prefetches 4 frames ahead and loops without limit.
            preloadAhead = 4;

            setMaxLoops(-1);
            startFlipping();

            // Albums without their own track get a random one from the music manager.
            String songId = album.getAudioTrackId();
            if (songId == null || songId.isEmpty()) songId = dorvevo.musicManager.getRandomId();

            // A cached file plays at once; otherwise it is downloaded, and it plays only if the
            // album is still playing when the download finishes.
            File file = dorvevo.musicManager.getFileForId(songId);
            if (file.exists()) {
                playSong(file);
            }
            else {
                dorvevo.musicManager.getSong(songId, new MusicManager.TrackCallback() {
                    public void complete(File file) {
                        if (isPlaying())
                            playSong(file);
                    }
                    public void error() { }
                });
            }
        }
    }
    /**
     * Cancels the background Uri task and any Picasso request, and tells the pending callback
     * onError so it does not wait forever.
     */
    public void cancelVisualCallbacks() {
        if (ast != null) {
            ast.cancel(true);
            ast = null;
        }
        if (ast_uri != null) {
            ast_uri.cancel(true);
            ast_uri = null;
        }
        // The callback is cleared after onError so later loads do not report to a listener that
        // was already told of failure.
        if (callback != null) {
            callback.onError();
            callback = null;
        }
        if (mChild instanceof GestureImageView)
            Picasso.with(mContext).cancelRequest((ImageView) mChild);
    }

    /**
     * Returns an album view to its cover without cleaning, so the album and callback stay, and
     * rewinds the flip position.
     */
    public void reset() {
        // Compares by reference, while setMemorable() compares with equals().
        if (album != null && memorable != album.getCoverItem())
            setMemorable(album.getCoverItem(), false);
        pointer = 0;
        loopNum = 0;
    }
    /**
     * Clears all content and playback state; called on detach and before every cleaning
     * setMemorable().
     */
    public void cleanup() {
        removeFilter();
        stopSong();
        stopFlipping();
        // stopSong() has already stopped the player; the controller is dropped while the video
        // child stays in place.
        mediaPlayer = null;
        mMediaController = null;
        album = null;
        memorable = null;
        loopNum = 0;
        preloadAhead = 0;
        pointer = 0;
        albumIsPlaying = false;
        // Runs after stopFlipping(), so no queued frame can start a new load once the requests are
        // cancelled.
        cancelVisualCallbacks();
        memorableList = null;
    }
    /**
     * Starts looping music only when no player exists, so repeated calls while playing are
     * ignored.
     */
    public void playSong(File file) {
        Dorvevo dorvevo = ((DorvevoApp)mContext.getApplicationContext()).dorvevo;

        if (mediaPlayer == null) {
            // create() returns null when the file cannot be opened, and then nothing plays.
            mediaPlayer = MediaPlayer.create(dorvevo.app, Uri.parse(file.getAbsolutePath()));
            if (mediaPlayer == null) return;
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // create() has already prepared the player
            mediaPlayer.start();
        }
    }
    /**
     * Stops and drops the player so that a later playSong() creates a new one.
     */
    public void stopSong() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
    }
    /**
     * Clears the filter name and resets its intensity to 0.
     */
    public void removeFilter() {
        filter = null;
        filterIntensity = 0f;
    }

    // Forward clicks to the image child
    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (mChild != null && mChild instanceof GestureImageView)
            mChild.setOnClickListener(listener);
    }

    /**
     * Applies to the current image child and to image children created later, since setMemorable()
     * checks the flag.
     */
    public void enableGestures() {
        mGesturesEnabled = true;
        if (mChild != null && mChild instanceof GestureImageView)
            ((GestureImageView) mChild).enableGestures();
    }

    /**
     * Applied only to the current image child; a child created later does not get it.
     */
    public void setLockingViewPager(LockingViewPager lvp) {
        if (mChild != null && mChild instanceof GestureImageView)
            ((GestureImageView) mChild).setLockingViewPager(lvp);
    }

    public void setMaxZoom(float zoom) {
        if (mChild != null && mChild instanceof GestureImageView)
            ((GestureImageView) mChild).setMaxZoom(zoom);
    }

    /**
     * Returns null for a video child or when no child exists yet.
     */
    public Drawable getDrawable() {
        if (mChild != null && mChild instanceof GestureImageView)
            return ((GestureImageView) mChild).getDrawable();

        return null;
    }

    public void setImageDrawable(Drawable drawable) {
        if (mChild != null && mChild instanceof GestureImageView)
            ((GestureImageView) mChild).setImageDrawable(drawable);
    }
}
