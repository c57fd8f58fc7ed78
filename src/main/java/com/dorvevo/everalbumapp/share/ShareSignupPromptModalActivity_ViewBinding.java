/*
 * Connects the prompt activity's fields and click handlers to views found under a given root, and
 * undoes that link once in unbind. The constructor fills three view fields, wires the two buttons
 * to onNotNowClick and onNextClick, and resolves the picture size. unbind clears the view fields
 * and listeners.
 */
package com.dorvevo.everalbumapp.share;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.ProfileImageView;

public class ShareSignupPromptModalActivity_ViewBinding implements Unbinder {
  private ShareSignupPromptModalActivity target;

  private View notNowView;

  private View nextView;

  public ShareSignupPromptModalActivity_ViewBinding(final ShareSignupPromptModalActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view id, or a view of another class, makes these lookups throw with the field
    // named in the message.
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.inviter_profile_picture, "field 'profileImageView'", ProfileImageView.class);
    target.inviterUsageTextView = Utils.findRequiredViewAsType(source, R.id.inviter_usage, "field 'inviterUsageTextView'", TextView.class);
    target.signUpPromptTextView = Utils.findRequiredViewAsType(source, R.id.sign_up_prompt, "field 'signUpPromptTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.not_now, "method 'onNotNowClick'");
    notNowView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not cancel twice or
    // open two introduction screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The dimension is resolved to whole pixels for the current screen density.
    target.profilePictureDimen = res.getDimensionPixelSize(R.dimen.sign_up_prompt_profile_pic);
  }

  @Override
  public void unbind() {
    ShareSignupPromptModalActivity target = this.target;
    // A second unbind call throws; the primitive dimension field is left as it was.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.inviterUsageTextView = null;
    target.signUpPromptTextView = null;

    notNowView.setOnClickListener(null);
    notNowView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
