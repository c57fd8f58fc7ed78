package com.dorvevo.evernet.models.batch;

import com.google.gson.JsonElement;

import java.util.List;

public class BatchResponse {
    private String time;
    private List<List<JsonElement[]>> fetches;
    private List<List<JsonElement[]>> includes;

    public String getTime() {
        return time;
    }

    public List<List<JsonElement[]>> getFetches() {
        return fetches;
    }

    public List<List<JsonElement[]>> getIncludes() {
        return includes;
    }

    /**
     * Returns if the response from the server for fetches is empty
     * @return boolean if the fetches is empty or not, true if empty, false if not
     */
    public boolean areFetchesEmpty() {
        return isCompactResponseEmpty(this.fetches);
    }

    /**
     * Returns if the response from the server for includes is empty
     * @return boolean if the includes is empty or not, true if empty, false if not
     */
    public boolean areIncludesEmpty() {
        return isCompactResponseEmpty(this.includes);

    }

    /**
     * True when the list is null or empty, or when every inner list is null or empty. For example,
     * [[], null] gives true and [[], [row]] gives false.
     */
    public static boolean isCompactResponseEmpty(List<List<JsonElement[]>> jsonElements) {
        if (jsonElements == null || jsonElements.isEmpty()) {
            return true;
        }

        for (int i = 0; i < jsonElements.size(); i++) {
            if (jsonElements.get(i) != null && !jsonElements.get(i).isEmpty()) {
                return false;
            }
        }

        return true;
    }

}
