/*
 * Wires the settings fragment to its inflated layout. bind looks up each required view by id and
 * stores it in the matching fragment field. For the four service switches, the cellular switch and
 * the three buttons, it also attaches a click listener that calls the fragment's handler method.
 * unbind clears the ten view fields again; the three buttons are reached only through their
 * listeners and have no field. bind has to run before any fragment code reads these fields.
 */
package com.dorvevo.everalbumapp.activities;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.R;

public class SettingsActivity$PreferenceFragment$$ViewBinder<T extends com.dorvevo.everalbumapp.activities.SettingsActivity.PreferenceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the layout, so a layout without one of these
    // views fails at bind time instead of later with a null field; the quoted text is used in that
    // error.
    view = finder.findRequiredView(source, R.id.album_count, "field 'albumCount'");
    target.albumCount = finder.castView(view, R.id.album_count, "field 'albumCount'");
    view = finder.findRequiredView(source, R.id.photo_count, "field 'photoCount'");
    target.photoCount = finder.castView(view, R.id.photo_count, "field 'photoCount'");
    view = finder.findRequiredView(source, R.id.video_count, "field 'videoCount'");
    target.videoCount = finder.castView(view, R.id.video_count, "field 'videoCount'");
    view = finder.findRequiredView(source, R.id.phoneGallerySwitch, "field 'phoneGallery'");
    target.phoneGallery = finder.castView(view, R.id.phoneGallerySwitch, "field 'phoneGallery'");
    view = finder.findRequiredView(source, R.id.facebookSwitch, "field 'facebook' and method 'onFacebookUploadClick'");
    target.facebook = finder.castView(view, R.id.facebookSwitch, "field 'facebook'");
    // The debouncing listener drops extra clicks that arrive before the main thread has re-enabled
    // clicking, so a fast double tap on a switch calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Runs after the switch has already flipped its checked state, which is why
        // onFacebookUploadClick reads isChecked to learn the new value.
        target.onFacebookUploadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.instagramSwitch, "field 'instagram' and method 'onInstagramUploadClick'");
    target.instagram = finder.castView(view, R.id.instagramSwitch, "field 'instagram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onInstagramUploadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dropboxSwitch, "field 'dropbox' and method 'onDropboxUploadClick'");
    target.dropbox = finder.castView(view, R.id.dropboxSwitch, "field 'dropbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDropboxUploadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.googleSwitch, "field 'google' and method 'onGoogleUploadClick'");
    target.google = finder.castView(view, R.id.googleSwitch, "field 'google'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGoogleUploadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.allowCellUploadSwitch, "field 'allowCellUpload' and method 'onAllowCellUpload'");
    target.allowCellUpload = finder.castView(view, R.id.allowCellUploadSwitch, "field 'allowCellUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAllowCellUpload();
      }
    });
    view = finder.findRequiredView(source, R.id.app_version, "field 'appVersionTV'");
    target.appVersionTV = finder.castView(view, R.id.app_version, "field 'appVersionTV'");
    view = finder.findRequiredView(source, R.id.faqButton, "method 'onFaqClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFaqClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.feedbackButton, "method 'onFeedbackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFeedbackClicked();
      }
    });
    // Logout goes through the same debounced path, so a quick double tap dispatches a single
    // logout action.
    view = finder.findRequiredView(source, R.id.logoutButton, "method 'onLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLogout();
      }
    });
  }

  /**
   * Listeners set in bind stay attached to the views; only the fragment's references to them are
   * dropped here.
   */
  @Override public void unbind(T target) {
    target.albumCount = null;
    target.photoCount = null;
    target.videoCount = null;
    target.phoneGallery = null;
    target.facebook = null;
    target.instagram = null;
    target.dropbox = null;
    target.google = null;
    target.allowCellUpload = null;
    target.appVersionTV = null;
  }
}
