/*
 * Holds one link between an album and a memorable, read from the albummemorable table or from
 * JSON. The row id takes no part in equals, hashCode or toString, so only the albumId and
 * memorableId pair identifies a link.
 */
package com.dorvevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlbumMemorableRelation {
    /**
     * Not transient, so the Expose flags keep it out of JSON only when the Gson instance is set to
     * honour Expose annotations.
     */
    @Expose(deserialize = false, serialize = false) long id;
    @SerializedName("albumId") public long albumId = -1;
    @SerializedName("memorableId") public long memorableId = -1;

    public AlbumMemorableRelation() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumMemorableRelation that = (AlbumMemorableRelation) o;

        if (albumId != that.albumId) return false;
        if (memorableId != that.memorableId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (int) (albumId ^ (albumId >>> 32));
        result = 31 * result + (int) (memorableId ^ (memorableId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "AlbumMemorableRelation{" +
                "albumId=" + albumId +
                ", memorableId=" + memorableId +
                '}';
    }
}
