/*
 * Binds an AlbumShareNueView's child views and dimension resources to its fields, and wires two of
 * its buttons to click handlers on that view. The constructor searches a source view tree by
 * resource id, casts each match to the field's type and assigns it on the target. It also attaches
 * click listeners to the two buttons that call back into the target, then reads a set of dimension
 * resources into the target's float fields. The object keeps the target and both clickable views
 * so that unbind can null the view fields and detach the listeners. Unbind is allowed once per
 * binding; a second call throws.
 */
package com.dorvevo.everalbumapp.albums;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.home.PulsatingFabView;

/**
 * Callers keep this Unbinder for as long as the bound views live and call unbind when they are
 * discarded, so the target stops holding references to those views.
 */
public class AlbumShareNueView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind sets it to null, and that null is
   * what marks the binding as already cleared.
   */
  private AlbumShareNueView target;

  /**
   * Holds the same view as target.soundsGoodButton, but unbind nulls the target's field before it
   * removes listeners, so listener removal depends on this copy.
   */
  private View soundsGoodButtonView;
  /**
   * Same role as soundsGoodButtonView, for the maybe-later button.
   */
  private View maybeLaterButtonView;

  /**
   * Assignments run top to bottom, and the first lookup or cast that fails throws out of the
   * constructor. Fields assigned before that point stay set, and any listener attached before it
   * stays attached. For example, a layout missing second_left_white_dot leaves both buttons
   * already wired and the binding object never returned.
   */
  public AlbumShareNueView_ViewBinding(final AlbumShareNueView target, View source) {
    this.target = target;

    // The quoted description is not used for lookup; it only goes into the exception message when
    // the id is absent or the view is not an ImageView.
    target.albumBuddy = Utils.findRequiredViewAsType(source, R.id.album_buddy_icon, "field 'albumBuddy'", ImageView.class);
    target.secondAlbumBuddy = Utils.findRequiredViewAsType(source, R.id.second_album_buddy_icon, "field 'secondAlbumBuddy'", ImageView.class);
    target.leftRedSparkle = Utils.findRequiredViewAsType(source, R.id.left_red_sparkle, "field 'leftRedSparkle'", ImageView.class);
    target.leftCyanDot = Utils.findRequiredViewAsType(source, R.id.left_cyan_dot, "field 'leftCyanDot'", ImageView.class);
    target.leftWhiteDot = Utils.findRequiredViewAsType(source, R.id.left_white_dot, "field 'leftWhiteDot'", ImageView.class);
    target.leftCyanSparkle = Utils.findRequiredViewAsType(source, R.id.left_cyan_sparkle, "field 'leftCyanSparkle'", ImageView.class);
    target.leftRedCircle = Utils.findRequiredViewAsType(source, R.id.left_red_cirle, "field 'leftRedCircle'", ImageView.class);
    target.leftTopCyanDot = Utils.findRequiredViewAsType(source, R.id.left_top_cyan_dot, "field 'leftTopCyanDot'", ImageView.class);
    target.rightRedSparkle = Utils.findRequiredViewAsType(source, R.id.right_red_sparkle, "field 'rightRedSparkle'", ImageView.class);
    target.rightWhiteDot = Utils.findRequiredViewAsType(source, R.id.right_white_dot, "field 'rightWhiteDot'", ImageView.class);
    target.rightWhiteCircle = Utils.findRequiredViewAsType(source, R.id.right_white_circle, "field 'rightWhiteCircle'", ImageView.class);
    target.leftRedDot = Utils.findRequiredViewAsType(source, R.id.left_red_dot, "field 'leftRedDot'", ImageView.class);
    target.rigthWhiteSparkle = Utils.findRequiredViewAsType(source, R.id.right_white_sparkle, "field 'rigthWhiteSparkle'", ImageView.class);
    target.farRightWhiteDot = Utils.findRequiredViewAsType(source, R.id.far_right_white_dot, "field 'farRightWhiteDot'", ImageView.class);
    // The text views go through the same required lookup, cast to TextView instead of ImageView.
    target.youDidItText = Utils.findRequiredViewAsType(source, R.id.you_did_it_text, "field 'youDidItText'", TextView.class);
    target.albumCreateNueText = Utils.findRequiredViewAsType(source, R.id.album_create_nue_text, "field 'albumCreateNueText'", TextView.class);
    // Reused for both buttons: each needs the raw view once, to store as a Button field and to
    // host a listener.
    View view;
    // Looked up without a type first because the same view is both cast into a field and given a
    // listener. The description names both the field and the handler so an error message points at
    // either.
    view = Utils.findRequiredView(source, R.id.sounds_good_button, "field 'soundsGoodButton' and method 'onSoundsGoodButtonClicked'");
    // Fails with an exception here if the view with this id exists but is not a Button.
    target.soundsGoodButton = Utils.castView(view, R.id.sounds_good_button, "field 'soundsGoodButton'", Button.class);
    // Stored before the listener is set so unbind can later reach this exact view even after the
    // target's field is cleared.
    soundsGoodButtonView = view;
    // The library's debouncing listener routes clicks into doClick and filters rapid repeats, so a
    // quick double tap does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the constructor's final target parameter, not this.target. The listener
        // therefore keeps the target reachable until unbind detaches it, and clearing this.target
        // alone would not stop these callbacks.
        target.onSoundsGoodButtonClicked();
      }
    });
    target.oneMoreThingText = Utils.findRequiredViewAsType(source, R.id.one_more_thing_text, "field 'oneMoreThingText'", TextView.class);
    // Cast to the app's PulsatingFabView type, so the view at this id in the layout must be that
    // class or a subclass.
    target.pulsatingFabView = Utils.findRequiredViewAsType(source, R.id.pulsating_view, "field 'pulsatingFabView'", PulsatingFabView.class);
    // The field and the id are named differently; the id decides which view is bound, so renaming
    // the field does not change what is found.
    target.tapToShareText = Utils.findRequiredViewAsType(source, R.id.album_create_invite_explanation, "field 'tapToShareText'", TextView.class);
    // Same lookup, cast and listener pattern as the first button, reusing the local view variable.
    view = Utils.findRequiredView(source, R.id.maybe_later_button, "field 'maybeLaterButton' and method 'maybeLaterOnClick'");
    target.maybeLaterButton = Utils.castView(view, R.id.maybe_later_button, "field 'maybeLaterButton'", Button.class);
    maybeLaterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Click handling for this button lives entirely in the target's maybeLaterOnClick; this
        // listener adds nothing beyond the debounce.
        target.maybeLaterOnClick();
      }
    });
    // From here on only image views are bound. As with the earlier block, each id must exist in
    // the source tree or construction aborts at that line.
    target.secondLeftWhiteDot = Utils.findRequiredViewAsType(source, R.id.second_left_white_dot, "field 'secondLeftWhiteDot'", ImageView.class);
    target.secondLeftCyanDot = Utils.findRequiredViewAsType(source, R.id.second_left_cyan_dot, "field 'secondLeftCyanDot'", ImageView.class);
    target.secondLeftCyanSparkle = Utils.findRequiredViewAsType(source, R.id.second_left_cyan_sparkle, "field 'secondLeftCyanSparkle'", ImageView.class);
    target.secondLeftRedSparkle = Utils.findRequiredViewAsType(source, R.id.second_left_red_sparkle, "field 'secondLeftRedSparkle'", ImageView.class);
    target.secondLeftRedCircle = Utils.findRequiredViewAsType(source, R.id.second_left_red_circle, "field 'secondLeftRedCircle'", ImageView.class);
    target.secondLeftCenterCyanDot = Utils.findRequiredViewAsType(source, R.id.second_left_center_cyan_dot, "field 'secondLeftCenterCyanDot'", ImageView.class);
    target.secondLeftCenterRedSparkle = Utils.findRequiredViewAsType(source, R.id.second_left_center_red_sparkle, "field 'secondLeftCenterRedSparkle'", ImageView.class);
    target.secondLeftCenterWhiteDot = Utils.findRequiredViewAsType(source, R.id.second_left_center_white_dot, "field 'secondLeftCenterWhiteDot'", ImageView.class);
    target.secondLeftRedDot = Utils.findRequiredViewAsType(source, R.id.second_left_red_dot, "field 'secondLeftRedDot'", ImageView.class);
    target.secondCenterWhiteCircle = Utils.findRequiredViewAsType(source, R.id.second_center_white_circle, "field 'secondCenterWhiteCircle'", ImageView.class);
    target.secondCenterCyanDot = Utils.findRequiredViewAsType(source, R.id.second_center_cyan_dot, "field 'secondCenterCyanDot'", ImageView.class);
    target.secondCenterRightWhiteSparkle = Utils.findRequiredViewAsType(source, R.id.second_center_right_white_sparkle, "field 'secondCenterRightWhiteSparkle'", ImageView.class);
    target.secondCenterWhiteDot = Utils.findRequiredViewAsType(source, R.id.second_center_white_dot, "field 'secondCenterWhiteDot'", ImageView.class);
    target.secondRightRedDot = Utils.findRequiredViewAsType(source, R.id.second_right_red_dot, "field 'secondRightRedDot'", ImageView.class);
    target.secondRightCyanDot = Utils.findRequiredViewAsType(source, R.id.second_right_cyan_dot, "field 'secondRightCyanDot'", ImageView.class);
    target.secondRightRedCircle = Utils.findRequiredViewAsType(source, R.id.second_right_red_circle, "field 'secondRightRedCircle'", ImageView.class);
    target.secondCenterRightWhiteDot = Utils.findRequiredViewAsType(source, R.id.second_center_right_white_dot, "field 'secondCenterRightWhiteDot'", ImageView.class);
    target.secondRightCyanSparkle = Utils.findRequiredViewAsType(source, R.id.second_right_cyan_sparkle, "field 'secondRightCyanSparkle'", ImageView.class);
    target.secondRightRedSparkle = Utils.findRequiredViewAsType(source, R.id.second_right_red_sparkle, "field 'secondRightRedSparkle'", ImageView.class);
    target.secondRightWhiteDot = Utils.findRequiredViewAsType(source, R.id.second_right_white_dot, "field 'secondRightWhiteDot'", ImageView.class);
    target.secondRightWhiteSparkle = Utils.findRequiredViewAsType(source, R.id.second_right_white_sparkle, "field 'secondRightWhiteSparkle'", ImageView.class);
    target.secondRightFarWhiteDot = Utils.findRequiredViewAsType(source, R.id.second_right_far_white_dot, "field 'secondRightFarWhiteDot'", ImageView.class);

    // Dimensions come from the source view's context, so they follow that context's configuration
    // and display density. Each getDimension returns a float in pixels, for example a 12dp
    // resource on a density-2.0 screen gives 24.0f.
    Resources res = source.getContext().getResources();
    // All three first-buddy values are independent reads; none is derived from another, and a
    // missing resource id throws instead of defaulting to zero.
    target.albumBuddyYTranslation = res.getDimension(R.dimen.album_share_buddy_y_trans);
    target.albumBuddyYSecondTranslation = res.getDimension(R.dimen.album_share_buddy_y_second_trans);
    target.albumBuddyXTranslation = res.getDimension(R.dimen.album_share_buddy_x_trans);

    // The second buddy gets a Y start and both an X start and an X end, but no Y end value.
    target.secondAlbumBuddyYStartTranslation = res.getDimension(R.dimen.album_share_buddy_two_y_start_trans);
    target.secondAlbumBuddyXStartTranslation = res.getDimension(R.dimen.album_share_buddy_two_x_start_trans);
    target.secondAlbumBuddyXEndTranslation = res.getDimension(R.dimen.album_share_buddy_two_x_end_trans);

    // For each first-group decoration the Y value is read before the X value; the order has no
    // effect since the reads are independent.
    target.leftRedSparkleYTranslation = res.getDimension(R.dimen.album_share_left_red_sparkle_y_trans);
    target.leftRedSparkleXTranslation = res.getDimension(R.dimen.album_share_left_red_sparkle_x_trans);

    target.leftCyanDotYTranslation = res.getDimension(R.dimen.album_share_left_cyan_dot_y_trans);
    target.leftCyanDotXTranslation = res.getDimension(R.dimen.album_share_left_cyan_dot_x_trans);

    target.leftWhiteDotYTranslation = res.getDimension(R.dimen.album_share_left_white_dot_y_trans);
    target.leftWhiteDotXTranslation = res.getDimension(R.dimen.album_share_left_white_dot_x_trans);

    target.leftCyanSparkleYTranslation = res.getDimension(R.dimen.album_share_left_cyan_sparkle_y_trans);
    target.leftCyanSparkleXTranslation = res.getDimension(R.dimen.album_share_left_cyan_sparkle_x_trans);

    target.leftRedCircleYTranslation = res.getDimension(R.dimen.album_share_left_red_circle_y_trans);
    target.leftRedCircleXTranslation = res.getDimension(R.dimen.album_share_left_red_circle_x_trans);

    target.leftTopCyanDotYTranslation = res.getDimension(R.dimen.album_share_left_top_cyan_dot_y_trans);
    target.leftTopCyanDotXTranslation = res.getDimension(R.dimen.album_share_left_top_cyan_dot_x_trans);

    target.rightRedSparkleYTranslation = res.getDimension(R.dimen.album_share_right_red_sparkle_y_trans);
    target.rightRedSparkleXTranslation = res.getDimension(R.dimen.album_share_right_red_sparkle_x_trans);

    target.rightWhiteDotYTranslation = res.getDimension(R.dimen.album_share_right_white_dot_y_trans);
    target.rightWhiteDotXTranslation = res.getDimension(R.dimen.album_share_right_white_dot_x_trans);

    target.rightWhiteCircleYTranslation = res.getDimension(R.dimen.album_share_right_white_circle_y_trans);
    target.rightWhiteCircleXTranslation = res.getDimension(R.dimen.album_share_right_white_circle_x_trans);

    target.leftRedDotYTranslation = res.getDimension(R.dimen.album_share_left_red_dot_y_trans);
    target.leftRedDotXTranslation = res.getDimension(R.dimen.album_share_left_red_dot_x_trans);

    target.rigthWhiteSparkleYTranslation = res.getDimension(R.dimen.album_share_right_white_sparkle_y_trans);
    target.rigthWhiteSparkleXTranslation = res.getDimension(R.dimen.album_share_right_white_sparkle_x_trans);

    target.farRightWhiteDotYTranslation = res.getDimension(R.dimen.album_share_far_right_white_dot_y_trans);
    target.farRightWhiteDotXTranslation = res.getDimension(R.dimen.album_share_far_right_white_dot_x_trans);

    // The second group uses fields ending in Trans and reads X before Y, the reverse of the first
    // group's order, with no effect on the results.
    target.secondLeftWhiteDotXTrans = res.getDimension(R.dimen.album_share_second_left_white_dot_x_trans);
    target.secondLeftWhiteDotYTrans = res.getDimension(R.dimen.album_share_second_left_white_dot_y_trans);
    target.secondLeftCyanDotXTrans = res.getDimension(R.dimen.album_share_second_left_cyan_dot_x_trans);
    target.secondLeftCyanDotYTrans = res.getDimension(R.dimen.album_share_second_left_cyan_dot_y_trans);
    target.secondLeftCyanSparkleXTrans = res.getDimension(R.dimen.album_share_second_left_cyan_sparkle_x_trans);
    target.secondLeftCyanSparkleYTrans = res.getDimension(R.dimen.album_share_second_left_cyan_sparkle_y_trans);
    target.secondLeftRedSparkleXTrans = res.getDimension(R.dimen.album_share_second_left_red_sparkle_x_trans);
    target.secondLeftRedSparkleYTrans = res.getDimension(R.dimen.album_share_second_left_red_sparkle_y_trans);
    target.secondLeftRedCircleXTrans = res.getDimension(R.dimen.album_share_second_left_red_circle_x_trans);
    target.secondLeftRedCircleYTrans = res.getDimension(R.dimen.album_share_second_left_red_circle_y_trans);
    target.secondLeftCenterCyanDotXTrans = res.getDimension(R.dimen.album_share_second_left_center_cyan_dot_x_trans);
    target.secondLeftCenterCyanDotYTrans = res.getDimension(R.dimen.album_share_second_left_center_cyan_dot_y_trans);
    target.secondLeftCenterRedSparkleXTrans = res.getDimension(R.dimen.album_share_second_left_center_red_sparkle_x_trans);
    target.secondLeftCenterRedSparkleYTrans = res.getDimension(R.dimen.album_share_second_left_center_red_sparkle_y_trans);
    target.secondLeftCenterWhiteDotXTrans = res.getDimension(R.dimen.album_share_second_left_center_white_dot_x_trans);
    target.secondLeftCenterWhiteDotYTrans = res.getDimension(R.dimen.album_share_second_left_center_white_dot_y_trans);
    target.secondLeftRedDotXTrans = res.getDimension(R.dimen.album_share_second_left_red_dot_x_trans);
    target.secondLeftRedDotYTrans = res.getDimension(R.dimen.album_share_second_left_red_dot_y_trans);
    target.secondCenterWhiteCircleXTrans = res.getDimension(R.dimen.album_share_second_center_white_circle_x_trans);
    target.secondCenterWhiteCircleYTrans = res.getDimension(R.dimen.album_share_second_center_white_circle_y_trans);
    // Only a Y value is read for this view; no X value is loaded for secondCenterCyanDot here.
    target.secondCenterCyanDotYTrans = res.getDimension(R.dimen.album_share_second_center_cyan_dot_y_trans);
    target.secondCenterRightWhiteSparkleXTrans = res.getDimension(R.dimen.album_share_second_center_right_white_sparkle_x_trans);
    target.secondCenterRightWhiteSparkleYTrans = res.getDimension(R.dimen.album_share_second_center_right_white_sparkle_y_trans);
    target.secondCenterWhiteDotXTrans = res.getDimension(R.dimen.album_share_second_center_white_dot_x_trans);
    target.secondCenterWhiteDotYTrans = res.getDimension(R.dimen.album_share_second_center_white_dot_y_trans);
    target.secondRightRedDotXTrans = res.getDimension(R.dimen.album_share_second_right_red_dot_x_trans);
    target.secondRightRedDotYTrans = res.getDimension(R.dimen.album_share_second_right_red_dot_y_trans);
    target.secondRightCyanDotXTrans = res.getDimension(R.dimen.album_share_second_right_cyan_dot_x_trans);
    target.secondRightCyanDotYTrans = res.getDimension(R.dimen.album_share_second_right_cyan_dot_y_trans);
    target.secondRightRedCircleXTrans = res.getDimension(R.dimen.album_share_second_right_red_circle_x_trans);
    target.secondRightRedCircleYTrans = res.getDimension(R.dimen.album_share_second_right_red_circle_y_trans);
    // The field name places Center before Right while the resource name places right before
    // center, so a rename must follow each as it is written.
    target.secondCenterRightWhiteDotXTrans = res.getDimension(R.dimen.album_share_second_right_center_white_dot_x_trans);
    target.secondCenterRightWhiteDotYTrans = res.getDimension(R.dimen.album_share_second_right_center_white_dot_y_trans);
    target.secondRightCyanSparkleXTrans = res.getDimension(R.dimen.album_share_second_right_cyan_sparkle_x_trans);
    target.secondRightCyanSparkleYTrans = res.getDimension(R.dimen.album_share_second_right_cyan_sparkle_y_trans);
    target.secondRightRedSparkleXTrans = res.getDimension(R.dimen.album_share_second_right_red_sparkle_x_trans);
    target.secondRightRedSparkleYTrans = res.getDimension(R.dimen.album_share_second_right_red_sparkle_y_trans);
    target.secondRightWhiteDotXTrans = res.getDimension(R.dimen.album_share_second_right_white_dot_x_trans);
    target.secondRightWhiteDotYTrans = res.getDimension(R.dimen.album_share_second_right_white_dot_y_trans);
    target.secondRightWhiteSparkleXTrans = res.getDimension(R.dimen.album_share_second_right_white_sparkle_x_trans);
    target.secondRightWhiteSparkleYTrans = res.getDimension(R.dimen.album_share_second_right_white_sparkle_y_trans);
    target.secondRightFarWhiteDotXTrans = res.getDimension(R.dimen.album_share_second_right_far_white_dot_x_trans);
    target.secondRightFarWhiteDotYTrans = res.getDimension(R.dimen.album_share_second_right_far_white_dot_y_trans);

    // Five shared offsets that are not tied to any one view, read the same way as the per-view
    // values.
    target.delta1Translation = res.getDimension(R.dimen.delta_1_translation);
    target.delta2Translation = res.getDimension(R.dimen.delta_2_translation);
    target.delta3Translation = res.getDimension(R.dimen.delta_3_translation);
    target.delta4Translation = res.getDimension(R.dimen.delta_4_translation);
    target.delta5Translation = res.getDimension(R.dimen.delta_5_translation);

    // This field reads the resource named for the sounds-good bottom margin, not one named for
    // share text. Both margins are kept as float pixels, not integer layout values.
    target.shareTextBottomMargin = res.getDimension(R.dimen.album_share_sounds_good_bottom_margin);
    target.maybeLaterBottomMargin = res.getDimension(R.dimen.album_share_maybe_bottom_margin);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the check and all the clearing below use one reference.
    AlbumShareNueView target = this.target;
    // Guards against a second unbind; after the first call this.target is null, so repeating the
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later line throws, the binding already counts as
    // unbound and another call fails fast.
    this.target = null;

    // Only view fields are nulled; the float dimension fields keep their values because they hold
    // no view references.
    target.albumBuddy = null;
    target.secondAlbumBuddy = null;
    target.leftRedSparkle = null;
    target.leftCyanDot = null;
    target.leftWhiteDot = null;
    target.leftCyanSparkle = null;
    target.leftRedCircle = null;
    target.leftTopCyanDot = null;
    target.rightRedSparkle = null;
    target.rightWhiteDot = null;
    target.rightWhiteCircle = null;
    target.leftRedDot = null;
    target.rigthWhiteSparkle = null;
    target.farRightWhiteDot = null;
    target.youDidItText = null;
    target.albumCreateNueText = null;
    // Clearing the target's button fields does not detach their listeners; the separate view
    // fields below do that.
    target.soundsGoodButton = null;
    target.oneMoreThingText = null;
    target.pulsatingFabView = null;
    target.tapToShareText = null;
    target.maybeLaterButton = null;
    target.secondLeftWhiteDot = null;
    target.secondLeftCyanDot = null;
    target.secondLeftCyanSparkle = null;
    target.secondLeftRedSparkle = null;
    target.secondLeftRedCircle = null;
    target.secondLeftCenterCyanDot = null;
    target.secondLeftCenterRedSparkle = null;
    target.secondLeftCenterWhiteDot = null;
    target.secondLeftRedDot = null;
    target.secondCenterWhiteCircle = null;
    target.secondCenterCyanDot = null;
    target.secondCenterRightWhiteSparkle = null;
    target.secondCenterWhiteDot = null;
    target.secondRightRedDot = null;
    target.secondRightCyanDot = null;
    target.secondRightRedCircle = null;
    target.secondCenterRightWhiteDot = null;
    target.secondRightCyanSparkle = null;
    target.secondRightRedSparkle = null;
    target.secondRightWhiteDot = null;
    target.secondRightWhiteSparkle = null;
    target.secondRightFarWhiteDot = null;

    // Removing the listener drops the anonymous object that captured the target, so the button no
    // longer keeps the target reachable through it.
    soundsGoodButtonView.setOnClickListener(null);
    // Nulled after the listener is removed, since the view reference is needed to make that call.
    soundsGoodButtonView = null;
    maybeLaterButtonView.setOnClickListener(null);
    maybeLaterButtonView = null;
  }
}
