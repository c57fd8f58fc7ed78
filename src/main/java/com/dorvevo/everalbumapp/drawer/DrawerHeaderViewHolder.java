/*
 * Drawer header row that shows the current user's name, email, a bordered profile picture and a
 * plan badge. The constructor first binds the layout's views and resources, then injects Utils and
 * UserStore. config reads the user from that store and fills every view, ending with
 * updateStatusBadge. updateStatusBadge can also be called alone to refresh just the badge.
 */
package com.dorvevo.everalbumapp.drawer;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.views.ProfileImageView;
import com.dorvevo.model.CurrentUser;

import javax.inject.Inject;

public class DrawerHeaderViewHolder extends DrawerViewHolder {
    @Bind(R.id.v_status_placer) View vStatusBarSpacer;
    @Bind(R.id.iv_circular_profile) ProfileImageView vProfilePicture;
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.tv_email) TextView tvEmail;
    @Bind(R.id.tv_status) TextView tvStatus;

    @BindColor(R.color.white) int colorWhite;
    @BindDimen(R.dimen.drawer_profile_image_dim) int imageDim;
    @BindDimen(R.dimen.drawer_profile_image_border) int imageBorder;

    @Inject Utils utils;
    @Inject UserStore userStore;

    public DrawerHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewsComponent.builder().appComponent(DorvevoApp.get().getComponent()).build().inject(this);
    }

    @Override
    public void config(int position) {
        // adapter should not be configuring this vh until user has been established
        final CurrentUser user = userStore.getUser();
        assert user != null;
        // The spacer's minimum height equals the status bar height, so the header content sits
        // below the status bar.
        vStatusBarSpacer.setMinimumHeight(utils.getStatusBarHeight());
        tvName.setText(user.getFullName());
        tvEmail.setText(user.getEmail());
        vProfilePicture.setImageBorder(colorWhite, imageBorder);
        vProfilePicture.setUser(imageDim, user, null);
        updateStatusBadge();
    }

    public void updateStatusBadge() {
        // Plus means paid and not on a promotional trial. For example, a paid user on a promo
        // trial still gets the basic text on the gray background.
        final boolean isPlusStatus = userStore.getUser().isPaid() && !userStore.getUser().isPromoTrial();
        tvStatus.setText(isPlusStatus ? R.string.dorvevo_plus : R.string.dorvevo_basic);
        tvStatus.setBackgroundResource(isPlusStatus ? R.drawable.bkgd_roundrect_blue : R.drawable.bkgd_roundrect_gray);
    }
}
