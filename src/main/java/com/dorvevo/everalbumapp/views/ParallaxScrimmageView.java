/*
 * An image view that slides up as content scrolls, draws its picture with a slower parallax shift,
 * lays a translucent colour scrim over it, and reports a pinned drawable state once it reaches its
 * minimum height. Scroll code or animations drive it through setOffset or the OFFSET property.
 * setOffset clamps the translation, derives the shift that onDraw uses, and updates the pinned
 * state.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Property;

import com.dorvevo.everalbumapp.AppResources;
import com.dorvevo.everalbumapp.R;

public class ParallaxScrimmageView extends ForegroundImageView {
   private static final int[] PINNED_STATE_SET = {R.attr.state_pinned};

   /**
    * Lets an ObjectAnimator animate the offset through getOffset and setOffset, so clamping and
    * pinning also apply to animated values.
    */
   public static final Property<ParallaxScrimmageView, Float> OFFSET =
         new Property<ParallaxScrimmageView, Float>(Float.class, "offset") {
            @Override
            public Float get(ParallaxScrimmageView object) {
               return object.getOffset();
            }

            @Override
            public void set(ParallaxScrimmageView object, Float value) {
               object.setOffset(value);
            }
         };

   private final Paint scrimPaint;
   private float scrimAlpha = 0f;
   private int scrimColor = Color.TRANSPARENT;
   /**
    * Multiplied by the translation to get the draw shift; the default -0.5 moves the image down by
    * half of how far the view moves up.
    */
   private float parallaxFactor = -0.5f;
   private int scrimOffset;
   /**
    * Most negative translationY allowed, equal to minimum height minus height; it stays 0 until a
    * height above the minimum is seen.
    */
   private int minTranslation;
   private boolean pinned = false;
   private boolean immediatePin = false;

   public ParallaxScrimmageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Attribute indices: 0 is the scrim colour, 1 the parallax factor, 2 the scrim alpha; each
      // keeps its default when absent.
      TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.ParallaxScrimmageView);
      if (a.hasValue(0)) {
         scrimColor = a.getColor(0, scrimColor);
      }
      if (a.hasValue(2)) {
         scrimAlpha = a.getFloat(2, scrimAlpha);
      }
      if (a.hasValue(1)) {
         parallaxFactor = a.getFloat(1, parallaxFactor);
      }
      a.recycle();
      scrimPaint = new Paint();
      scrimPaint.setColor(colorWithAlphaFraction(scrimColor, scrimAlpha));
   }

   public float getOffset() {
      return getTranslationY();
   }

   public void setOffset(float translationY) {
      // Height 600 and minimum height 200 give minTranslation -400; setOffset(-500) clamps to
      // -400, sets scrimOffset to 200 with the default factor, and pins.
      float newTranslationY = Math.max(minTranslation, translationY);
      if (newTranslationY != getTranslationY()) {
         setTranslationY(newTranslationY);
         scrimOffset = (int) (newTranslationY * parallaxFactor);
         ViewCompat.postInvalidateOnAnimation(this);
      }
      // Runs even when the translation is unchanged; setPinned does nothing unless the value
      // flips.
      setPinned(newTranslationY == minTranslation);
   }

   public void setScrimColor(int color) {
      if (this.scrimColor != color) {
         this.scrimColor = color;
         scrimPaint.setColor(colorWithAlphaFraction(scrimColor, scrimAlpha));
         ViewCompat.postInvalidateOnAnimation(this);
      }
   }

   public void setScrimAlpha(float alpha) {
      if (this.scrimAlpha != alpha) {
         this.scrimAlpha = alpha;
         scrimPaint.setColor(colorWithAlphaFraction(scrimColor, this.scrimAlpha));
         ViewCompat.postInvalidateOnAnimation(this);
      }
   }

   @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // When the height is not above the minimum, the previous minTranslation is kept.
      if (h > getMinimumHeight()) {
         minTranslation = getMinimumHeight() - h;
      }
   }

   @Override protected void onDraw(Canvas canvas) {
      // This path saves the canvas, shifts both image and scrim by scrimOffset, clips to the
      // shifted height, and restores so later drawing is unaffected.
      if (scrimOffset != 0) {
         canvas.save();
         canvas.translate(0, scrimOffset);
         canvas.clipRect(0, 0, canvas.getWidth(), (canvas.getHeight()) + scrimOffset);
         super.onDraw(canvas);
         canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), scrimPaint);
         canvas.restore();
      } else {
         super.onDraw(canvas);
         canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), scrimPaint);
      }
   }

   @Override
   public int[] onCreateDrawableState(int extraSpace) {
      // One extra slot is requested so mergeDrawableStates has room for state_pinned.
      final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
      if (pinned) {
         mergeDrawableStates(drawableState, PINNED_STATE_SET);
      }
      return drawableState;
   }

   public void setPinned(boolean pinned) {
      if (this.pinned != pinned) {
         this.pinned = pinned;
         refreshDrawableState();

         // With immediatePin set, drawables skip their state-change animation when pinning;
         // unpinning does not jump.
         if (this.pinned && immediatePin) {
            jumpDrawablesToCurrentState();
         }
      }
   }

   public void setImmediatePin(boolean immediatePin) {
      this.immediatePin = immediatePin;
   }

   public static int colorWithAlphaByte(int color, int alphaByte) {
      // Keeps the RGB bits and puts alphaByte in the top byte, which expects a value from 0 to
      // 255.
      return (color & 0x00FFFFFF) | (alphaByte << 24);
   }

   public static int colorWithAlphaFraction(int color, float alphaFraction) {
      // For example, 0.5 gives (int) 127.5 = 127, so 0xFF336699 becomes 0x7F336699.
      return colorWithAlphaByte(color, (int) (255 * alphaFraction));
   }
}
