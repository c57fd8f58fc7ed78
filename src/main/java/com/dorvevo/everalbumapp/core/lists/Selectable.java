/*
 * Tracks which adapter positions in a grid are selected and switches between the "view" and
 * "select" modes, keeping each cell's select overlay and checkmark in step. Positions live in
 * selectionStates, so selectedMemorables and selectedIds read items back from the adapter and cast
 * them as the caller directs. setMode clears the selection each time, and onChange and
 * onModeChange are empty hooks a subclass can override.
 */
package com.dorvevo.everalbumapp.core.lists;

import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.collection.Collection;

import java.util.ArrayList;
import java.util.HashSet;

public class Selectable {

	private String mode = "view";
	/**
	 * Holds adapter positions, not item ids; a position means whatever item the adapter holds
	 * there when read.
	 */
	public HashSet<Integer> selectionStates = new HashSet<Integer>();
	public void onModeChange(String mode) {}
	public void onChange() {}
	private GridView gridView = null;
	
	public boolean selected(int position) {
		return selectionStates.contains(position);
	}
	
	public ArrayList<Memorable> selectedMemorables(Adapter adapter) {
		ArrayList<Memorable> memorables = new ArrayList<Memorable>();
		// HashSet order is not position order, so the list need not follow the grid; positions
		// with a null item are skipped.
		for(int position : selectionStates) {
			Object item = adapter.getItem(position);
			if(item != null)
				memorables.add((Memorable) item);
		}
		return memorables;
	}
	
	public HashSet<Long> selectedIds(Adapter adapter, Collection.CollectionType type) {
		HashSet<Long> ids = new HashSet<Long>();
		// FAVORITE items give the id of their memorable, not of the favorite; any other type
		// yields an empty set.
		switch (type) {
		case MEMORABLE:
			for(int position : selectionStates) {
				Object item = adapter.getItem(position);
				if(item != null)
					ids.add(((Memorable) item).getMemorableId());
				else
					Log.e("utoh", "It's null.");
			}
			break;

		case FAVORITE:
			for(int position : selectionStates) {
				Object item = adapter.getItem(position);
				if(item != null)
					ids.add(((Favorite) item).getMemorable().getMemorableId());
				else
					Log.e("utoh", "It's null.");
			}
			break;

		case ALBUM:
			for(int position : selectionStates) {
				Object item = adapter.getItem(position);
				if(item != null)
					ids.add(((Album) item).getAlbumId());
				else
					Log.e("utoh", "It's null.");
			}
			break;

		default:
			break;
		}
		return ids;
	}

	/**
	 * Example: an adapter of 3 items adds positions 0, 1 and 2; no view is redrawn and onChange is
	 * not called.
	 */
	public void selectAll(Adapter adapter) {
		for(int i = 0; i < adapter.getCount(); i++)
			selectionStates.add(i);
	}

	/**
	 * Toggles the position and, when v is given, redraws the R.id.select overlay inside it;
	 * returns true when the position is now selected.
	 */
	public boolean select(int position, View v) {
		boolean wasSelected = selectionStates.contains(position);
		if(wasSelected) selectionStates.remove(position);
		else selectionStates.add(position);
		if(v != null) {
			v.findViewById(R.id.select).setBackgroundResource(wasSelected ? R.drawable.select_off : R.drawable.select_on);
			v.findViewById(R.id.select_checkmark).setVisibility(wasSelected ? View.GONE : View.VISIBLE);
		}
		onChange();
		return !wasSelected;
	}

	public void preSelect(int position, View v) {
		// Here v is the overlay itself, so its background is set directly; outside select mode it
		// is hidden.
		if(mode.equals("select")) {
			v.setVisibility(View.VISIBLE);
			if(selected(position)) {
				v.setBackgroundResource(R.drawable.select_on);
				v.findViewById(R.id.select_checkmark).setVisibility(View.VISIBLE);
			} else {
				v.setBackgroundResource(R.drawable.select_off);
				v.findViewById(R.id.select_checkmark).setVisibility(View.GONE);
			}
		} else {
			v.setVisibility(View.GONE);
		}
	}
	
	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}
	
	public String getMode() {
		return mode;
	}

	public void setMode(String toSelect) {
		mode = toSelect;
		selectionStates.clear();
		if(gridView != null) {
			int visibility = toSelect.equals("select") ? View.VISIBLE : View.GONE;
			int count = gridView.getChildCount();
			// Walks the grid's current child views from last to first, giving each the off
			// background and a hidden checkmark to match the cleared selection.
			while(--count >= 0) {
				View view = gridView.getChildAt(count);
				if(view != null) {
					view = view.findViewById(R.id.select);
					view.setVisibility(visibility);
					view.setBackgroundResource(R.drawable.select_off);
					view.findViewById(R.id.select_checkmark).setVisibility(View.GONE);
				}
			}
		}
		onModeChange(mode);
	}

}
