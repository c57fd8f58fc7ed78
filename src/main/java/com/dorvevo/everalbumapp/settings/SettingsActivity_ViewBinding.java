/*
 * Connects a SettingsActivity to its inflated layout: the constructor looks up each required view
 * by id and casts it into the matching target field, attaches click handlers for the upgrade link
 * and the general-settings button, and reads one colour and two pixel dimensions from the source
 * view's context. unbind reverses this once: it clears the target fields, detaches both click
 * handlers, and drops its target, so a second call throws. The two clickable views are kept in
 * their own fields because unbind needs them to remove the listeners.
 */
package com.dorvevo.everalbumapp.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.ImportSwitch;
import com.dorvevo.everalbumapp.views.ProfileImageView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Kept only so unbind can remove the click listener. The general-settings button has no field on
   * the target at all.
   */
  private View upgradeView;

  private View generalSettingsView;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout or the view has another type. The
    // error names the field, so a layout change that drops or retypes a view fails here at bind
    // time.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_view_image, "field 'profileImage'", ProfileImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.profile_view_name, "field 'name'", TextView.class);
    target.accountStatus = Utils.findRequiredViewAsType(source, R.id.profile_view_account_status, "field 'accountStatus'", TextView.class);
    // The upgrade view serves both as a field and as a click target, so it is found once, cast
    // into the field, and also remembered for unbind.
    view = Utils.findRequiredView(source, R.id.profile_view_upgrade, "field 'upgrade' and method 'onUpgradeClick'");
    target.upgrade = Utils.castView(view, R.id.profile_view_upgrade, "field 'upgrade'", TextView.class);
    upgradeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start two
    // payment checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpgradeClick();
      }
    });
    target.albumsCount = Utils.findRequiredViewAsType(source, R.id.profile_view_counts_albums, "field 'albumsCount'", TextView.class);
    target.albumsCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_view_counts_albums_label, "field 'albumsCountLabel'", TextView.class);
    target.photosCount = Utils.findRequiredViewAsType(source, R.id.profile_view_counts_photos, "field 'photosCount'", TextView.class);
    target.photosCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_view_counts_photos_label, "field 'photosCountLabel'", TextView.class);
    target.videosCountContainer = Utils.findRequiredViewAsType(source, R.id.profile_view_counts_videos_container, "field 'videosCountContainer'", LinearLayout.class);
    target.videosCount = Utils.findRequiredViewAsType(source, R.id.profile_view_counts_videos, "field 'videosCount'", TextView.class);
    target.videosCountLabel = Utils.findRequiredViewAsType(source, R.id.profile_view_counts_videos_label, "field 'videosCountLabel'", TextView.class);
    target.phoneGallery = Utils.findRequiredViewAsType(source, R.id.phoneGallery, "field 'phoneGallery'", TextView.class);
    target.google = Utils.findRequiredViewAsType(source, R.id.googleSwitch, "field 'google'", ImportSwitch.class);
    target.gmail = Utils.findRequiredViewAsType(source, R.id.gmailSwitch, "field 'gmail'", ImportSwitch.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebookSwitch, "field 'facebook'", ImportSwitch.class);
    target.dropbox = Utils.findRequiredViewAsType(source, R.id.dropboxSwitch, "field 'dropbox'", ImportSwitch.class);
    target.instagram = Utils.findRequiredViewAsType(source, R.id.instagramSwitch, "field 'instagram'", ImportSwitch.class);
    target.amazon = Utils.findRequiredViewAsType(source, R.id.amazonSwitch, "field 'amazon'", ImportSwitch.class);
    target.flickr = Utils.findRequiredViewAsType(source, R.id.flickrSwitch, "field 'flickr'", ImportSwitch.class);
    target.onedrive = Utils.findRequiredViewAsType(source, R.id.onedriveSwitch, "field 'onedrive'", ImportSwitch.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view has no field on the activity; it is bound only to call onGeneralSettingsClick.
    view = Utils.findRequiredView(source, R.id.general_setting_button, "method 'onGeneralSettingsClick'");
    generalSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGeneralSettingsClick();
      }
    });

    // Colour and dimensions come from the source view's context, so they follow that context's
    // theme and configuration. getDimensionPixelSize rounds each dimension to whole pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.imageDim = res.getDimensionPixelSize(R.dimen.profile_view_image_dim);
    target.imageBorder = res.getDimensionPixelSize(R.dimen.profile_view_image_border);
  }

  @Override
  public void unbind() {
    // The target is read into a local and nulled before anything else, so a second unbind call
    // hits the IllegalStateException instead of clearing twice.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.name = null;
    target.accountStatus = null;
    target.upgrade = null;
    target.albumsCount = null;
    target.albumsCountLabel = null;
    target.photosCount = null;
    target.photosCountLabel = null;
    target.videosCountContainer = null;
    target.videosCount = null;
    target.videosCountLabel = null;
    target.phoneGallery = null;
    target.google = null;
    target.gmail = null;
    target.facebook = null;
    target.dropbox = null;
    target.instagram = null;
    target.amazon = null;
    target.flickr = null;
    target.onedrive = null;
    target.scrollView = null;
    target.appBarLayout = null;
    target.toolbar = null;

    // Listeners are removed before the view references are dropped, so neither view keeps a
    // handler that calls into the activity after unbinding.
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    generalSettingsView.setOnClickListener(null);
    generalSettingsView = null;
  }
}
