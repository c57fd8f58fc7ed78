/*
 * Wires an AlbumNueView to its layout: the constructor looks up each decorative image and the
 * welcome text by id under a source view, stores them in the target's fields, and then reads every
 * translation distance from dimension resources. Through the Butter Knife Unbinder interface,
 * unbind later drops those view references. The only state kept here is the target reference, so
 * unbind is meaningful only once, after construction.
 */
package com.dorvevo.everalbumapp.albums;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

/**
 * Each binding instance serves exactly one target, which is given once in the constructor, and it
 * can be unbound at most once.
 */
public class AlbumNueView_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses null to detect a second call.
     */
    private AlbumNueView target;

    /**
     * The source must be a view whose subtree contains every id below, normally the inflated root
     * of the target. Each field is set directly, so the target's fields must be visible from this
     * package.
     */
    public AlbumNueView_ViewBinding(AlbumNueView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the
        // requested class. The quoted field description appears in that exception's message, so a
        // layout change surfaces as a named failure here rather than a later null.
        target.albumBuddy = Utils.findRequiredViewAsType(source, R.id.album_buddy_icon, "field 'albumBuddy'", ImageView.class);
        target.albumBuddyShadow = Utils.findRequiredViewAsType(source, R.id.album_buddy_shadow, "field 'albumBuddyShadow'", ImageView.class);
        target.dotFilledSmall1 = Utils.findRequiredViewAsType(source, R.id.album_nue_dot_filled_small_1, "field 'dotFilledSmall1'", ImageView.class);
        target.leftSparkle = Utils.findRequiredViewAsType(source, R.id.album_nue_left_sparkle, "field 'leftSparkle'", ImageView.class);
        target.dotFilledSmall2 = Utils.findRequiredViewAsType(source, R.id.album_nue_dot_filled_small_2, "field 'dotFilledSmall2'", ImageView.class);
        target.dotFilledLarge1 = Utils.findRequiredViewAsType(source, R.id.album_nue_dot_filled_large_1, "field 'dotFilledLarge1'", ImageView.class);
        target.dotFilledLarge2 = Utils.findRequiredViewAsType(source, R.id.album_nue_dot_filled_large_2, "field 'dotFilledLarge2'", ImageView.class);
        target.leftTriangle = Utils.findRequiredViewAsType(source, R.id.album_nue_left_triangle, "field 'leftTriangle'", ImageView.class);
        target.circleEmptyLarge1 = Utils.findRequiredViewAsType(source, R.id.album_nue_circle_empty_large_1, "field 'circleEmptyLarge1'", ImageView.class);
        // The field name and the resource id differ here, so a rename of either must be matched by
        // hand.
        target.circleSparkleXlarge1 = Utils.findRequiredViewAsType(source, R.id.album_nue_circle_sparkle, "field 'circleSparkleXlarge1'", ImageView.class);
        target.dotFilledLarge3 = Utils.findRequiredViewAsType(source, R.id.album_nue_dot_filled_large_3, "field 'dotFilledLarge3'", ImageView.class);
        target.dotFilledMedium1 = Utils.findRequiredViewAsType(source, R.id.album_nue_dot_filled_medium_1, "field 'dotFilledMedium1'", ImageView.class);
        target.circleEmptyLarge2 = Utils.findRequiredViewAsType(source, R.id.album_nue_circle_empty_large_2, "field 'circleEmptyLarge2'", ImageView.class);
        target.rightSparkle = Utils.findRequiredViewAsType(source, R.id.album_nue_right_sparkle, "field 'rightSparkle'", ImageView.class);
        target.rightTriangle = Utils.findRequiredViewAsType(source, R.id.album_nue_right_triangle, "field 'rightTriangle'", ImageView.class);
        target.circleEmptyLarge3 = Utils.findRequiredViewAsType(source, R.id.album_nue_circle_empty_large_3, "field 'circleEmptyLarge3'", ImageView.class);
        target.dotFilledMedium2 = Utils.findRequiredViewAsType(source, R.id.album_nue_dot_filled_medium_2, "field 'dotFilledMedium2'", ImageView.class);
        target.dotFilledSmall3 = Utils.findRequiredViewAsType(source, R.id.album_nue_dot_filled_small_3, "field 'dotFilledSmall3'", ImageView.class);
        // This is the only binding that is not an ImageView. A layout change that swaps this id
        // onto another view type fails at the cast check.
        target.welcomeText = Utils.findRequiredViewAsType(source, R.id.welcome_text, "field 'welcomeText'", LinearLayout.class);

        // Dimensions come from the source view's context, so they follow that context's
        // configuration and density.
        Resources res = source.getContext().getResources();
        // getDimension returns a float in pixels, already scaled by the display metrics. For
        // example, a value declared as 12dp on a density of 2.0 yields 24.0f. These floats are
        // copied once and are not refreshed if the configuration changes later.
        target.albumBuddyYTranslation = res.getDimension(R.dimen.album_nue_buddy_y_trans);
        target.dotFilledSmall1XTranslation = res.getDimension(R.dimen.album_nue_dot_filled_small_1_x_trans);
        target.dotFilledSmall1YTranslation = res.getDimension(R.dimen.album_nue_dot_filled_small_1_y_trans);
        target.leftSparkleXTranslation = res.getDimension(R.dimen.album_nue_left_sparkle_x_trans);
        target.leftSparkleYTranslation = res.getDimension(R.dimen.album_nue_left_sparkle_y_trans);
        target.dotFilledSmall2XTranslation = res.getDimension(R.dimen.album_nue_dot_filled_small_2_x_trans);
        target.dotFilledSmall2YTranslation = res.getDimension(R.dimen.album_nue_dot_filled_small_2_y_trans);
        target.dotFilledLarge1XTranslation = res.getDimension(R.dimen.album_nue_dot_filled_large_1_x_trans);
        target.dotFilledLarge1YTranslation = res.getDimension(R.dimen.album_nue_dot_filled_large_1_y_trans);
        target.dotFilledLarge2XTranslation = res.getDimension(R.dimen.album_nue_dot_filled_large_2_x_trans);
        target.dotFilledLarge2YTranslation = res.getDimension(R.dimen.album_nue_dot_filled_large_2_y_trans);
        target.leftTriangleXTranslation = res.getDimension(R.dimen.album_nue_left_triangle_x_trans);
        target.leftTriangleYTranslation = res.getDimension(R.dimen.album_nue_left_triangle_y_trans);
        target.circleEmptyLarge1XTranslation = res.getDimension(R.dimen.album_nue_circle_empty_large_1_x_trans);
        target.circleEmptyLarge1YTranslation = res.getDimension(R.dimen.album_nue_circle_empty_large_1_y_trans);
        target.circleSparkleXTranslation = res.getDimension(R.dimen.album_nue_circle_sparkle_x_trans);
        target.circleSparkleYTranslation = res.getDimension(R.dimen.album_nue_circle_sparkle_y_trans);
        target.dotFilledLarge3XTranslation = res.getDimension(R.dimen.album_nue_dot_filled_large_3_x_trans);
        target.dotFilledLarge3YTranslation = res.getDimension(R.dimen.album_nue_dot_filled_large_3_y_trans);
        target.dotFilledMedium1XTranslation = res.getDimension(R.dimen.album_nue_dot_filled_medium_1_x_trans);
        target.dotFilledMedium1YTranslation = res.getDimension(R.dimen.album_nue_dot_filled_medium_1_y_trans);
        target.circleEmptyLarge2XTranslation = res.getDimension(R.dimen.album_nue_circle_empty_large_2_x_trans);
        target.circleEmptyLarge2YTranslation = res.getDimension(R.dimen.album_nue_circle_empty_large_2_y_trans);
        target.rightSparkleXTranslation = res.getDimension(R.dimen.album_nue_right_sparkle_x_trans);
        target.rightSparkleYTranslation = res.getDimension(R.dimen.album_nue_right_sparkle_y_trans);
        target.rightTriangleXTranslation = res.getDimension(R.dimen.album_nue_right_triangle_x_trans);
        target.rightTriangleYTranslation = res.getDimension(R.dimen.album_nue_right_triangle_y_trans);
        target.circleEmptyLarge3XTranslation = res.getDimension(R.dimen.album_nue_circle_empty_large_3_x_trans);
        target.circleEmptyLarge3YTranslation = res.getDimension(R.dimen.album_nue_circle_empty_large_3_y_trans);
        target.dotFilledMedium2XTranslation = res.getDimension(R.dimen.album_nue_dot_filled_medium_2_x_trans);
        target.dotFilledMedium2YTranslation = res.getDimension(R.dimen.album_nue_dot_filled_medium_2_y_trans);
        target.dotFilledSmall3XTranslation = res.getDimension(R.dimen.album_nue_dot_filled_small_3_x_trans);
        target.dotFilledSmall3YTranslation =  res.getDimension(R.dimen.album_nue_dot_filled_small_3_y_trans);
        // These five deltas are not tied to a single view the way the per-view X/Y pairs above
        // are. They are shared values whose use lies in the target.
        target.delta1Translation = res.getDimension(R.dimen.delta_1_translation);
        target.delta2Translation = res.getDimension(R.dimen.delta_2_translation);
        target.delta3Translation = res.getDimension(R.dimen.delta_3_translation);
        target.delta4Translation = res.getDimension(R.dimen.delta_4_translation);
        target.delta5Translation = res.getDimension(R.dimen.delta_5_translation);
        // Only a Y offset is loaded for the welcome text, and no X offset is read.
        target.welcomeYTranslation = res.getDimension(R.dimen.album_nue_welcome_text_y_trans);
    }

    /**
     * Must be called at most once. A second call finds target already null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before any view field is
        // touched, so the instance counts as unbound even partway through the clearing.
        AlbumNueView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are nulled here, and the float translation fields keep their
        // values. After this, any target code that dereferences these views hits a
        // NullPointerException.
        target.albumBuddy = null;
        target.albumBuddyShadow = null;
        target.dotFilledSmall1 = null;
        target.leftSparkle = null;
        target.dotFilledSmall2 = null;
        target.dotFilledLarge1 = null;
        target.dotFilledLarge2 = null;
        target.leftTriangle = null;
        target.circleEmptyLarge1 = null;
        target.circleSparkleXlarge1 = null;
        target.dotFilledLarge3 = null;
        target.dotFilledMedium1 = null;
        target.circleEmptyLarge2 = null;
        target.rightSparkle = null;
        target.rightTriangle = null;
        target.circleEmptyLarge3 = null;
        target.dotFilledMedium2 = null;
        target.dotFilledSmall3 = null;
        target.welcomeText = null;
    }
}
