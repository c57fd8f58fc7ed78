/*
 * Runs a slide show of memorable images in two Ken Burns panning views that fade into each other.
 * The caller sets the ids with setMemorableIds and, optionally, the owning Activity or Fragment,
 * then calls startSlideShow. loadNextImage asks the image loader for the next id and hands the
 * bitmap to a BitmapTarget, which puts it into the hidden child and swaps it in. When the shown
 * view's pan finishes, onTransitionEnd loads the next image, so the cycle continues until
 * pauseTransitions detaches the listener; the index and last id survive a saved-state round trip.
 */
package com.dorvevo.everalbumapp.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.explore.ThumbnailRequestListener;
import com.flaviofaria.kenburnsview.KenBurnsView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class KenBurnsViewSwitcher extends ViewSwitcher implements KenBurnsView.TransitionListener {

   public static final String CLASS_NAME = KenBurnsViewSwitcher.class.getName();

   /**
    * True while the current child's pan is paused and not listened to; it starts true so the first
    * resumeTransitions call takes effect.
    */
   private boolean stopped = true;
   /**
    * Set once any bitmap has been shown; until then loadNextImage keeps requesting the same id
    * instead of advancing.
    */
   private boolean hasLoadedImage = false;
   /**
    * Weak references let the view pick a lifecycle-bound loader without keeping a finished
    * Activity or Fragment reachable.
    */
   private WeakReference<Activity> activityRef = new WeakReference<>(null);
   private WeakReference<Fragment> fragmentRef = new WeakReference<>(null);
   private int imageWidth;
   /**
    * -1 marks an unset id here and in lastMemorableId.
    */
   private long firstMemorableId = -1;
   /**
    * Next position to read in memorableIds; it may equal the array length and is wrapped to 0 on
    * the next read.
    */
   private int memorableIndex = 0;
   private long[] memorableIds;
   private long lastMemorableId = -1;

   @Inject ImageLoaderProvider requestManagerProvider;
   @Inject DisplayHelper displayInfo;

   public KenBurnsViewSwitcher(Context context) {
      super(context);
      setup();
   }

   public KenBurnsViewSwitcher(Context context, AttributeSet attrs) {
      super(context, attrs);
      setup();
   }

   private void setup() {
      // Injection and the screen-width lookup are skipped in the layout editor, where imageWidth
      // stays 0.
      if (!isInEditMode()) {
         ViewsComponent.builder()
               .appComponent(DorvevoApp.getInstance().getAppComponent())
               .build()
               .inject(this);
         imageWidth = displayInfo.getScreenSize().x;
      }
      // Both fades last 405 ms, so the outgoing and incoming images cross-fade over the same span.
      Animation inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
      inAnimation.setDuration(405);
      Animation outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
      outAnimation.setDuration(405);
      setInAnimation(inAnimation);
      setOutAnimation(outAnimation);
      // ViewSwitcher calls the factory to build its two children; each must be a KenBurnsView for
      // the casts in getNextView and getCurrentView to hold.
      setFactory(new ImageViewFactory());
   }

   /**
    * The bitmap goes into the hidden child first. The current child is paused before showNext, so
    * its listener is removed and its pan end cannot trigger another load; the newly shown child is
    * resumed after the switch, so it gets the listener.
    */
   public void setImageBitmap(Bitmap bitmap) {
      getNextView().setImageBitmap(bitmap);
      pauseTransitions();
      showNext();
      resumeTransitions();
      hasLoadedImage = true;
   }

   public void resumeTransitions() {
      // The stopped flag makes a repeated resume or pause do nothing, so the listener is not
      // registered or removed twice.
      if (stopped) {
         stopped = false;
         getCurrentView().setTransitionListener(this);
         getCurrentView().resume();
      }
   }

   public void pauseTransitions() {
      if (!stopped) {
         stopped = true;
         getCurrentView().setTransitionListener(null);
         getCurrentView().pause();
      }
   }

   /**
    * Glide target that delivers loaded bitmaps to the switcher and ties its pan to Glide's
    * lifecycle callbacks: onStop pauses it and onStart resumes it.
    */
   private static class BitmapTarget extends ViewTarget<KenBurnsViewSwitcher, Bitmap> {

      public BitmapTarget(KenBurnsViewSwitcher view) {
         super(view);
      }

      @Override
      public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> bitmapTransition) {
         // A recycled bitmap cannot be drawn, so it is skipped and the current image stays.
         if (!bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
         }
      }

      @Override
      public void onStop() {
         super.onStop();
         view.pauseTransitions();
      }

      @Override
      public void onStart() {
         super.onStart();
         view.resumeTransitions();
      }
   }

   public final boolean hasMemorableIds() {
      return memorableIds != null && memorableIds.length > 0;
   }

   /**
    * Throws if no ids are set, and takes the first array entry when no first id was given. After a
    * state restore, hasLoadedImage is still false, so this starts a load that re-requests the
    * restored lastMemorableId.
    */
   public void startSlideShow() {
      if (!hasMemorableIds()) {
         throw new IllegalStateException("Cannot start slide show with no memorable ids.");
      }
      if (firstMemorableId < 0) {
         firstMemorableId = memorableIds[0];
      }
      // An id of 0 fails this test just as -1 does, so it leads to a load rather than a resume.
      if (lastMemorableId > 0 && hasLoadedImage) {
         resumeTransitions();
      } else {
         loadNextImage();
      }
   }

   public void stopSlideShow() {
      pauseTransitions();
   }

   public Target<Bitmap> createBitmapTarget() {
      return new BitmapTarget(this);
   }

   @Override
   public KenBurnsView getNextView() {
      return (KenBurnsView) super.getNextView();
   }

   @Override
   public KenBurnsView getCurrentView() {
      return (KenBurnsView) super.getCurrentView();
   }

   @Override
   public CharSequence getAccessibilityClassName() {
      return CLASS_NAME;
   }

   /**
    * Only the index and last id are saved; the ids array, the first id and hasLoadedImage are not,
    * so ids must be set again on a fresh view before startSlideShow.
    */
   @Override
   public Parcelable onSaveInstanceState() {
      Parcelable superState = super.onSaveInstanceState();
      KenBurnsSavedState ss = new KenBurnsSavedState(superState);
      ss.memorableIndex = memorableIndex;
      ss.lastMemorableId = lastMemorableId;
      return ss;
   }

   @Override
   public void onRestoreInstanceState(Parcelable state) {
      if (!(state instanceof KenBurnsSavedState)) {
         super.onRestoreInstanceState(state);
         return;
      }

      KenBurnsSavedState ss = (KenBurnsSavedState) state;
      super.onRestoreInstanceState(ss.getSuperState());

      this.memorableIndex = ss.memorableIndex;
      this.lastMemorableId = ss.lastMemorableId;
   }

   @Override public void onTransitionStart(com.flaviofaria.kenburnsview.Transition beginTransition) {
      // do nothing
   }

   /**
    * Each finished pan requests the next image; the listener is attached only while transitions
    * are running.
    */
   @Override public void onTransitionEnd(com.flaviofaria.kenburnsview.Transition endTransition) {
      loadNextImage();
   }

   /**
    * With no previous id, uses firstMemorableId; after an image has shown, reads the array at
    * memorableIndex and steps once more if that equals the previous id; otherwise retries the
    * previous id. For ids {5, 7, 9} with first 5: the first call loads 5; the next reads 5 at
    * index 0, matches, and moves on to 7 (index now 2); then 9 (index 3); then index 3 wraps to 0
    * and 5 follows.
    */
   protected void loadNextImage() {
      long memorableId = lastMemorableId;
      if (memorableId == -1) {
         memorableId = firstMemorableId;
      } else if (hasLoadedImage) {
         if (memorableIndex >= memorableIds.length) {
            memorableIndex = 0;
         }
         memorableId = memorableIds[memorableIndex++];
         // With a single id the repeat is allowed, since there is nothing else to show.
         if (memorableIds.length > 1 && memorableId == lastMemorableId) {
            if (memorableIndex >= memorableIds.length) {
               memorableIndex = 0;
            }
            memorableId = memorableIds[memorableIndex++];
         }

      }
      (activityRef.get() != null ? requestManagerProvider.with(activityRef.get())
            : fragmentRef.get() != null ? requestManagerProvider.with(fragmentRef.get())
            : requestManagerProvider.with(getContext()))
            .setWidth(imageWidth)
            .setMemoryId(memorableId)
            .asBitmap()
            .listener(new ThumbnailRequestListener())
            .into(createBitmapTarget());
      // The loader above is bound to the Activity if one is set, else the Fragment, else the
      // view's context, and requests the image at imageWidth. The id is recorded as soon as the
      // request is made, before the bitmap arrives, so the next call compares against it.
      lastMemorableId = memorableId;
   }

   /**
    * Inflates with attachToRoot false because ViewSwitcher adds the returned view itself.
    */
   private class ImageViewFactory implements ViewSwitcher.ViewFactory {
      @Override public View makeView() {
         return LayoutInflater.from(KenBurnsViewSwitcher.this.getContext())
               .inflate(R.layout.ken_burns_image_view, KenBurnsViewSwitcher.this, false);
      }
   }

   /**
    * The write order in writeToParcel must match the read order in the Parcel constructor: the int
    * index, then the long id.
    */
   static class KenBurnsSavedState extends BaseSavedState {
      int memorableIndex;
      long lastMemorableId;

      KenBurnsSavedState(Parcelable superState) {
         super(superState);
      }

      private KenBurnsSavedState(Parcel in) {
         super(in);
         this.memorableIndex = in.readInt();
         this.lastMemorableId = in.readLong();
      }

      @Override
      public void writeToParcel(Parcel out, int flags) {
         super.writeToParcel(out, flags);
         out.writeInt(memorableIndex);
         out.writeLong(lastMemorableId);
      }

      public static final Parcelable.Creator<KenBurnsSavedState> CREATOR =
            new Parcelable.Creator<KenBurnsSavedState>() {
               public KenBurnsSavedState createFromParcel(Parcel in) {
                  return new KenBurnsSavedState(in);
               }

               public KenBurnsSavedState[] newArray(int size) {
                  return new KenBurnsSavedState[size];
               }
            };
   }

   public void setImageWidth(int imageWidth) {
      this.imageWidth = imageWidth;
   }

   /**
    * Only the child showing now gets the new generator, which pans with random transitions of the
    * given length in milliseconds on an accelerate-decelerate curve.
    */
   public void setInterval(long interval) {
      getCurrentView().setTransitionGenerator (
            new com.flaviofaria.kenburnsview.RandomTransitionGenerator(interval, new AccelerateDecelerateInterpolator()));
   }

   public void setActivity(Activity activity) {
      this.activityRef = new WeakReference<>(activity);
   }

   public void setFragment(Fragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
   }

   /**
    * Both values are stored as given; startSlideShow falls back to memorableIds[0] when
    * firstMemorableId is negative.
    */
   public void setMemorableIds(long firstMemorableId, long[] memorableIds) {
      this.firstMemorableId = firstMemorableId;
      this.memorableIds = memorableIds;
   }
}
