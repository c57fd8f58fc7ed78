/*
 * Lazily builds one dependency-injection component per fragment from the application-wide
 * component and reuses it on later calls.
 */
package com.dorvevo.everalbumapp.fragments;

import android.support.v4.app.Fragment;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.DaggerFragmentComponent;
import com.dorvevo.everalbumapp.di.FragmentInjector;

public class BaseFragment extends Fragment {

    public final String tag = getClass().getSimpleName();

    private FragmentInjector component;

    /**
     * Built only on first call; later calls return the same instance.
     */
    public FragmentInjector getComponent() {
        if (component == null) {
            component = DaggerFragmentComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build();
        }
        return component;
    }
}
