/*
 * Grid adapter over a cursor of Memorables, built on SelectableMemorableAdapter. It inflates a
 * cell view per holder and binds by position through the holder's config. Both image widths are
 * the window width split evenly across the columns.
 */
package com.dorvevo.everalbumapp.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.base.SelectableMemorableAdapter;

/**
 * An adapter that shows a set of Memorables in a grid.
 */
public class MemorableAdapter extends SelectableMemorableAdapter<SelectableMemorableAdapter.MemorableCellVH> {
	private final int numCols;

	public MemorableAdapter(Cursor mCursor, int numCols) {
		super(mCursor);
		// Injection runs before the next line, which reads the window width through utils.
		DorvevoApp.get().getComponent().inject(this);
		this.windowWidth = utils.getWindowSize().x;
		this.numCols = numCols;
	}

	@Override
	public MemorableCellVH createNewViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.memorable_cell, viewGroup, false);
		return new SelectableMemorableAdapter.MemorableCellVH(view);
	}

	@Override
	public void onBindViewHolder(SelectableMemorableAdapter.MemorableCellVH holder, Cursor cursor) {
	}

	@Override
	public void onBindViewHolder(SelectableMemorableAdapter.MemorableCellVH holder, int position) {
		holder.config(position);
	}

	@Override
	protected int getSmallImageWidth() {
		// Integer division, e.g. 1080 / 4 = 270; numCols must be positive or this throws
		// ArithmeticException.
		return windowWidth / numCols;
	}

	@Override
	protected int getLargeImageWidth() {
		return windowWidth / numCols;
	}

	@Override
	public boolean isAllSelected() {
		// With no items and nothing selected this is true, since 0 equals 0.
		return getSelectionCount() == getItemCount();
	}
}
