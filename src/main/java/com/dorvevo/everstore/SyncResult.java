package com.dorvevo.everstore;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Holds items in insertion order for the save methods of EverStoreManager. ArrayDeque rejects
 * null, so putItem(null) throws NullPointerException.
 */
public class SyncResult<T>{
    private Deque<T> addedAssets;

    /**
     * Creates an empty SyncResult with a default capacity.
     */
    public SyncResult(){
        addedAssets = new ArrayDeque<>();
    }

    /**
     * This constructor creates a new SyncResult object by initializing the
     * deque in the class to the given size
     * @param initialCapacity The initial size of the deque inside of this class
     */
    public SyncResult(int initialCapacity) {
        addedAssets = new ArrayDeque<>(initialCapacity);
    }

    /**
     * gets all the assets that have been added
     * @return  A deque of the added assets
     */
    public Deque<T> getAddedAssets(){
        // Returns the internal deque itself, so changes made by the caller also change this
        // result.
        return addedAssets;
    }

    public void putItem(T item){
        addedAssets.add(item);
    }

    public void putItems(List<T> items){
        addedAssets.addAll(items);
    }
}
