/*
 * Connects an ImportSourcesCoordinator to its inflated layout through ButterKnife. The constructor
 * finds each required view by id, casts it and stores it in the target's fields. It also attaches
 * debouncing click listeners that call the target's handler methods, and reads two dimensions in
 * whole pixels. unbind undoes all of this and can be called only once.
 */
package com.dorvevo.everalbumapp.onboarding.backup.import_sources;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ImportSourcesCoordinator_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws rather than clearing the fields twice.
   */
  private ImportSourcesCoordinator target;

  /**
   * Views with a click listener get their own fields here. unbind can then remove the listeners
   * after the target's fields are already null.
   */
  private View nextView;

  private View galleryView;

  private View facebookView;

  private View googleView;

  private View instagramView;

  private View gmailView;

  private View dropboxView;

  private View amazonView;

  private View flickrView;

  private View onedriveView;

  public ImportSourcesCoordinator_ViewBinding(final ImportSourcesCoordinator target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.onboarding_import_sources_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.onboarding_import_sources_subtitle, "field 'subtitleView'", TextView.class);
    // The same view is both the nextButton field and the onNextClick trigger, so one lookup serves
    // both and a plain cast follows.
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", TextView.class);
    nextView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before an earlier click's
    // reset has run, which filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gallery, "field 'gallery' and method 'onDeviceFolderClick'");
    target.gallery = view;
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeviceFolderClick();
      }
    });
    target.gallerySubtext = Utils.findRequiredViewAsType(source, R.id.gallery_subtext, "field 'gallerySubtext'", TextView.class);
    target.deviceFolders = Utils.findRequiredViewAsType(source, R.id.device_folders, "field 'deviceFolders'", LinearLayout.class);
    target.folderCaret = Utils.findRequiredViewAsType(source, R.id.folder_caret, "field 'folderCaret'", ImageView.class);
    // The switches are looked up here only to attach listeners; the switches array is filled
    // separately below. All of them go to onSwitchClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onSwitchClicked'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.google, "method 'onSwitchClicked'");
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram, "method 'onSwitchClicked'");
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gmail, "method 'onSwitchClicked'");
    gmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dropbox, "method 'onSwitchClicked'");
    dropboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.amazon, "method 'onSwitchClicked'");
    amazonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flickr, "method 'onSwitchClicked'");
    flickrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.onedrive, "method 'onSwitchClicked'");
    onedriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchClicked(clickedView);
      }
    });
    // This order sets each switch's array index, and the coordinator uses the index for animation
    // delays. It also swaps the facebook and google entries in place.
    target.switches = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.facebook, "field 'switches'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.google, "field 'switches'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.instagram, "field 'switches'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.gmail, "field 'switches'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.dropbox, "field 'switches'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.amazon, "field 'switches'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.flickr, "field 'switches'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.onedrive, "field 'switches'", SwitchCompat.class));
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize turns the dimension into whole pixels, ready for setPadding and
    // setCompoundDrawablePadding.
    target.drawablePadding = res.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
    target.folderPadding = res.getDimensionPixelSize(R.dimen.list_grid_spacing);
  }

  @Override
  public void unbind() {
    ImportSourcesCoordinator target = this.target;
    // Guards against a second unbind, which would otherwise call methods on the views that were
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.nextButton = null;
    target.container = null;
    target.gallery = null;
    target.gallerySubtext = null;
    target.deviceFolders = null;
    target.folderCaret = null;
    target.switches = null;

    // Dropping the listeners stops a click that is still queued from reaching a target whose
    // fields are now null.
    nextView.setOnClickListener(null);
    nextView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    gmailView.setOnClickListener(null);
    gmailView = null;
    dropboxView.setOnClickListener(null);
    dropboxView = null;
    amazonView.setOnClickListener(null);
    amazonView = null;
    flickrView.setOnClickListener(null);
    flickrView = null;
    onedriveView.setOnClickListener(null);
    onedriveView = null;
  }
}
