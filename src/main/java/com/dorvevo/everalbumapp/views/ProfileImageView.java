/*
 * A circular avatar view that shows a user's picture or, in its place, a drawable with initials on
 * a plain background. The setUser overloads, setFromUri and setFromFacebook pick a picture source
 * and hand loading to Glide, sized to a square of the requested side. InitialsDrawable is shown at
 * once or serves as the placeholder while the picture loads. The initials text colour must be set
 * before a load for it to apply.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.model.User;
import com.dorvevo.model.CurrentUser;
import com.facebook.internal.ImageRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class ProfileImageView extends CircleImageView {
   @Inject UserStore userStore;
   @Inject DisplayHelper nameFormatter;
   @Inject MediaUrlBuilder imageUrlProvider;

   /**
    * Filled by ButterKnife.bind in the constructor from colour resources; colorGray is the
    * initials background.
    */
   @BindColor(R.color.dorvevo_gray_1) int colorGray;
   @BindColor(R.color.dorvevo_blue) int colorBlue;

   /**
    * Applies to initials drawables made after it is set; drawables already shown keep their
    * colour.
    */
   private int initialsTextColor = Color.WHITE;

   public ProfileImageView(Context context) {
      this(context, null);
   }

   public ProfileImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ProfileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // In the layout editor no binding or injection happens, so colorGray stays 0 and the
      // injected fields stay null.
      if (!isInEditMode()) {
         ButterKnife.bind(this);
         ViewsComponent.builder()
               .appComponent(DorvevoApp.getInstance().getAppComponent())
               .build()
               .inject(this);
      }
   }

   public void setImageBorder(int color, int size) {
      setBorderColor(color);
      setBorderWidth(size);
   }

   public void setInitialsTextColor(int initialsTextColor) {
      this.initialsTextColor = initialsTextColor;
   }

   /**
    * A null user shows instanceHash as the initials text with no network request; otherwise the
    * user's server picture loads, with initials from the name as placeholder.
    */
   public void setUser(int size, User user, String instanceHash) {
      if (user == null) {
         setInitials(size, instanceHash);
      } else {
         loadUserImage(size, user.getUserId(), user.getFirstName(), user.getLastName());
      }
   }

   public void setUser(int size, CurrentUser user, String instanceHash) {
      if (user == null) {
         setInitials(size, instanceHash);
      } else {
         loadUserImage(size, user.getId(), user.getFirstName(), user.getLastName());
      }
   }

   public void setInitials(int size, String instanceHash) {
      // Cancels any pending Glide load into this view first, so a late-arriving picture cannot
      // replace the initials.
      Glide.clear(this);
      setImageDrawable(new InitialsDrawable(size, instanceHash, initialsTextColor, colorGray));
   }

   protected void loadUserImage(int size, long userId, String firstName, String lastName) {
      // The URL is built from the stored auth token and the user id; the initials from the first
      // and last name show until the picture arrives.
      String url = imageUrlProvider.getUserPictureUrl(userStore.getAuthToken(), userId, true);
      String initials = nameFormatter.getInitials(firstName, lastName);
      InitialsDrawable placeholderDrawable = new InitialsDrawable(size, initials, initialsTextColor, colorGray);
      // dontAnimate swaps the placeholder for the picture without a fade, and override asks Glide
      // for a size-by-size image.
      Glide.with(getContext())
            .load(url)
            .placeholder(placeholderDrawable)
            .dontAnimate()
            .override(size, size)
            .into(this);
   }

   public void setFromUri(int side, String initials, Uri photoUri, int placeholderTextColor, int placeholderBgColor) {
      // The initials show at once and remain if photoUri is null; otherwise Glide replaces them
      // when the photo loads.
      setImageDrawable(new InitialsDrawable(side, initials, placeholderTextColor, placeholderBgColor));
      if (photoUri != null) {
         Glide.with(getContext()).load(photoUri)
               .override(side, side)
               .into(this);
      }
   }

   public void setFromFacebook(int pxSize, String id) {
      // The Facebook SDK builds the profile picture URI for the id at the requested pixel size; no
      // placeholder is set here.
      Glide.with(getContext()).load(ImageRequest.getProfilePictureUri(id, pxSize, pxSize))
            .override(pxSize, pxSize)
            .into(this);
   }

   public void setUser(int side, long userId, int placeholderId) {
      String url = imageUrlProvider.getUserPictureUrl(userStore.getAuthToken(), userId, true);
      // The same drawable resource serves as placeholder and error image, so a failed load still
      // shows it.
      Glide.with(getContext()).load(url)
            .dontAnimate()
            .placeholder(placeholderId)
            .error(placeholderId)
            .override(side, side)
            .into(this);
   }

   /**
    * Square drawable of side size that fills its canvas with the background colour and centres the
    * initials text on it.
    */
   private class InitialsDrawable extends Drawable {

      final int size;
      final String initials;
      private TextPaint textPaint;
      final int backgroundColor;

      public InitialsDrawable(int size, String initials, int textColor, int backgroundColor) {
         this.backgroundColor = backgroundColor;
         this.size = size;
         this.initials = initials;
         textPaint = new TextPaint();
         textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
         textPaint.setTextAlign(Paint.Align.CENTER);
         textPaint.setLinearText(true);
         textPaint.setColor(textColor);
      }

      @Override
      public void draw(Canvas canvas) {
         canvas.drawColor(backgroundColor);
         if (initials != null) {
            // For size 100, center is 50 and the text size 45; subtracting half of descent plus
            // ascent, where ascent is negative, lowers the baseline so the glyphs sit centred on y
            // = 50.
            int center = size / 2;
            textPaint.setTextSize(center * 0.9f);
            int yPos = (int) (center - ((textPaint.descent() + textPaint.ascent()) / 2));
            canvas.drawText(initials, center, yPos, textPaint);
         }
      }

      @Override public void setAlpha(int alpha) {

      }

      @Override public void setColorFilter(ColorFilter colorFilter) {

      }

      /**
       * Reported as opaque because draw covers the whole canvas with the background colour.
       */
      @Override public int getOpacity() {
         return PixelFormat.OPAQUE;
      }

      /**
       * Both intrinsic dimensions are size, so the view gets a square drawable.
       */
      @Override public int getIntrinsicWidth() {
         return size;
      }

      @Override public int getIntrinsicHeight() {
         return size;
      }
   }
}
