/*
 * Shows one memorable from a lazily loaded list as a zoomable image page inside a pager, with
 * buttons to favorite, edit, share and remove it. The host may pass the position, list and pager
 * through setThings, but onCreateView re-reads the list from CollectionLightboxActivity and falls
 * back to the container as the pager. makeView fills the page, and two local cache bindings re-run
 * it on the UI thread: one bound to this memorable rebuilds everything, the other bound to
 * Favorite refreshes only the buttons. onDestroy detaches the image view, slaughters both bindings
 * and drops the list and pager.
 */
package com.dorvevo.everalbumapp.gui.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.LocalCache;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.LockingViewPager;
import com.dorvevo.everalbumapp.gui.MemorableImageView;
import com.squareup.picasso.Callback;

import de.greenrobot.dao.query.LazyList;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

public class CollectionLightboxFragment extends Fragment {

	/**
	 * Backing list of the pager; position indexes into it, and a closed or null list leaves the
	 * page unfilled.
	 */
	private LazyList lazyList;
	private int position;
	private LockingViewPager lockingViewPager;
	private Memorable item;
	private MemorableImageView memorableImageView;
	/**
	 * Kept so onDestroy can slaughter the binding and stop further refresh_yourself calls.
	 */
	private LocalCache.Binding bind;
	private LocalCache.Binding bind_fav;
	
	/**
	 * Must run before onCreateView for the given pager to be used; otherwise the container is
	 * taken if it is a LockingViewPager.
	 */
	public void setThings(int position, LazyList lazyList, LockingViewPager lockingViewPager) {
		this.position = position;
		this.lazyList = lazyList;
		this.lockingViewPager = lockingViewPager;
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The image view exists only after makeView found it, so before view creation there is
		// nothing to activate.
		if (memorableImageView != null)
			memorableImageView.setActive(true);
	}
	@Override
	public void onPause() {
		super.onPause();
		if (memorableImageView != null)
			memorableImageView.setActive(false);
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Only the position survives recreation; lazyList is re-read from the activity, and
		// lockingViewPager is taken from the view's container unless setThings is called again.
		bundle.putInt("position", position);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Dorvevo dorvevo = ((DorvevoApp)getActivity().getApplication()).dorvevo;
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position");
		}
		// Only fills the pager when setThings was not called or onDestroy already cleared it.
		if (lockingViewPager == null && container instanceof LockingViewPager)
			lockingViewPager = (LockingViewPager) container;
		
