/*
 * Gson target for one entry from the upload-priority endpoint, holding the item's id, format and
 * original-asset hashes.
 */
package com.dorvevo.evernet.models.response;

import com.google.gson.annotations.SerializedName;

public class PriorityResponse {
    public long id;
    public String format;
    @SerializedName("original_asset_md5")
    public String originalAssetMD5;
    @SerializedName("original_asset_quickhash")
    public String originalAssetQuickHash;
    @SerializedName("has_active_asset")
    public short hasActiveAsset;
}
