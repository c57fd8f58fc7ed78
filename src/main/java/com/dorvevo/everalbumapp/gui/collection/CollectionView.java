/*
 * Shows one collection of albums, memorables or favorites inside a frame that swaps between a
 * spinner, an organizing notice, an empty-state layout and a grid, according to ViewState. A
 * source chosen with setSource and narrowed by setFilter is fetched through the lazy list manager.
 * The resulting cursor-backed list goes to the adapter built in setSelections, then doneLoading
 * picks the state and setViewFromState rebuilds the child view. The class of the first list item
 * sets the collection type, which drives click handling, grid spacing, column counts and the cache
 * listeners that keep visible cells current. setSelections must run before setSource, setFilter or
 * populate, because list reloads are skipped while no adapter exists, and allDone ends the view's
 * use.
 */
package com.dorvevo.everalbumapp.gui.collection;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LocalCache;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.lists.Selectable;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.MemorableImageView;

import de.greenrobot.dao.query.LazyList;

import java.util.HashSet;

public class CollectionView extends FrameLayout {

    /**
     * Which child the frame shows: ORGANIZING while initial sync runs with no results, LOADING as
     * a spinner, EMPTY as a per-source empty layout, POPULATED as the grid.
     */
    public enum ViewState {
        ORGANIZING,
        LOADING,
        EMPTY,
        POPULATED
    }

	public Dorvevo dorvevo;
	public Selectable selections;
    private CollectionAdapter adapter;
	/**
	 * Cursor-backed greenDAO list for the current source and filter. It stays open until allDone
	 * closes it, and its first item decides _type.
	 */
	private LazyList lazyList;

	/**
	 * Derived from the first list item's class. It stays null until a non-empty list of a known
	 * class is loaded, and the switches on it need it set, since switching on a null enum throws.
	 */
	public Collection.CollectionType _type;

	/**
	 * Listener for the collection's own entity class, replaced whenever the type is derived.
	 * bind_ms always listens to memorables, so album covers and favorite thumbnails redraw too.
	 */
	private LocalCache.Binding bind;
    private LocalCache.Binding bind_ms;
    private LazyListManager.Lazy lazy;
    private OnChangeCallback onChangeCallback;

    public String filterText;

	public View currentView;
	public ViewState viewState;

	/**
	 * Both cache listeners drop a whole batch while this is set.
	 */
	private boolean stateRefreshing;
	private boolean mActive;
	private boolean mDirty;

	public CollectionView(Context c) {
		super(c);
		init();
	}

	public CollectionView(Context c, AttributeSet as) {
		super(c, as);
		init();
	}

	public CollectionView(Context c, AttributeSet as, int i) {
		super(c, as, i);
		init();
	}

	/**
	 * Only records defaults: nothing is added to the frame until refresh or setViewState runs, so
	 * the view stays blank until then. The application context must be a DorvevoApp.
	 */
	public void init() {
		dorvevo = ((DorvevoApp) getContext().getApplicationContext()).dorvevo;
		_type = null;
		viewState = ViewState.LOADING;
	}

    /**
     * The new adapter captures the current lazy source and filter text. Until this runs,
     * refreshLazyList returns without loading, so setSource and populate have no effect; a grid
     * already on screen keeps the previous adapter until the view is rebuilt.
     */
    public void setSelections(Selectable s) {
        selections = s;
        adapter = new CollectionAdapter(getActivity(),
                dorvevo,
                selections,
                lazy,
                filterText);
    }

	/**
	 * The view must be created with an Activity context, or this cast throws ClassCastException.
	 */
	public Activity getActivity() {
		return (Activity) getContext();
	}

	public Collection.CollectionType getType() {
		return _type;
	}

    /**
     * Receives the resulting ViewState after each list reload.
     */
    public static abstract class OnChangeCallback {
        public abstract void onChange(ViewState viewState);
    }

    public void setOnChangeCallback(OnChangeCallback cb) {
        onChangeCallback = cb;
    }

	/**
	 * Rebuilds the current child from scratch; in POPULATED this means a brand-new grid.
	 */
	public void refresh() {
		setViewFromState();
	}

	public ViewState getViewState() {
		return viewState;
	}

	/**
	 * Rebuilds the child even when vs equals the current state.
	 */
	public void setViewState(ViewState vs) {
		viewState = vs;
		setViewFromState();
	}