		View rootView = inflater.inflate(R.layout.collection_memorable_lightbox_element, container, false);
		lazyList = ((CollectionLightboxActivity)getActivity()).lazyList;
		// Without a list no bindings are made, and makeView returns the bare inflated layout.
		if (lazyList != null) {
			
			bind = dorvevo.localCache.bind(Utils.getAssociatedMemorable(lazyList.get(position)), new LocalCache.Binding() {
				public void refresh_yourself(HashSet<LocalCache.Refresh> reasons) {
					// The cache may call back after the fragment is detached; the check is
					// repeated inside the runnable because detaching can happen between posting
					// and running.
					if (getActivity() == null)
						return;
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							if (getActivity() != null && getView() != null)
								makeView(getView(), true);
						}
					});
				}
			});
			bind_fav = dorvevo.localCache.bind(Favorite.class, new LocalCache.Binding() {
				public void refresh_yourself(HashSet<LocalCache.Refresh> reasons) {
					if (getActivity() == null)
						return;
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							// Passing false refreshes only the favorite count and buttons, so the
							// image is not reloaded and its gestures and callback are not set
							// again.
							if (getActivity() != null && getView() != null)
								makeView(getView(), false);
						}
					});
				}
			});
		}
		return makeView(rootView, true);
	}
	
	
	/**
	 * Fills rootView for the entry at position; complete set to true also configures the image
	 * view (gestures, load callback, memorable, zoom, tap toggling the activity UI), while false
	 * only rewires the buttons. Returns rootView in every case.
	 */
	public View makeView(final View rootView, boolean complete) {
		final Dorvevo dorvevo = ((DorvevoApp)getActivity().getApplication()).dorvevo;
		
		// Gives each page a distinct tag, e.g. position 3 gives "position-3".
		rootView.setTag("position-"+position);
		registerForContextMenu(rootView);
		
		if (lazyList != null && !lazyList.isClosed()) {
			memorableImageView = (MemorableImageView) rootView.findViewById(R.id.singleImage);
			if (memorableImageView != null) {
				

				Object entry = lazyList.get(position);

				if (entry != null) {
					item = Utils.getAssociatedMemorable(entry);
					if (item != null) {
						if (memorableImageView != null) {
							if (complete) {
								memorableImageView.enableGestures();
								// Both success and failure hide the loading indicator, so a failed
								// load does not leave it showing.
								memorableImageView.setCallback(new Callback(){

									@Override
									public void onSuccess() {
										hideLoading(rootView);
									}

									@Override
									public void onError() {
										hideLoading(rootView);
									}
								
								});
								memorableImageView.setImageWidth(10000);
								memorableImageView.setMemorable(item);
								memorableImageView.setMaxLoops(-1);
								memorableImageView.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										if (getActivity() != null)
											((CollectionLightboxActivity)getActivity()).toggleUi();
									}
								});
								memorableImageView.setLockingViewPager(lockingViewPager);
								
								memorableImageView.setMaxZoom(10);
							}
							
							View favoritesLayout = rootView.findViewById(R.id.favoritesLayout);
							final Button favoritesButton = (Button) rootView.findViewById(R.id.favoritesButton);
							ImageButton editButton = (ImageButton) rootView.findViewById(R.id.editButton);
							ImageButton removeButton = (ImageButton) rootView.findViewById(R.id.removeButton);
							ImageButton shareButton = (ImageButton) rootView.findViewById(R.id.shareButton);

							// Captured once per makeView run; the click handler counts from this
							// value rather than re-reading the favorites.
							final int num_favorites = item.getFavorites().size();
							boolean favoritedByMe = LFunc.memorable_favoritedByMe(item, dorvevo.getUser());
							Drawable ic_pres = favoritesButton.getCompoundDrawables()[0];
							ic_pres.mutate().setColorFilter(getResources().getColor(favoritedByMe ? R.color.pastelpink : R.color.white), PorterDuff.Mode.SRC_ATOP);
							favoritesButton.setText(num_favorites == 0 ? "" : String.valueOf(num_favorites));
							favoritesButton.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									boolean favoritedByMe = LFunc.memorable_favoritedByMe(item, dorvevo.getUser());
									dorvevo.memorableManager.favorite(item, !favoritedByMe);
									Toast.makeText(dorvevo.app, !favoritedByMe ? dorvevo.app.getResources().getString(R.string.Favorited) : dorvevo.app.getString(R.string.Favorite_removed), Toast.LENGTH_SHORT).show();
									// With 4 favorites and the item not yet favorited by the user,
									// count becomes 5; if it was favorited, 3. A later Favorite
									// refresh re-runs makeView and captures the count again.
									int count = num_favorites + (favoritedByMe ? -1 : 1);
									favoritesButton.setText(count == 0 ? "" : String.valueOf(count));
									Drawable ic_pres = favoritesButton.getCompoundDrawables()[0];
									ic_pres.mutate().setColorFilter(getResources().getColor(!favoritedByMe ? R.color.pastelpink : R.color.white), PorterDuff.Mode.SRC_ATOP);
								}
							});
							

							// The favorites controls are hidden on the user's own items.
							if (item.getUserId() == dorvevo.getUserId())
								favoritesLayout.setVisibility(View.GONE);

							// Only memorables of type 0 offer editing; the edit button is hidden
							// for every other type.
							if (item.getMemorableType() == 0) {
								editButton.setVisibility(View.VISIBLE);
								
								Drawable editIcon = editButton.getDrawable();
								editIcon.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
								editButton.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										edit();
									}
								});
							} else
								editButton.setVisibility(View.GONE);
							
							Drawable shareIcon = shareButton.getDrawable();
							// mutate() gives this view its own drawable state, so the white tint
							// does not spread to other views using the same resource.
							shareIcon.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
							shareButton.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									share();
								}
							});
							
							Drawable removeIcon = removeButton.getDrawable();
							removeIcon.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
							removeButton.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									if (getActivity() != null)
										((CollectionLightboxActivity)getActivity()).delete();
								}
							});
							


						} else
							Log.w("utoh", "No image......flee.");
						((CollectionLightboxActivity)getActivity()).updateCurrentUi(rootView);
					}
				}
			}
		}

		return rootView;
	}


	
	/**
	 * A missing loading view raises the NullPointerException that is caught and printed here, so
	 * the callbacks never fail.
	 */
	private void hideLoading(final View rootView) {
		try {
			rootView.findViewById(R.id.loading).setVisibility(View.GONE);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Clearing the image view's memorable, callback, pager and click listener removes its
		// references back to this fragment.
		if (memorableImageView != null) {
			memorableImageView.setMemorable(null);
			memorableImageView.setCallback(null);
			memorableImageView.setLockingViewPager(null);
			memorableImageView.setOnClickListener(null);
			memorableImageView = null;
		}
		if (bind_fav != null)
			bind_fav.slaughter();
		if (bind != null)
			bind.slaughter();
		lockingViewPager = null;
		lazyList = null;
	}
	
	public Memorable getMemorable() {
		return item;
	}
	/**
	 * Relies on makeView having set item; the single id is wrapped in a set because givePhotos
	 * takes a set of ids.
	 */
	public void share() {
		if (getActivity() != null) {
			Dorvevo dorvevo = ((DorvevoApp)getActivity().getApplication()).dorvevo;
			HashSet<Long> photo = new HashSet<Long>();
			photo.add(item.getMemorableId());
			dorvevo.giveManager.givePhotos(getActivity(), photo);
		}
	}
	/**
	 * Relies on item and the image view from makeView; the Uri is stored on the activity even when
	 * null, but the editor opens only after a file was written.
	 */
	public void edit() {
		if (getActivity() != null) {
			Dorvevo dorvevo = ((DorvevoApp)getActivity().getApplication()).dorvevo;
			long mid = item.getMemorableId();
			Uri uri = getImageUri(mid, dorvevo.app, Utils.drawableToBitmap(memorableImageView.getDrawable()));
			((CollectionLightboxActivity)getActivity()).editingUri = uri;
			if (uri != null)
				dorvevo.screenManager.with(getActivity()).editPhoto(uri);
		}
	}
	/**
	 * Writes the bitmap as a JPEG at quality 100 into the cache directory, e.g. mid 42 gives a
	 * path ending in "tmp-edit-42.jpg". Returns a Uri parsed from that plain path, or null when
	 * the bitmap is null or writing throws.
	 */
	public Uri getImageUri(long mid, Context inContext, Bitmap inImage) {
		Uri uri = null;
		try {
			if (inImage != null) {
				String url = inContext.getCacheDir().getPath() + File.separator + "tmp-edit-" + mid + ".jpg";
				FileOutputStream fos = new FileOutputStream(url);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				inImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				// the buffered stream must be flushed before the file is closed
				bos.close();
				fos.close();
				uri = Uri.parse(url);
			}
		} catch (FileNotFoundException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }
		return uri;
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.lightbox, menu);
		
		// The set-as-cover action is hidden when the activity has no album.
		if (((CollectionLightboxActivity)getActivity()).album == null)
			menu.findItem(R.id.action_set_as_cover_photo).setVisible(false);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every menu item is passed to the activity's doAction and reported handled; false is
		// returned only when the fragment is detached.
		boolean handled = false;
		if (getActivity() == null)
			return handled;
		
		((CollectionLightboxActivity)getActivity()).doAction(item.getItemId());
		handled = true;

		return handled;
	}

}
