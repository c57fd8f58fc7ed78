/*
 * Declares the selection contract for adapters: entering and leaving select mode, counting,
 * clearing and reading selected items or their ids, and a callback for when selections are
 * cleared.
 */
package com.dorvevo.everalbumapp.adapters.base;

import java.util.ArrayList;

import rx.functions.Action0;

public interface SelectableAdapter<T> {
    public boolean isInSelectMode();

    public void setInSelectMode(boolean inSelectMode);

    public boolean isAllSelected();

    public int getSelectionCount();

    public void clearSelections();

    public ArrayList<T> getSelectedItems();

    public ArrayList<Long> getSelectedIds();

    public void setOnSelectionClearedListener(Action0 callback);
}