    /**
     * Null and empty are treated alike, and an unchanged text does nothing. Only album sources
     * switch: with lazy ALL_ALBUMS, setFilter("beach") moves to FILTERED_ALBUMS and reloads, and a
     * later setFilter(null) becomes "" and moves back to ALL_ALBUMS. Other sources keep their lazy
     * value and reload with the new text.
     */
    public void setFilter(String fs) {
        if (filterText == null) filterText = "";
        if (fs == null) fs = "";

        if (!filterText.equals(fs)) {
            filterText = fs;

            if (filterText.isEmpty()) {
                if (lazy == LazyListManager.Lazy.FILTERED_ALBUMS ) lazy = LazyListManager.Lazy.ALL_ALBUMS;
            } else {
                if (lazy == LazyListManager.Lazy.ALL_ALBUMS ) lazy = LazyListManager.Lazy.FILTERED_ALBUMS;
            }

            refreshLazyList();
        }
    }

	/*
	 * Setup
	 */

	private void setupGrid(final CollectionGridView gridview) {
		// Each new grid is registered with the selection tracker and given the shared adapter.
		if (gridview != null) {
			gridview.setCollection(this);
			selections.setGridView(gridview);
			gridview.setAdapter(adapter);
			gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView,
				                               View view, int i, long l) {
					boolean res = true;
					switch (_type) {
						case FAVORITE:
						case MEMORABLE:
							// Outside select mode, a long press on a memorable or favorite enters
							// select mode with that item chosen. Inside it, the press returns
							// false, leaving the event unconsumed.
							if (!selections.getMode().equals("select")) {
								selections.setMode("select");
								selections.select(i, view);
								res = true;
							} else {
								res = false;
							}
							break;

						case ALBUM:
							// Album long press opens sharing for the album at that adapter
							// position. Types with no case, such as ALBUM_MEMORABLE, keep res true
							// and consume the press with no action.
							dorvevo.screenManager.with(getActivity()).shareSelect((Album) adapter.getItem(i));
							res = true;
							break;
					}
					return res;
				}
			});
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// In select mode a tap changes the selection instead of navigating.
					if (selections.getMode().equals("select")) {
						selections.select(position, v);
					} else {
						// Favorites open by position alone, memorables also pass the lazy source
						// and current tab name, and albums open by the adapter's row id.
						switch (_type) {
							case FAVORITE:
								dorvevo.screenManager.with(getActivity()).showMemorableFromFavorites(position);
								break;

							case MEMORABLE:
								dorvevo.screenManager.with(getActivity())
										.showMemorable(position, lazy, dorvevo.homeActivity.currentTabName());
								break;

							case ALBUM:
								dorvevo.screenManager.with(getActivity()).showAlbum(id);
								break;

							case ALBUM_MEMORABLE:
								break;
						}
					}
				}
			});
		}
	}

	private void setViewFromState() {
		View newView = null;

        // Every call builds a fresh child; nothing is cached between states.
        switch (viewState) {
            case ORGANIZING:
                newView = getOrganizingView();
                break;
            case LOADING:
                newView = getLoadingView();
                break;
            case POPULATED:
                newView = getPopulatedView();
                break;
            case EMPTY:
                newView = getEmptyView();
                break;
        }

		// The old child is removed before the new one is inserted at index 0, so the frame holds a
		// single state child, and the frame then takes over that child's background.
		if (currentView != null) this.removeView(currentView);
		if (newView != null) this.addView(newView, 0);
		currentView = newView;

		if (currentView != null) {
			this.setBackground(currentView.getBackground());
		} else {
			currentView.setBackground(null);
		}
	}

    /*
     * Get different views
     */

	public final View getPopulatedView() {
		// A new grid is built on every call, and setupGrid reattaches the shared adapter. The id
		// gridview is what refreshGrid and the cache bindings look up.
		CollectionGridView gridview = new CollectionGridView(getContext());
		gridview.setId(R.id.gridview);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// One dp in pixels for this display: album grids get 4dp outer margins, other grids 2dp
		// gaps between cells.
		int onedp = Utils.dpToPx(dorvevo.app, 1.0F);

		gridview.setLayoutParams(layoutParams);

		// Derives _type from the list before spacing is chosen, since spacing depends on it.
		refreshInternalType();

		if (_type == Collection.CollectionType.ALBUM) {
			gridview.setOuterMargins(4 * onedp);
		} else {
			gridview.setHorizontalSpacing(2 * onedp);
			gridview.setVerticalSpacing(2 * onedp);
		}

		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridview.setFastScrollEnabled(true);
        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // Runs on every scroll callback, and the cast requires the hosting activity to be
                // a HomeActivity.
                HomeActivity homeActivity = (HomeActivity) getActivity();
                homeActivity.makeCustomView();
            }
        });
		setupGrid(gridview);
		return gridview;
	}

    public View getOrganizingView() {
        LayoutInflater li = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int id = -1;

        // Only album and flipbook sources have an organizing layout; any other source falls back
        // to the spinner.
        switch (lazy) {
            case ALL_ALBUMS:
            case FILTERED_ALBUMS:
                id = R.layout.organizing_albums;
                break;

            case ALL_FLIPBOOKS:
                id = R.layout.organizing_flipbooks;
                break;

            default:
                break;
        }

        if (id != -1) {
            // Inflated without a parent, so the root's layout_ attributes are dropped and addView
            // later gives it the frame's default params, which fill the frame.
            return li.inflate(id, null, false);
        } else {
            return getLoadingView();
        }
    }

	public View getLoadingView() {
		ProgressBar pb = new ProgressBar(this.getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Sized to its own content and centered both ways inside the frame.
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		pb.setLayoutParams(layoutParams);
		return pb;
	}

	public View getEmptyView() {
        LayoutInflater li = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int id = -1;

        // Sources with no mapped layout show the spinner, so an empty list from such a source
        // looks like loading.
        switch (lazy) {
            case ALL_ALBUMS:
            case FILTERED_ALBUMS:
                id = R.layout.empty_albums;
                break;

            case ALL_FLIPBOOKS:
                id = R.layout.empty_flipbooks;
                break;

            case USER_TIMELINE:
                id = R.layout.empty_timeline;
                break;

            case ALL_VIDEOS:
                id = R.layout.empty_videos;
                break;

            case ALL_FAVORITES:
                id = R.layout.empty_favorites;
                break;

            default:
                break;
        }

        if (id != -1) {
            return li.inflate(id, null, false);
        } else {
            return getLoadingView();
        }
	}

	/**
	 * Reaches only the cells currently attached to the grid; off-screen cells are not visited.
	 * When the frame shows the empty layout for ALL_ALBUMS, any call, with true or false, asks the
	 * remote manager to fetch albums.
	 */
	public void setActive(boolean active) {
        mActive = active;

        if ((currentView instanceof CollectionGridView)) {
            CollectionGridView gv = (CollectionGridView) currentView;
            for (int i = 0; i < gv.getChildCount(); i++) {
                View v = gv.getChildAt(i).findViewById(R.id.image);
                if (v != null && v instanceof MemorableImageView) {
                    ((MemorableImageView) v).setActive(active);
                }
            }
        } else if (viewState == ViewState.EMPTY) {
            if (lazy == LazyListManager.Lazy.ALL_ALBUMS) {
                dorvevo.remoteDataManager.fetch("albums");
            }
        }
    }

	/**
	 * Reloads the list when force is set or the adapter has no items, while an unforced call on an
	 * adapter that already has items changes nothing. With no adapter, meaning before
	 * setSelections, it only logs.
	 */
	public void populate(boolean force) {
		if (adapter != null) {
			if (force || adapter.getCount() <= 0) {
				if (!force && adapter.getCount() >= 1) {
					refreshGrid();
				} else {
					refreshLazyList();
				}
			}
		} else {
			Log.e("utoh", "No gridview element.");
		}
	}

	/**
	 * Reads only the first item and matches its exact class, so a subclass would not match. An
	 * unknown class logs and keeps the previous _type but still rebinds the listeners, while a
	 * missing, closed or empty list changes nothing.
	 */
	private void refreshInternalType() {
		if (lazyList != null && !lazyList.isClosed() && lazyList.size() >= 1) {
			Object o = lazyList.get(0);
			if (o != null) {
				Class t = o.getClass();
				if (t.equals(Memorable.class)) {
					_type = Collection.CollectionType.MEMORABLE;
				} else if (t.equals(Favorite.class)) {
					_type = Collection.CollectionType.FAVORITE;
				} else if (t.equals(Album.class)) {
					_type = Collection.CollectionType.ALBUM;
				} else if (t.equals(AlbumMemorable.class)) {
					_type = Collection.CollectionType.ALBUM_MEMORABLE;
				} else {
					Log.w("utoh", "Unknown type " + t);
				}

				setupCallbacks();
			}
		}
	}

    // Column count for the given aspect ratio.
	public int getColumnCount(float aspectRatio) {
		// A ratio above 1 means wider than tall. Memorable and favorite grids then use 5 columns
		// and otherwise 3; all other types use 2 and 1. A ratio of exactly 1.0 gets the narrow
		// count, e.g. 3 for memorables.
		int r = 1;

		switch (_type) {
			case FAVORITE:
			case MEMORABLE:
				r = (aspectRatio > 1 ? 5 : 3);
				break;

			default:
				r = (aspectRatio > 1 ? 2 : 1);
				break;
		}

		return r;
	}

	public HashSet<Long> selectedIds() {
		// Hands the adapter and current type to the selection tracker to produce the selected ids.
		return selections.selectedIds(adapter, _type);
	}

	/*
	 * Util
	 */

	private void refreshLazyList() {
		if (adapter != null) {
			// The adapter must hold the new list before doneLoading counts its items and picks the
			// state, and the callback then reports that state. Without an adapter nothing happens.
			lazyList = dorvevo.getLazyListManager().get(lazy, filterText);
			refreshInternalType();
			adapter.setLazyList(lazy, lazyList);
			doneLoading();

            if (onChangeCallback != null) {
                onChangeCallback.onChange(viewState);
            }
		}
	}

	private void doneLoading() {
		boolean isInitializing = dorvevo.getState("initializing-remote-memorables")
				|| dorvevo.getState("initializing-local-memorables")
				|| dorvevo.getState("initializing-remote-albums");

        // emptyFilter is true when the filter text is non-empty, and that alone counts as having
        // results. A search with no matches therefore still shows the grid rather than the empty
        // layout. With filter "" and zero items during the initial memorable or album sync,
        // ORGANIZING is chosen, otherwise EMPTY.
        boolean emptyFilter = filterText != null && filterText.length() > 0;
		boolean haveResults = adapter != null && (emptyFilter || adapter.getCount() > 0);

		if (haveResults) {
			setViewState(ViewState.POPULATED);
		} else if (isInitializing) {
			setViewState(ViewState.ORGANIZING);
		} else {
			setViewState(ViewState.EMPTY);
		}
	}

	private void setupCallbacks() {
		// Old listeners are released first so the view holds one of each. Types with no case, such
		// as ALBUM_MEMORABLE, bind against Object.class.
		if (bind != null) bind.slaughter();
        if (bind_ms != null) bind_ms.slaughter();

		Class cls = Object.class;
		switch (_type) {
			case FAVORITE:
				cls = Favorite.class;
				break;
			case MEMORABLE:
				cls = Memorable.class;
				break;
			case ALBUM:
				cls = Album.class;
				break;
		}

		bind = dorvevo.localCache.bind(cls, new LocalCache.Binding() {
			@Override
			public void refresh_yourself(final HashSet<LocalCache.Refresh> refreshes) {
				// Cache notifications are moved to the UI thread because they touch the grid's
				// views.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (stateRefreshing) return;

						for (LocalCache.Refresh r : refreshes) {
							LocalCache.BindingAction action = r.action;
							Object entity = r.object;

							switch (action) {
								case UPDATED:
									// Updates redraw only visible cells. Position p is the first
									// visible position plus the child index, and when the
									// adapter's row id equals the entity's id, getView rebinds the
									// existing child in place instead of reloading the list. If
									// the view is not populated, the rest of the batch is dropped.
									if (getViewState() == ViewState.POPULATED) {
										GridView gv = (GridView) findViewById(R.id.gridview);
										Adapter adapter = gv.getAdapter();

										for (int i = 0; i < gv.getChildCount(); i++) {
											int p = gv.getFirstVisiblePosition() + i;
											long id = adapter.getItemId(p);
											Long eid = null;

											switch (_type) {
												case FAVORITE:
													eid = ((Favorite) entity).getFavoriteId();
													break;
												case MEMORABLE:
													eid = ((Memorable) entity).getMemorableId();
													break;
												case ALBUM:
													eid = ((Album) entity).getAlbumId();
													break;
											}

											// For ALBUM_MEMORABLE no id is read, so no cell
											// matches.
											if (eid == null) continue;

											if (id == eid) {
												View v = gv.getChildAt(i);
												adapter.getView(p, v, gv);
											}
										}
									} else {
										return;
									}
									break;

								case CREATED:
								case DELETED:
									// A created or deleted entity reloads the whole list, which
									// covers the rest of the batch, so the handler stops here.
									refreshLazyList();
									return;
							}
						}
					}
				});
			}
		});

        bind_ms = dorvevo.localCache.bind(Memorable.class, new LocalCache.Binding() {
            @Override
            public void refresh_yourself(final HashSet<LocalCache.Refresh> refreshes) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (stateRefreshing) return;

                        for (LocalCache.Refresh r : refreshes) {
                            LocalCache.BindingAction action = r.action;
                            Object entity = r.object;

                            switch (action) {
                                case UPDATED:
                                    if (getViewState() == ViewState.POPULATED) {
                                        GridView gv = (GridView) findViewById(R.id.gridview);
                                        Adapter adapter = gv.getAdapter();

                                        for (int i = 0; i < gv.getChildCount(); i++) {
                                            int p = gv.getFirstVisiblePosition() + i;
                                            // Each visible item is matched by the memorable it
                                            // shows: the memorable itself, an album's cover item
                                            // or a favorite's memorable. Items without a cover or
                                            // memorable keep id 0, and null items or other types
                                            // are skipped.
                                            Object possibleItem = adapter.getItem(p);
                                            long id = 0L;

                                            if (possibleItem != null) {
                                                if (_type == Collection.CollectionType.MEMORABLE) {
                                                    id = ((Memorable) possibleItem).getMemorableId();
                                                } else if (_type == Collection.CollectionType.ALBUM) {
                                                    if (((Album) possibleItem).getCoverItem() != null) {
                                                        id = ((Album) possibleItem).getCoverItem().getMemorableId();
                                                    }
                                                } else if (_type == Collection.CollectionType.FAVORITE) {
                                                    if (((Favorite) possibleItem).getMemorable() != null) {
                                                        id = ((Favorite) possibleItem).getMemorable().getMemorableId();
                                                    }
                                                } else {
                                                    continue;
                                                }
                                            } else {
                                                continue;
                                            }

                                            long eid = ((Memorable) entity).getMemorableId();

                                            if (id == eid) {
                                                View v = gv.getChildAt(i);
                                                adapter.getView(p, v, gv);
                                            }
                                        }
                                    } else {
                                        return;
                                    }
                                    break;

                                case CREATED:
                                case DELETED:
                                    // This listener ignores creations and deletions and drops the
                                    // rest of the batch.
                                    return;
                            }
                        }
                    }
                });
            }
        });
	}

	private void refreshGrid() {
		// doneLoading rebuilds the child view, so the grid is looked up by id afterwards and its
		// adapter told that the data changed.
		doneLoading();
		GridView gridview = (GridView) this.findViewById(R.id.gridview);

		if (gridview != null) {
			CollectionAdapter adapter = (CollectionAdapter) gridview.getAdapter();

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				Log.e("utoh", "No collection adapter.");
			}
		}
	}

	/**
	 * Call when the view is discarded. It closes the list cursor, releases both bindings and
	 * clears references, so later calls that reach dorvevo will throw.
	 */
	public void allDone() {
		// The cursor is closed and listeners are released before the fields holding them are
		// cleared.
		if (lazyList != null) lazyList.close();
		if (bind != null) bind.slaughter();
        if (bind_ms != null) bind_ms.slaughter();

		dorvevo = null;
		selections = null;
		adapter = null;
		lazyList = null;
		viewState = null;
		currentView = null;
	}

    /*
     * Source Data
     */

    public void setSource(LazyListManager.Lazy source) {
        // The source is recorded even when no adapter exists yet, so a later setSelections
        // captures it; the list loads only once an adapter is present.
        lazy = source;
        refreshLazyList();
    }
}
