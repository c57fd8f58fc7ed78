/*
 * Holds parsed collections and suggested names; the suggested list has no getter and is only
 * tested for content.
 */
package com.dorvevo.evernet.response;

import com.dorvevo.model.MemorableCategory;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionsResponse {
    @SerializedName("collections")
    private List<MemorableCategory> collections;

    @SerializedName("suggested")
    private List<String> suggested;

    public List<MemorableCategory> getCollections() {
        return collections;
    }

    /**
     * Both checks treat a null list and an empty list alike, as absent.
     */
    public boolean hasCollections() {
        return collections != null && collections.size() > 0;
    }

    public boolean hasSuggested() {
        return suggested != null && suggested.size() > 0;
    }

}
