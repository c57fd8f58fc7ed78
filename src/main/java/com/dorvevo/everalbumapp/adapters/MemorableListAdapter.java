/*
 * ViewPager adapter that shows one full-screen page per row of a Memorable cursor. instantiateItem
 * moves the cursor to the page's position and maps the row to a Memorable. A video page gets a
 * play button that opens MediaPlaybackActivity, and any other page loads the image into a zoomable
 * view at window width. The cursor is shared state: swapCursor replaces it, sets mDataValid and
 * notifies the pager, while swapCursorAndClose and closeCursor also close the replaced one.
 */
package com.dorvevo.everalbumapp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.mediaplayback.MediaPlaybackActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.views.TouchImageView;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.model.MemorableType;
import com.dorvevo.everstore.EverStoreManager;

import javax.inject.Inject;

public class MemorableListAdapter extends PagerAdapter {

	private final LayoutInflater mInflater;

	@Inject
	EverStoreManager everStoreManager;
	private Cursor cursor;
	@Inject
	UserStore userStore;
	@Inject
	Utils utils;
	@Inject
	MemorableImageLoader memorableImageLoader;
	private final Activity activity;
	/**
	 * Window width from utils, used as the download width for every image page.
	 */
	private final int mImageWidth;

	private final GestureDetector.OnDoubleTapListener mDoubleTapListener;

	/** Data is only valid if mDataValid == true. **/
	private boolean mDataValid;

	public MemorableListAdapter(LayoutInflater inflater, Activity activity, Cursor cursor, GestureDetector.OnDoubleTapListener doubleTapListener) {
		DorvevoApp.get().getComponent().inject(this);

		mInflater = inflater;
		this.activity = activity;
		mImageWidth = utils.getWindowSize().x;
		mDoubleTapListener = doubleTapListener;
		this.cursor = cursor;
		// A null cursor starts the adapter empty, so getCount returns 0 until a cursor is swapped
		// in.
		mDataValid = cursor != null;
	}

	@Override
	public int getCount() {
		return mDataValid && cursor != null ? cursor.getCount() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (!mDataValid) {
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}
		// The cursor is repositioned on every call, so the mapping below reads the row for this
		// page.
		if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move cursor to position " + position);
		}

		View view = mInflater.inflate(R.layout.full_screen_image_view, container, false);

		final Memorable memorable = everStoreManager.mapFromCursor(cursor, Memorable.class);

		TouchImageView imageView = ButterKnife.findById(view, R.id.image_view);
		ImageView playButton = ButterKnife.findById(view, R.id.play_button);

		// The type string is compared against VIDEO's name; any other value, including null, takes
		// the image branch.
		if (MemorableType.VIDEO.toString().equals(memorable.getMemorableType())) {
			playButton.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);

			playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// memorable is final, so the listener captures this page's item rather than
					// whatever row the cursor points at later.
					Intent intent = MediaPlaybackActivity.getIntent(activity, memorable);
					activity.startActivity(intent);
				}
			});
		} else {
			playButton.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);

			imageView.setOnDoubleTapListener(mDoubleTapListener);
			imageView.setMaxZoom(10);

			memorableImageLoader
					.with(activity)
					.downloadWidth(mImageWidth)
					.memorable(memorable)
					.load()
					.fitCenter()
					.into(imageView);
		}

		container.addView(view);
		return view;
	}

	/**
	 * Swaps in a new Cursor and closes the previously set one, if any.
	 *
	 * @param cursor
	 *            The new cursor to be used.
	 */
	public void swapCursorAndClose(Cursor cursor) {
		Cursor tempCursor = swapCursor(cursor);
		if (tempCursor != null) {
			tempCursor.close();
		}
	}

	/**
	 * Closes the current Cursor and leaves the adapter without data.
	 */
	public void closeCursor() {
		swapCursorAndClose(null);
	}

	public Cursor swapCursor(Cursor newCursor) {
		// Returning null for the same cursor keeps swapCursorAndClose from closing the cursor
		// still in use.
		if (newCursor == cursor) {
			return null;
		}
		Cursor oldCursor = cursor;
		cursor = newCursor;
		if (newCursor != null) {
			mDataValid = true;
			// notify the observers about the new cursor
			notifyDataSetChanged();
		} else {
			mDataValid = false;
			// notify the observers about the lack of a data set
			notifyDataSetChanged();
		}
		// The caller owns the returned old cursor; it is not closed here.
		return oldCursor;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Undoes instantiateItem's addView, using the view that was returned as the key.
		container.removeView((View)object);
	}

	@Nullable
	public Memorable getMemorable(int currentItem) {
		final Memorable mem;

		// Returns null when there is no cursor or the position is outside its rows; like
		// instantiateItem, this moves the shared cursor.
		if (cursor != null && cursor.moveToPosition(currentItem)) {
			mem = everStoreManager.mapFromCursor(cursor, Memorable.class);
		} else {
			mem = null;
		}

		return mem;
	}
}
