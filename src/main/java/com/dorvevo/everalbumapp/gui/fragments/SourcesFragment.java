/*
 * Onboarding step where the user picks which photo sources to import. Each source switch starts
 * checked when the matching app package is installed on the device. next() turns the checked
 * switches into source keys, and forward() imports them one at a time. Each import's completion
 * callback hides the spinner and starts the next import, and the onboarding advances once the list
 * is empty.
 */
package com.dorvevo.everalbumapp.gui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.OnboardingActivity;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;

import java.util.ArrayList;

public class SourcesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.onboarding_sources, container, false);

        // If no gallery icon is found, the phone gallery switch keeps whatever drawable its layout
        // gives it.
        Drawable d = Utils.getGalleryIcon(getActivity().getApplication());
        if (d != null) {
            SwitchCompat phoneGallerySwitch = (SwitchCompat) rootView.findViewById(R.id.phoneGallerySwitch);
            phoneGallerySwitch.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            // The relative (start/end) variant runs only on API levels above 17, where it exists;
            // on older devices the absolute left drawable set above is the only one.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                phoneGallerySwitch.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
            }
        }

        ((SwitchCompat) rootView.findViewById(R.id.instagramSwitch))
                .setChecked(Utils.isPackageInstalled(getActivity(), "com.instagram.android"));

        ((SwitchCompat) rootView.findViewById(R.id.facebookSwitch))
                .setChecked(Utils.isPackageInstalled(getActivity(), "com.facebook.katana"));

        ((SwitchCompat) rootView.findViewById(R.id.googleSwitch))
                .setChecked(Utils.isPackageInstalled(getActivity(), "com.google.android.apps.plus"));

        return rootView;
    }

    public void next() {
        // getView() is null before onCreateView or after the view is destroyed, and then next()
        // does nothing.
        if (getView() != null) {
            ArrayList<String> sources = new ArrayList<>();

            // The check order fixes the import order: facebook, then picasa, then instagram. The
            // googleSwitch maps to the "picasa" key.
            if (((SwitchCompat)getView().findViewById(R.id.facebookSwitch)).isChecked()) {
                sources.add("facebook");
            }
            if (((SwitchCompat)getView().findViewById(R.id.googleSwitch)).isChecked()) {
                sources.add("picasa");
            }
            if (((SwitchCompat)getView().findViewById(R.id.instagramSwitch)).isChecked()) {
                sources.add("instagram");
            }

            forward(sources);
        }
    }

    // Imports the selected sources one after another, then advances the onboarding.
    private void forward(ArrayList<String> sources) {
        // The host activity must be an OnboardingActivity and the application a DorvevoApp,
        // otherwise these casts throw ClassCastException.
        final OnboardingActivity onboardingActivity = (OnboardingActivity) getActivity();
        final Dorvevo dorvevo = ((DorvevoApp) getActivity().getApplication()).dorvevo;
        // An empty list is both the no-sources case and the end of the recursion, so advance()
        // runs exactly once per next() call.
        boolean is_done = sources.isEmpty();
        if (is_done) {
            onboardingActivity.advance();
        } else {
            // This is the same list object, and remove(0) shrinks it. For example, [facebook,
            // instagram] imports facebook, then the callback calls forward([instagram]), which
            // imports instagram, then forward([]) advances.
            final ArrayList<String> authsRemain = sources;
            String auth = authsRemain.remove(0);
            // The spinner stays visible while each import runs and is hidden in its callback
            // before the next step begins.
            onboardingActivity.spinner(true);
            dorvevo.screenManager.importExternalSource(auth, onboardingActivity, new Runnable() {
                @Override
                public void run() {
                    onboardingActivity.spinner(false);
                    forward(authsRemain);
                }
            });
        }
    }

}
