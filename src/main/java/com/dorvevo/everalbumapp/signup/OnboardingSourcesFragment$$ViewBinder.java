/*
 * Wires the import-sources fragment's views. The next button calls onNextClick, the five source
 * switches are collected into importSrcSwitches, and two colors are resolved from resources.
 * unbind clears only the switch list, since the colors are plain ints.
 */
package com.dorvevo.everalbumapp.signup;

import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.R;

public class OnboardingSourcesFragment$$ViewBinder<T extends OnboardingSourcesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.next_page, "method 'onNextClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        // List order is gallery, Facebook, Dropbox, Google, Instagram. The fragment depends on
        // this order: it uses index 0 as the Snackbar anchor and hides index 2 as the Dropbox row.
        // Each lookup throws if its id is missing from the layout.
        target.importSrcSwitches = ButterKnife.Finder.listOf(
            finder.<SwitchCompat>findRequiredView(source, R.id.phoneGallerySwitch, "field 'importSrcSwitches'"),
            finder.<SwitchCompat>findRequiredView(source, R.id.facebookSwitch, "field 'importSrcSwitches'"),
            finder.<SwitchCompat>findRequiredView(source, R.id.dropboxSwitch, "field 'importSrcSwitches'"),
            finder.<SwitchCompat>findRequiredView(source, R.id.googleSwitch, "field 'importSrcSwitches'"),
            finder.<SwitchCompat>findRequiredView(source, R.id.instagramSwitch, "field 'importSrcSwitches'")
        );
        final Resources res = finder.getContext(source).getResources();
        target.colorBlue = res.getColor(R.color.dorvevo_blue);
        target.colorLtGray = res.getColor(R.color.dorvevo_gray_3);
    }

    @Override
    public void unbind(T target) {
        // Dropping the list releases the switch views once the fragment's view is torn down.
        target.importSrcSwitches = null;
    }
}
