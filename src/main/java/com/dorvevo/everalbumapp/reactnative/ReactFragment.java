package com.dorvevo.everalbumapp.reactnative;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.home.HomeTabFragment;
import com.dorvevo.everalbumapp.home.HomeTabHost;
import com.facebook.react.ReactRootView;

/**
 * A home tab whose content is the React Native component named by getModuleName, run in the app's
 * React instance with getLaunchOptions as its initial props.
 */
public abstract class ReactFragment extends HomeTabFragment {

    private ReactRootView reactRootView;

    protected abstract String getModuleName();

    protected abstract Bundle getLaunchOptions();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        reactRootView = new ReactRootView(getContext());
        reactRootView.startReactApplication(DorvevoApp.getInstance().getReactInstanceManager(),
                getModuleName(), getLaunchOptions());
        return reactRootView;
    }

    @Override
    public void onDestroyView() {
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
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
        return getActivity() instanceof HomeTabHost ? (HomeTabHost) getActivity() : null;
    }
}
