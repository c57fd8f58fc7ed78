/*
 * Wires a DrawerHeaderViewHolder to its layout. bind looks up the status bar spacer, the profile
 * image and three text views in the source by id, casts each to its field's type and stores it on
 * the target. It then reads one color and two pixel dimensions from the source's resources. unbind
 * clears only the view fields.
 */
package com.dorvevo.everalbumapp.drawer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.ProfileImageView;

public class DrawerHeaderViewHolder$$ViewBinder<T extends DrawerHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description, if the id is absent from the source,
    // so every one of these views must exist in the header layout.
    view = finder.findRequiredView(source, R.id.v_status_placer, "field 'vStatusBarSpacer'");
    target.vStatusBarSpacer = view;
    view = finder.findRequiredView(source, R.id.iv_circular_profile, "field 'vProfilePicture'");
    target.vProfilePicture = (ProfileImageView) finder.castView(view, R.id.iv_circular_profile, "field 'vProfilePicture'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = (TextView) finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Resource values are stored as plain ints, which is why unbind leaves them in place.
    target.colorWhite = res.getColor(R.color.white);
    target.imageDim = res.getDimensionPixelSize(R.dimen.drawer_profile_image_dim);
    target.imageBorder = res.getDimensionPixelSize(R.dimen.drawer_profile_image_border);
  }

  @Override public void unbind(T target) {
    target.vStatusBarSpacer = null;
    target.vProfilePicture = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvStatus = null;
  }
}
