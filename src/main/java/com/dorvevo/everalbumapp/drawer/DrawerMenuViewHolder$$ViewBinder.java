/*
 * Copies a drawer menu row's icon and title views and its two highlight colors into a
 * DrawerMenuViewHolder. It fails fast through findRequiredView if either view id is missing from
 * the row layout.
 */
package com.dorvevo.everalbumapp.drawer;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class DrawerMenuViewHolder$$ViewBinder<T extends DrawerMenuViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The colors are resolved once here from the source's context. unbind clears only the two
    // views, so the color ints stay set.
    Resources res = finder.getContext(source).getResources();
    target.dorvevoBlue = res.getColor(R.color.dorvevo_blue);
    target.dorvevoGray = res.getColor(R.color.dorvevo_gray_1);
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
  }
}
