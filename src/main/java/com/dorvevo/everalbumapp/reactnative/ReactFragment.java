/*
 * Abstract home tab whose view is a ReactRootView. onCreateView starts the subclass's named
 * component, with its launch options, on the app-wide React instance manager, and onDestroyView
 * unmounts it. Tab shown and hidden notifications are ignored.
 */
package com.dorvevo.everalbumapp.reactnative;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.FragmentInjector;
import com.dorvevo.everalbumapp.home.HomeTabFragment;
import com.dorvevo.everalbumapp.home.HomeTabHost;
import com.facebook.react.ReactRootView;

/**
 * A home tab showing one React Native component, named by getModuleName(), in the app's React
 * instance.
 */
public abstract class ReactFragment extends HomeTabFragment {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private ReactRootView reactRootView;

    protected abstract String getModuleName();

    protected abstract Bundle getLaunchOptions();

    public FragmentInjector getAppComponent() {
        return getComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactRootView = new ReactRootView(getContext());
        reactRootView.startReactApplication(
                DorvevoApp.getInstance().getReactInstanceManager(), getModuleName(), getLaunchOptions());
        return reactRootView;
    }

    @Override
    public void onDestroyView() {
        // The component is unmounted before the field is cleared and before super runs, so it is
        // detached from the root view it was started in.
        reactRootView.unmountReactApplication();
        reactRootView = null;
        super.onDestroyView();
    }

    @Override
    public void onTabShown() {
    }

    @Override
    public void onTabHidden() {
    }

    @Override
    protected HomeTabHost getTabHost() {
        // Null when the activity is not a HomeTabHost, and also when the fragment is detached,
        // because getActivity is then null and instanceof is false.
        return getActivity() instanceof HomeTabHost ? (HomeTabHost) getActivity() : null;
    }
}
