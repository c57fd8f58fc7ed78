/*
 * Connects an AlbumCreateNueView to its layout: the constructor looks up fourteen child views
 * under a source view and stores them in the target's fields, then reads thirty-three dimension
 * resources into the target's float fields. unbind reverses only the view half, nulling the
 * fourteen view fields while the dimension values stay on the target. The constructor must run
 * before any code on the target reads these fields, and unbind may be called at most once per
 * binding.
 */
package com.dorvevo.everalbumapp.albums;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

/**
 * Holds one target from construction until unbind, so each instance binds exactly one view object.
 */
public class AlbumCreateNueView_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and uses that as the marker
   * that clearing has already happened.
   */
  private AlbumCreateNueView target;

  /**
   * Assigns the target before any lookup, so a lookup failure part-way through still leaves this
   * binding holding the target, with only the earlier fields filled.
   */
  public AlbumCreateNueView_ViewBinding(AlbumCreateNueView target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts to the given class, throwing
    // IllegalStateException if the id is absent or the view has another type; the quoted field
    // text only names the field in that error message.
    target.albumBuddy = Utils.findRequiredViewAsType(source, R.id.album_buddy_icon, "field 'albumBuddy'", ImageView.class);
    target.leftRedDot = Utils.findRequiredViewAsType(source, R.id.left_red_dot, "field 'leftRedDot'", ImageView.class);
    target.leftWhiteSparkle = Utils.findRequiredViewAsType(source, R.id.left_white_sparkle, "field 'leftWhiteSparkle'", ImageView.class);
    target.leftRedSparkle = Utils.findRequiredViewAsType(source, R.id.left_red_sparkle, "field 'leftRedSparkle'", ImageView.class);
    target.leftCyanDot = Utils.findRequiredViewAsType(source, R.id.left_cyan_dot, "field 'leftCyanDot'", ImageView.class);
    target.leftTopCyanDot = Utils.findRequiredViewAsType(source, R.id.left_top_cyan_dot, "field 'leftTopCyanDot'", ImageView.class);
    target.leftRedCirle = Utils.findRequiredViewAsType(source, R.id.left_red_cirle, "field 'leftRedCirle'", ImageView.class);
    target.rightWhiteDot = Utils.findRequiredViewAsType(source, R.id.right_white_dot, "field 'rightWhiteDot'", ImageView.class);
    target.rightWhiteCircle = Utils.findRequiredViewAsType(source, R.id.right_white_circle, "field 'rightWhiteCircle'", ImageView.class);
    target.rightRedSparkle = Utils.findRequiredViewAsType(source, R.id.right_red_sparkle, "field 'rightRedSparkle'", ImageView.class);
    target.rightBottomWhiteDot = Utils.findRequiredViewAsType(source, R.id.right_bottom_white_dot, "field 'rightBottomWhiteDot'", ImageView.class);
    target.farRightWhiteDot = Utils.findRequiredViewAsType(source, R.id.far_right_white_dot, "field 'farRightWhiteDot'", ImageView.class);
    target.rightCyanSparkle = Utils.findRequiredViewAsType(source, R.id.right_cyan_sparkle, "field 'rightCyanSparkle'", ImageView.class);
    // The last lookup is a TextView; every other lookup in this constructor is an ImageView.
    target.almostDoneText = Utils.findRequiredViewAsType(source, R.id.almost_done_text, "field 'almostDoneText'", TextView.class);

    // Resources come from the source view's context, so the values follow that context's current
    // configuration, such as density or screen size.
    Resources res = source.getContext().getResources();
    // getDimension returns the dimension already converted to pixels as a float, for example a
    // 10dp value becomes 20.0f at density 2.0; values are not rounded, unlike
    // getDimensionPixelSize.
    target.albumBuddyYTranslation = res.getDimension(R.dimen.album_create_buddy_y_trans);
    target.albumBuddyYTranslationDelta = res.getDimension(R.dimen.album_create_buddy_y_trans_delta);
    target.leftRedDotYTranslation = res.getDimension(R.dimen.album_create_left_red_dot_y_trans);
    target.leftRedDotXTranslation = res.getDimension(R.dimen.album_create_left_red_dot_x_trans);
    target.leftWhiteSparkleYTranslation = res.getDimension(R.dimen.album_create_left_white_sparkle_y_trans);
    target.leftWhiteSparkleXTranslation = res.getDimension(R.dimen.album_create_left_white_sparkle_x_trans);
    target.leftRedSparkleYTranslation = res.getDimension(R.dimen.album_create_left_red_sparkle_y_trans);
    target.leftRedSparkleXTranslation = res.getDimension(R.dimen.album_create_left_red_sparkle_x_trans);
    target.leftCyanDotYTranslation = res.getDimension(R.dimen.album_create_left_cyan_dot_y_trans);
    target.leftCyanDotXTranslation = res.getDimension(R.dimen.album_create_left_cyan_dot_x_trans);
    target.leftTopCyanDotYTranslation = res.getDimension(R.dimen.album_create_left_top_cyan_dot_y_trans);
    target.leftTopCyanDotXTranslation = res.getDimension(R.dimen.album_create_left_top_cyan_dot_x_trans);
    target.leftRedCircleYTranslation = res.getDimension(R.dimen.album_create_left_red_circle_y_trans);
    target.leftRedCircleXTranslation = res.getDimension(R.dimen.album_create_left_red_circle_x_trans);
    target.rightWhiteDotYTranslation = res.getDimension(R.dimen.album_create_right_white_dot_y_trans);
    target.rightWhiteDotXTranslation = res.getDimension(R.dimen.album_create_right_white_dot_x_trans);
    target.rightWhiteCircleYTranslation = res.getDimension(R.dimen.album_create_right_white_circle_y_trans);
    target.rightWhiteCircleXTranslation = res.getDimension(R.dimen.album_create_right_white_circle_x_trans);
    target.rightRedSparkleYTranslation = res.getDimension(R.dimen.album_create_right_red_sparkle_y_trans);
    target.rightRedSparkleXTranslation = res.getDimension(R.dimen.album_create_right_red_sparkle_x_trans);
    target.rightBottomWhiteDotYTranslation = res.getDimension(R.dimen.album_create_right_bottom_white_dot_y_trans);
    target.rightBottomWhiteDotXTranslation = res.getDimension(R.dimen.album_create_right_bottom_white_dot_x_trans);
    target.farRightWhiteDotYTranslation = res.getDimension(R.dimen.album_create_far_right_white_dot_y_trans);
    target.farRightWhiteDotXTranslation = res.getDimension(R.dimen.album_create_far_right_white_dot_x_trans);
    target.rightCyanSparkleYTranslation = res.getDimension(R.dimen.album_create_right_cyan_sparkle_y_trans);
    target.rightCyanSparkleXTranslation = res.getDimension(R.dimen.album_create_right_cyan_sparkle_x_trans);
    // The five delta dimensions are read in order 1 to 5 and are not tied to any single view,
    // unlike the per-view X and Y translations above.
    target.delta1Translation = res.getDimension(R.dimen.delta_1_translation);
    target.delta2Translation = res.getDimension(R.dimen.delta_2_translation);
    target.delta3Translation = res.getDimension(R.dimen.delta_3_translation);
    target.delta4Translation = res.getDimension(R.dimen.delta_4_translation);
    target.delta5Translation = res.getDimension(R.dimen.delta_5_translation);
    // These two values pair with almostDoneText the way the first two dimensions pair with
    // albumBuddy: a base Y translation and a delta.
    target.almostDoneTextYTranslation = res.getDimension(R.dimen.album_create_text_y_trans);
    target.almostDoneTextYTranslationDelta = res.getDimension(R.dimen.album_create_text_y_trans_delta);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the target's fields are touched.
    AlbumCreateNueView target = this.target;
    // A second call to unbind finds the field already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing here drops this binding's reference to the target, so it no longer keeps the target
    // reachable.
    this.target = null;

    // Nulls the same fourteen view fields the constructor filled; any target code that reads them
    // after unbind must handle null.
    target.albumBuddy = null;
    target.leftRedDot = null;
    target.leftWhiteSparkle = null;
    target.leftRedSparkle = null;
    target.leftCyanDot = null;
    target.leftTopCyanDot = null;
    target.leftRedCirle = null;
    target.rightWhiteDot = null;
    target.rightWhiteCircle = null;
    target.rightRedSparkle = null;
    target.rightBottomWhiteDot = null;
    target.farRightWhiteDot = null;
    target.rightCyanSparkle = null;
    target.almostDoneText = null;
  }
}
