package com.dorvevo.evernet.media;

import com.dorvevo.evernet.models.batch.BatchResponse;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * The body of a batch fetch, as the current sync code reads it: the result sets ("fetches") and
 * the included rows ("includes") of {@link BatchResponse}, under the names that code uses.
 */
public class ApiResponse extends BatchResponse {

    public List<List<JsonElement[]>> getResults() {
        return getFetches();
    }

    public List<List<JsonElement[]>> getIncluded() {
        return getIncludes();
    }

    /** True when there are no result sets or every one of them is empty. */
    public static boolean isEmpty(List<List<JsonElement[]>> results) {
        return isCompactResponseEmpty(results);
    }
}
