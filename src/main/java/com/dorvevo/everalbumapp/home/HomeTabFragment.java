/*
 * Base class for home tab pages that turns resume, pause and pager selection into one "tab shown"
 * or "tab hidden" signal. A page counts as visible only when it is both resumed and the host's
 * current tab, and callbacks fire only when that state actually changes.
 */
package com.dorvevo.everalbumapp.home;

import com.dorvevo.everalbumapp.fragments.BaseFragment;

public abstract class HomeTabFragment extends BaseFragment{
    /**
     * Uses the runtime subclass's name, so each tab logs under its own class name.
     */
    public final String logTag = getClass().getSimpleName();
    private boolean tabVisible;

    @Override
    public void onResume() {
        super.onResume();
        if (isHostVisible()) {
            updateTabVisibility(true);
        }
    }

    @Override
    public void onPause() {
        // Runs before super.onPause so the fragment still counts as resumed while the hide
        // callbacks run.
        if (isHostVisible()) {
            updateTabVisibility(false);
        }
        super.onPause();
    }

    protected boolean isHostVisible() {
        // With no host, for example before attachment, the page never counts as current and never
        // becomes visible through resume.
        if (getTabHost() == null) {
            return false;
        }
        return getTabHost().isCurrentTab(this);
    }

    public void setVisibleToUser(boolean visible) {
        // Ignored while paused; onResume later rechecks with the host, so a selection made while
        // paused is not lost.
        if (isResumed()) {
            updateTabVisibility(visible);
        }
    }

    private void updateTabVisibility(boolean visible) {
        // Edge-triggered: a second call with the same value does nothing, so onTabShown cannot run
        // twice in a row. Only showing notifies the host, after both subclass callbacks.
        if (visible && !tabVisible) {
            tabVisible = true;
            onTabShown();
            onTabVisibilityChanged(true);
            if (getTabHost() != null) {
                getTabHost().onFragmentShown();
            }
        } else if (!visible && tabVisible) {
            tabVisible = false;
            onTabHidden();
            onTabVisibilityChanged(false);
        }
    }

    protected void onTabVisibilityChanged(boolean visible) {
        // Template callback
    }

    public boolean isTabVisible() {
        return tabVisible;
    }

    public abstract void onTabShown();

    public abstract void onTabHidden();

    protected abstract HomeTabHost getTabHost();
}
