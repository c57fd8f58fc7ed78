/*
 * Feeds a grid of candidate cover photos for an album from a lazy list of album-to-memorable
 * links. setLazyList() swaps in a new list, frees the old one through the lazy list manager and
 * refreshes the grid. getItem() and getItemId() resolve each link to its memorable. getView()
 * sizes each thumbnail from the grid's measured width and column count.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.MemorableImageView;

import de.greenrobot.dao.query.LazyList;

public class AlbumCoverPhotoAdapter extends BaseAdapter {

	/** A context which created this view adapter */
	private Context context;
	private Dorvevo dorvevo;
	/**
	 * Once set, the adapter owns this list: replacing it frees the previous one through the lazy
	 * list manager.
	 */
	private LazyList<AlbumMemorable> lazyList = null;


	public AlbumCoverPhotoAdapter(Context context, Dorvevo dorvevo) {
		this.context = context;
		this.dorvevo = dorvevo;
	}


	public void setLazyList(LazyList<AlbumMemorable> lazyList) {
		if (this.lazyList != null)
			this.dorvevo.getLazyListManager().free(this.lazyList);

		this.lazyList = lazyList;
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return lazyList == null ? 0 : lazyList.size();
	}

	@Override
	public long getItemId(int position) {
		// A list closed before all its rows were read (freed) gives id 0 here and a null memorable
		// in getItem(); greenDAO also closes one once every row is read, and it keeps them.
		if (lazyList == null || lazyList.isClosed() && !lazyList.isLoadedCompletely())
			return 0;

		Long id = lazyList.get(position).getMemorableId();
		return id != null ? id : 0;
	}

	@Override
	public Memorable getItem(int position) {
		if (lazyList == null || lazyList.isClosed() && !lazyList.isLoadedCompletely())
			return null;

		return lazyList.get(position).getMemorable();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		RelativeLayout lin;

		// Only one row layout exists, so any convert view can be reused without checking its id.
		if (v != null) {
			lin = (RelativeLayout) v;
		} else {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			lin = (RelativeLayout) inflater.inflate(R.layout.album_change_cover_photo_element, parent, false);
		}

		MemorableImageView image = (MemorableImageView) lin.findViewById(R.id.photo);
		// Column width minus a 4dp gap. For example, a 1080px grid with 3 columns at 3x density
		// gives 360 - 12 = 348px.
		int imageWidth = parent.getMeasuredWidth() / ((GridView)parent).getNumColumns() - Utils.dpToPx(dorvevo.app, 4);

		if (image != null) {
			image.setImageWidth(imageWidth);
			image.setMemorable(getItem(position));
			// The height keeps a 1.6:1 ratio, so 348px wide gives (int) 217.5 = 217px tall.
			image.getLayoutParams().height = (int)(imageWidth / 1.6f);
		}

		return lin;
	}

}
