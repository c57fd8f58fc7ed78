/*
 * Holds the parts of a sync reply: metadata, share, item and video stay raw JsonObjects for
 * callers to read, while suggestion and album are parsed into Album objects.
 */
package com.dorvevo.evernet.response;

import com.dorvevo.model.Album;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Response to a sync request
 */
public class SyncResponse {

    @SerializedName("metadata")
    public JsonObject metadata;

    @SerializedName("suggestion")
    public Album suggestion;

    @SerializedName("album")
    public Album album;

    @SerializedName("share")
    public JsonObject share;

    @SerializedName("item")
    public JsonObject item;

    @SerializedName("video")
    public JsonObject video;
}
