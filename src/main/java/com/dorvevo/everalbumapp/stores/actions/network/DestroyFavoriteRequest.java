/*
 * Request carrying a memorable id and a favorite id under the fixed endpoint key
 * "post_destroy_favorite".
 */
package com.dorvevo.everalbumapp.stores.actions.network;

public class DestroyFavoriteRequest extends ApiRequest {

    private final long memorableId;
    private final long favoriteId;

    /**
     * Both ids are kept as given; because both are longs, swapping the two arguments still
     * compiles.
     */
    public DestroyFavoriteRequest(long memorableId, long favoriteId) {
        super("post_destroy_favorite");
        this.memorableId = memorableId;
        this.favoriteId = favoriteId;
    }

    public long getMemorableId() {
        return memorableId;
    }

    public long getFavoriteId() {
        return favoriteId;
    }
}
