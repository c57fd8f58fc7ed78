/*
 * Shows one explore category as a vertical list of collections and relays its own lifecycle to
 * PageLifecycle objects that its items register. The presenter is asked to load the category each
 * time the tab is shown and is released when the tab is hidden. Results arrive in onCategoryLoaded
 * and go to the adapter. Registered callbacks live in a weak-keyed map, receive each fragment
 * lifecycle event and are activated or deactivated as tab visibility changes. When a callback
 * registers, it is given the state bundle from onCreate.
 */
package com.dorvevo.everalbumapp.explore;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.lifecycle.PageLifecycle;
import com.dorvevo.everalbumapp.home.HomeTabFragment;
import com.dorvevo.everalbumapp.home.HomeTabHost;
import com.dorvevo.evernet.response.CollectionsResponse;
import com.dorvevo.model.Suggestion;

import java.util.WeakHashMap;

public class ExploreCategoryFragment extends HomeTabFragment implements ExploreCategoryListener {
    private static final String ARG_CATEGORY = "ExploreCategoryFragment.ARG_CATEGORY";

    /**
     * Stores the category as a parcelable argument so onCreate can read it back, including after
     * the system recreates the fragment.
     */
    public static ExploreCategoryFragment newInstance(Suggestion category) {
        ExploreCategoryFragment fragment = new ExploreCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.collections) RecyclerView collections;

    private ExploreCategoryAdapter adapter;

    private Suggestion category;

    private ExploreCategoryPresenter presenter;

    /**
     * Weak keys let a callback drop out once nothing else refers to it, so registering does not
     * keep view holders alive. The values are only the shared token.
     */
    private final WeakHashMap<PageLifecycle, Object> lifecycleCallbacks = new WeakHashMap<>();
    private final Object callbackToken = new Object();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by newInstance; a missing bundle throws here, and the assert
        // only runs with assertions enabled.
        category = getArguments().getParcelable(ARG_CATEGORY);
        assert category != null;

        presenter = new ExploreCategoryPresenter(this);
        // Kept for callbacks that register later through addLifecycleCallbacks; it is null on
        // first creation.
        this.savedState = savedInstanceState;
        // Passes the incoming bundle to callbacks already registered, which may restore from it,
        // as the featured tile does.
        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                callback.onSaveState(savedInstanceState);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_explore_category, container, false);
        ButterKnife.bind(this, v);

        setUpCollections();

        return v;
    }

    @Override
    public void onTabShown() {
        // A load is requested on every show and the presenter is released on every hide.
        presenter.loadCategory(category);
    }

    @Override
    public void onTabHidden() {
        presenter.release();
    }

    @Override
    protected HomeTabHost getTabHost() {
        return (ExploreFragment) getParentFragment();
    }

    private void setUpCollections() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        collections.setLayoutManager(layoutManager);
        adapter = new ExploreCategoryAdapter(this, category);
        collections.setAdapter(adapter);
    }

    @Override
    public void onCategoryLoaded(CollectionsResponse collectionsResponse) {
        // An empty response leaves the adapter's previous items in place.
        if (collectionsResponse.hasCollections()) {
            adapter.setItems(collectionsResponse.getCollections());
        }
    }

    @Override
    protected void onTabVisibilityChanged(boolean isTabVisible) {
        super.onTabVisibilityChanged(isTabVisible);

        // A visible tab activates every non-null callback, and a hidden tab deactivates it.
        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                if (isTabVisible) {
                    callback.activate();
                } else {
                    callback.deactivate();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                callback.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                callback.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        // On the way down, callbacks are told before the superclass runs; on the start and resume
        // paths the superclass goes first.
        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                callback.onPause();
            }
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                callback.onStop();
            }
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                callback.onDestroyView();
            }
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                callback.onDestroy();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                // Detach reaches callbacks as onCleanup.
                callback.onCleanup();
            }
        }

        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (PageLifecycle callback : lifecycleCallbacks.keySet()) {
            if (callback != null) {
                // Callbacks add their own entries to the outgoing bundle after the superclass has
                // written its state.
                callback.onCreateState(outState);
            }
        }
    }

    private Bundle savedState;

    /**
     * Registers a callback and brings it up to date at once. It gets the saved bundle from
     * onCreate, which is null on first creation, and is activated or deactivated to match current
     * tab visibility. A holder bound while the tab is showing therefore starts without waiting for
     * the next change. Registering the same object twice only replaces its entry.
     */
    public void addLifecycleCallbacks(PageLifecycle object) {
        lifecycleCallbacks.put(object, callbackToken);
        object.onRestoreState(savedState);

        if (isTabVisible()) {
            object.activate();
        } else {
            object.deactivate();
        }
    }

}
