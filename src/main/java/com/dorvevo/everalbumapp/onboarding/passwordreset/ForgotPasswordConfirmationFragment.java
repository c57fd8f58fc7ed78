/*
 * Shows the confirmation screen that follows a password reset request. Its single button closes
 * the screen through the host activity's back handling.
 */
package com.dorvevo.everalbumapp.onboarding.passwordreset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseFragment;

public class ForgotPasswordConfirmationFragment extends BaseFragment {

    public static String TAG = ForgotPasswordConfirmationFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_confirmation, container, false);
        // Binding has to follow inflation because it looks up the got_it view and wires its click
        // to onGotItClicked.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.got_it)
    public void onGotItClicked() {
        // Leaves this screen the same way the system back key would.
        getActivity().onBackPressed();
    }
}
