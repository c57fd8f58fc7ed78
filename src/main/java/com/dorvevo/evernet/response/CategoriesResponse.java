/*
 * Holds a category list, a hash and a list of suggested categories as parsed by Gson; the getters
 * return the parsed lists as they are, possibly null.
 */
package com.dorvevo.evernet.response;

import com.dorvevo.model.MemorableCategory;
import com.dorvevo.model.Suggestion;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponse {
    @SerializedName("hash")
    private String hash;

    @SerializedName("categories")
    private List<Suggestion> categories;

    @SerializedName("suggested")
    private List<MemorableCategory> suggested;

    public String getHash() {
        return hash;
    }

    public List<MemorableCategory> getSuggested() {
        return suggested;
    }

    public List<Suggestion> getCategories() {
        return categories;
    }

    /**
     * Returns false both when the list is missing and when it is empty.
     */
    public boolean hasSuggested() {
        return suggested != null && suggested.size() > 0;
    }

}
