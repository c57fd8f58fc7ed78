/*
 * Shows one lazy list, chosen by the caller through the public lazy field before the view is
 * created, inside a CollectionView with pull-to-refresh, an album search box, a select-mode
 * toolbar and a video upsell overlay. onCreateView builds the whole view and sets dorvevo and
 * collectionView, which every other method then depends on. onResume and onPause toggle the
 * collection view through setActive. Selection changes come back through the Selectable callbacks
 * to refreshToolbar, which rebinds the toolbar buttons for the current collection type. Each
 * toolbar action calls a dorvevo manager, returns selection mode to "view" and refreshes the
 * toolbar.
 */
package com.dorvevo.everalbumapp.gui.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorvevo.everalbumapp.C;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.lists.Selectable;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.gui.OffsetGridView;
import com.dorvevo.everalbumapp.gui.SwipeRefresh;
import com.melnykov.fab.FloatingActionButton;

public class CollectionFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        // setActive reads dorvevo and collectionView, so it relies on onCreateView having already
        // run, as the Fragment lifecycle orders it.
        setActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the collection view inactive while the fragment is paused.
        setActive(false);
    }

    public SwipeRefresh mRefresher;
    public CollectionView collectionView;
    public Dorvevo dorvevo;
    private FloatingActionButton mAction;

    /**
     * Chooses which list is loaded, and whether the new-album button and the video overlay appear,
     * so it must be assigned before onCreateView.
     */
    public LazyListManager.Lazy lazy;

    /**
     * Returns null when not attached to an activity. Every other method here relies on
     * collectionView and dorvevo, which are only set by this method.
     */
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() == null) {return null;}
        final View rootView = inflater.inflate(R.layout.collection_fragment, container, false);

        // Only the albums list gets the new-album button
        if(this.lazy == LazyListManager.Lazy.ALL_ALBUMS) {
            mAction = (FloatingActionButton) rootView.findViewById(R.id.action);
            mAction.setVisibility(View.VISIBLE);
            // The listener reads dorvevo when clicked, so assigning it further down is early
            // enough.
            mAction.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dorvevo.screenManager.with(getActivity()).newAlbum();
                }
            });
        }

        // Must be set before setSource and before onResume reaches setActive, which both read
        // dorvevo.
        dorvevo = ((DorvevoApp) getActivity().getApplication()).dorvevo;

        mRefresher = (SwipeRefresh)rootView.findViewById(R.id.refresher);
        // refresh only requests the fetches and then runs the callback at once, so the spinner is
        // cleared once the requests are issued, not when the data arrives.
        mRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(new Runnable() {
                    @Override
                    public void run() {
                        mRefresher.setRefreshing(false);
                    }
                });
            }
        });

        collectionView = (CollectionView)rootView.findViewById(R.id.collectionView);
        final View searchLayout = rootView.findViewById(R.id.searchLayout);
        // Runs on each state change of the collection view; the search box is hidden whenever the
        // grid is not in the POPULATED state.
        collectionView.setOnChangeCallback(new CollectionView.OnChangeCallback() {
            @Override
            public void onChange(CollectionView.ViewState viewState) {
                if (collectionView.viewState != CollectionView.ViewState.POPULATED) {
                    searchLayout.setVisibility(View.GONE);
                    return;
                }
                final CollectionGridView gridView = (CollectionGridView)collectionView.currentView;
                if (mAction != null) {
                    // Only the albums list has mAction, so other lists skip this; it ties the
                    // floating button to the grid now being shown.
                    mAction.attachToListView(gridView);
                }
                switch (collectionView.getType()) {
                    case ALBUM: {
                        EditText searchText = (EditText)searchLayout.findViewById(R.id.searchText);
                        // Typing drives filtering directly; each change passes the trimmed text,
                        // so "  trip " filters on "trip" and clearing the box sends "".
                        searchText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                collectionView.setFilter(s.toString().trim());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        searchLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    // These types leave the search box visibility as it already was.
                    case FAVORITE:
                    case MEMORABLE:
                        break;
                    default:
                        searchLayout.setVisibility(View.GONE);
                }
            }
        });
        collectionView.setSelections(new Selectable() {
            @Override
            public void onChange() {
                refreshToolbar();
            }

            @Override
            public void onModeChange(String mode) {
                // Select mode locks the home activity, shows the toolbar and hands it to the grid
                // as its cover layout; any other mode undoes all three, and HomeActivity is told
                // the mode in both cases.
                if (mode.equals("select")) {
                    dorvevo.homeActivity.lock(true);
                    View t = getView().findViewById(R.id.toolbar);
                    t.setVisibility(View.VISIBLE);
                    ((CollectionGridView)collectionView.currentView).setCoverLayout(t);
                    ((CollectionGridView)collectionView.currentView).unsnatchCoverLayout();
                } else {
                    dorvevo.homeActivity.lock(false);
                    getView().findViewById(R.id.toolbar).setVisibility(View.GONE);
                    ((CollectionGridView)collectionView.currentView).setCoverLayout(null);
                }
                ((HomeActivity)getActivity()).selectMode(mode);
            }
        });
        // Loads the chosen list only after the change callback and selections above are installed.
        collectionView.setSource(lazy);

        // If this is the video view and not a premium user, make interstitial!
        if (lazy == LazyListManager.Lazy.ALL_VIDEOS && dorvevo.getUser() != null && !C.USER_ROLE_PREMIUM.equals(dorvevo.getUser().getRole())) {
            // With attachToRoot true, inflate returns the root, so the lookup below searches the
            // whole fragment view; setActive later hides this overlay's videoPremium view for
            // premium users.
            View premiumView = inflater.inflate(R.layout.video_premium, (ViewGroup)rootView, true);
            premiumView.findViewById(R.id.upgradeButton).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dorvevo.subscriptionManager.bind(getActivity());
                    dorvevo.subscriptionManager.buy("video");
                }
            });
        }

        // On Lollipop and later the shadow view starts visible; refreshToolbar hides it during
        // select mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootView.findViewById(R.id.brokenShadow).setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Only the yes button deletes the selected albums and leaves select mode; no or cancelling
     * keeps the selection as it is.
     */
    public void deleteAlbums() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.delete_albums).setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dorvevo.memorableManager.deleteAlbums(collectionView.selectedIds());
                        collectionView.selections.setMode("view");
                        refreshToolbar();
                    }
                }).setNegativeButton(getString(R.string.no), null).setCancelable(true).show();
    }

    /**
     * Same confirmation flow as deleteAlbums, but deletes the selected photos.
     */
    public void delete() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.delete_photo).setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dorvevo.memorableManager.delete(collectionView.selectedIds());
                        collectionView.selections.setMode("view");
                        refreshToolbar();
                    }
                }).setNegativeButton(getString(R.string.no), null).setCancelable(true).show();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() == null) {return;}
    }

    public void onDestroy() {
        // collectionView is set in onCreateView; allDone runs before the superclass teardown.
        collectionView.allDone();
        super.onDestroy();
    }

    /**
     * Besides toggling the collection view, resuming hides the video upsell if the user has become
     * premium since the overlay was added.
     */
    public void setActive(boolean active) {
        // Hide the video upsell once the user is premium
        if(active && dorvevo.getUser() != null && C.USER_ROLE_PREMIUM.equals(dorvevo.getUser().getRole()) && getView() != null && getView().findViewById(R.id.videoPremium) != null) {
            getView().findViewById(R.id.videoPremium).setVisibility(View.GONE);
        }
        Log.e("utoh", "<ACTIVE> CollectionFragment " + active);
        collectionView.setActive(active);
    }

    /**
     * Rebinds the three toolbar buttons for the collection type: albums share to a chosen
     * recipient, hide add-to-album and delete albums; MEMORABLE and FAVORITE share photos, add
     * them to an album and delete photos. Other types leave the buttons unchanged. It runs on
     * every refreshToolbar, replacing earlier listeners.
     */
    private void setupToolbar() {
        Button button;
        button = (Button)getView().findViewById(R.id.share);
        if (button != null) {
            switch(collectionView.getType()) {
                case ALBUM:
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dorvevo.giveManager.chooseWhoToGiveTo(getActivity(), "albums", collectionView.selectedIds());
                            collectionView.selections.setMode("view");
                            refreshToolbar();
                        }
                    });
                    break;
                case MEMORABLE:
                case FAVORITE:
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dorvevo.giveManager.givePhotos(getActivity(), collectionView.selectedIds());
                            collectionView.selections.setMode("view");
                            refreshToolbar();
                        }
                    });
            }
        }

        button = (Button)getView().findViewById(R.id.addToAlbum);
        if (button != null) {
            switch(collectionView.getType()) {
                case ALBUM:
                    button.setVisibility(View.GONE);
                    break;
                case MEMORABLE:
                case FAVORITE:
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dorvevo.screenManager.with(getActivity()).addToAlbum(collectionView.selectedIds());
                            collectionView.selections.setMode("view");
                            refreshToolbar();
                        }
                    });
            }
        }

        button = (Button)getView().findViewById(R.id.remove);
        if (button != null) {
            switch(collectionView.getType()) {
                case ALBUM:
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            deleteAlbums();
                        }
                    });
                    break;
                case MEMORABLE:
                case FAVORITE:
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            delete();
                        }
                    });
            }
        }
    }

    public void refreshToolbar() {
        // The buttons are enabled only when at least one item is selected; with 0 selected all
        // three are disabled.
        boolean enabled = collectionView.selections.selectionStates.size() > 0;
        getView().findViewById(R.id.share).setEnabled(enabled);
        getView().findViewById(R.id.addToAlbum).setEnabled(enabled);
        getView().findViewById(R.id.remove).setEnabled(enabled);
        setupToolbar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            ActionBar actionBar = ((ActionBarActivity)getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // In select mode the shadow is hidden and the action bar elevation drops to 0 so
                // the toolbar sits flush; otherwise the elevation is 8dp converted to pixels.
                boolean selectMode = "select".equals(collectionView.selections.getMode());
                getView().findViewById(R.id.brokenShadow).setVisibility(selectMode ? View.GONE : View.VISIBLE);
                actionBar.setElevation(selectMode ? 0 : Utils.dpToPx(getActivity(), 8.0F));
            }
        }
    }

    /**
     * Each view is looked up and checked before use. Clearing the text goes through the search
     * box's text watcher when one is attached, which resets the filter to "".
     */
    public void reset() {
        EditText search = (EditText)getView().findViewById(R.id.searchText);
        if (search != null) {
            search.setText("");
        }
        OffsetGridView grid = (CollectionGridView)getView().findViewById(R.id.gridview);
        if (grid != null) {
            grid.toTop();
        }
    }

    /**
     * Requests the albums, timeline and hides data; a null callback is allowed, and a given one
     * runs as soon as the three fetch calls return.
     */
    public void refresh(final Runnable callback) {
        dorvevo.remoteDataManager.fetch("albums");
        dorvevo.remoteDataManager.fetch("timeline");
        dorvevo.remoteDataManager.fetch("hides");

        if (callback != null) {callback.run();}
    }
}
