/*
 * Builds the onboarding page with a single Google sign-in button. The button's icon is tinted. A
 * tap shows the OnboardingActivity spinner and starts AuthManager's GOOGLE auth, and the
 * completion callback hides the spinner and, on success, calls action(1).
 */
package com.dorvevo.everalbumapp.gui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.OnboardingActivity;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.managers.AuthManager;

public class CarouselSecureFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.onboarding_secure, container, false);

        final Dorvevo dorvevo = ((DorvevoApp) getActivity().getApplication()).dorvevo;
        final FragmentActivity activity = getActivity();

        {
            final Button b = (Button) rootView.findViewById(R.id.googleButton);
            // Index 0 is the left compound drawable; mutate() gives this button its own copy of
            // the drawable's state, so the blue SRC_ATOP tint does not spread to other views that
            // load the same drawable.
            b.getCompoundDrawables()[0].mutate().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
            b.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                ((OnboardingActivity) getActivity()).spinner(true);
                dorvevo.authManager.auth(AuthManager.AuthService.GOOGLE, activity, true, new AuthManager.AuthCallback() { @Override public void onComplete(boolean success) {
                    // The callback can arrive after the fragment is detached, when getActivity()
                    // returns null; the check skips the spinner and action calls in that case.
                    if (getActivity() != null) {
                         ((OnboardingActivity) getActivity()).spinner(false);
                        if (success) {
                             ((OnboardingActivity) getActivity()).action(1);
                        }
                    }
                }});
            }});
        }

        return rootView;
    }
}
