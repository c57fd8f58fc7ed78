/*
 * Identifies an asset by id, type and quickhash, read from JSON through Gson. Equality and hashing
 * use only the id and the quickhash, so two refs that differ only in type are equal.
 */
package com.dorvevo.evernet.response;

import com.google.gson.annotations.SerializedName;

/**
 * Simple Asset class used for passing asset objects around.
 */
public class AssetRef {

    @SerializedName("id")
    public long id;

    @SerializedName("type")
    public String type;

    @SerializedName("original_asset_quickhash")
    public String originalAssetQuickhash;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AssetRef assetRef = (AssetRef) o;

        if (id != assetRef.id)
            return false;
        if (originalAssetQuickhash != null ? !originalAssetQuickhash.equals(assetRef.originalAssetQuickhash) : assetRef.originalAssetQuickhash != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves. For example, id
        // 4294967297 XOR 1 gives 4294967296, which casts to 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (originalAssetQuickhash != null ? originalAssetQuickhash.hashCode() : 0);
        return result;
    }
}
