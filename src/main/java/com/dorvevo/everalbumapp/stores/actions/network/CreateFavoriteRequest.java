/*
 * Request that carries one memorable id under the fixed endpoint key "post_create_favorite"; both
 * values are set once.
 */
package com.dorvevo.everalbumapp.stores.actions.network;

public class CreateFavoriteRequest extends ApiRequest {

    private final long memorableId;

    public CreateFavoriteRequest(long memorableId) {
        super("post_create_favorite");
        this.memorableId = memorableId;
    }

    public long getMemorableId() {
        return memorableId;
    }
}
