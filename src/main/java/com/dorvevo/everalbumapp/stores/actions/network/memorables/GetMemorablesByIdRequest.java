/*
 * Request to fetch memorables by id: an array of ids sent under the endpoint key
 * "get_memorables_by_id".
 */
package com.dorvevo.everalbumapp.stores.actions.network.memorables;

import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class GetMemorablesByIdRequest extends ApiRequest {

    private final long[] memorableIds;

    public GetMemorablesByIdRequest(long[] memorableIds) {
        super("get_memorables_by_id");
        this.memorableIds = memorableIds;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public long[] getMemorableIds() {
        return memorableIds;
    }
}
