/*
 * Gson maps each server reply for an uploaded memorable onto this class. Equality and hashing use
 * only the id and the quick hash, so two replies that differ only in type count as equal.
 */
package com.dorvevo.evernet.models.response;

import com.google.gson.annotations.SerializedName;

public class MemorableUploadResponse {

    @SerializedName("id")
    public long memorableId;

    @SerializedName("original_asset_quickhash")
    public String originalAssetQuickHash;

    @SerializedName("type")
    public String memorableType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MemorableUploadResponse that = (MemorableUploadResponse) o;

        // Two null quick hashes count as equal. A null on one side and a value on the other makes
        // the objects unequal.
        return memorableId == that.memorableId && !(originalAssetQuickHash != null ? !originalAssetQuickHash.equals(that.originalAssetQuickHash) : that.originalAssetQuickHash != null);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        int result = (int) (memorableId ^ (memorableId >>> 32));
        result = 31 * result + (originalAssetQuickHash != null ? originalAssetQuickHash.hashCode() : 0);
        return result;
    }
}
