/*
 * Holds one link between an album and a contributing user, read from the albumcontributor table or
 * from JSON. Equality and hashing use only albumId and userId, so two links from different rows
 * with the same pair compare equal.
 */
package com.dorvevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlbumContributorRelation {
    /**
     * Being transient keeps this out of JSON in both directions. It is filled only from
     * the _id column.
     */
    @Expose(deserialize = false, serialize = false) transient long id;
    @SerializedName("albumId") public long albumId = -1;
    /**
     * Maps to the JSON key "id", while the database column is "userId"; -1 marks a value not yet
     * set.
     */
    @SerializedName("id") public long userId = -1;

    public AlbumContributorRelation() {
    }

    public AlbumContributorRelation(long albumId, long userId) {
        this.albumId = albumId;
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumContributorRelation that = (AlbumContributorRelation) o;

        if (albumId != that.albumId) return false;
        if (userId != that.userId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id into 32 bits by XOR of its two halves, then combines them with 31;
        // for albumId 1 and userId 2 the result is 31*1+2 = 33.
        int result = (int) (albumId ^ (albumId >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "AlbumContributorRelation{" +
                "id=" + id +
                ", albumId=" + albumId +
                ", userId=" + userId +
                '}';
    }
}
