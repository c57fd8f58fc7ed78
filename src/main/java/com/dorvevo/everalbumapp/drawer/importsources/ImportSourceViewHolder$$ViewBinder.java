/*
 * Binds an ImportSourceViewHolder's fields to its item layout. Five views are looked up by id and
 * cast to the field types, then three colors and three strings are read from the context's
 * resources. unbind clears only the view references, so the colors and strings stay on the holder.
 */
package com.dorvevo.everalbumapp.drawer.importsources;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class ImportSourceViewHolder$$ViewBinder<T extends com.dorvevo.everalbumapp.drawer.importsources.ImportSourceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field description goes into
    // that message.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.iv_stack, "field 'ivStack'");
    target.ivStack = finder.castView(view, R.id.iv_stack, "field 'ivStack'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    // Resources come from the Finder's context for the source, so the colors and strings match
    // that context's configuration.
    Resources res = finder.getContext(source).getResources();
    target.colorGray = res.getColor(R.color.dorvevo_gray_1);
    target.colorMedGray = res.getColor(R.color.dorvevo_gray_2);
    target.colorBlue = res.getColor(R.color.dorvevo_blue);
    target.backupInProgress = res.getString(R.string.backup_in_progress);
    target.backupComplete = res.getString(R.string.backup_complete);
    target.backupNow = res.getString(R.string.backup_now);
  }

  @Override
  public void unbind(T target) {
    // After unbind, any status method that touches these views throws NullPointerException.
    target.tvName = null;
    target.tvStatus = null;
    target.ivStack = null;
    target.ivLogo = null;
    target.ivStatus = null;
  }
}
