/*
 * Wires each button in the network test layout to its handler on TempNetworkTestActivity. bind
 * looks up seven views by id in the given source. On each it sets a click listener that calls the
 * matching target method with the clicked view. No fields on the target are set, so unbind has
 * nothing to release.
 */
package com.dorvevo.everalbumapp.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.R;

public class TempNetworkTestActivity$$ViewBinder<T extends TempNetworkTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // binding in the error. The one view variable is reused for each button after its listener is
    // set.
    view = finder.findRequiredView(source, R.id.getMemorablesButton, "method 'getMemorables'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getMemorables(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.localSyncButton, "method 'localSync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.localSync(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remoteSyncButton, "method 'remoteSync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.remoteSync(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.priortyButton, "method 'getPriorityList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getPriorityList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uploadButton, "method 'uploadMemorables'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.uploadMemorables(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uploadAssetButton, "method 'uploadAsset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.uploadAsset(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteMemorables, "method 'deleteMemorables'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteMemorables(p0);
      }
    });
  }

  /**
   * Empty because bind keeps no references on the target.
   */
  @Override public void unbind(T target) {
  }
}
