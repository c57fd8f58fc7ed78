/*
 * Request to hide the memorables whose ids are in the given array, under the endpoint key
 * "post_hide_memorables".
 */
package com.dorvevo.everalbumapp.stores.actions.network.memorables;

import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class HideMemorablesRequest extends ApiRequest {

    private final long[] memorableIds;

    public HideMemorablesRequest(long[] memorableIds) {
        super("post_hide_memorables");
        this.memorableIds = memorableIds;
    }

    public long[] getMemorableIds() {
        return memorableIds;
    }
}
