/*
 * Links a user to an album as a row of the albumcontributor table. equals and hashCode use only
 * albumId and userId and leave out the local _id key. A row read from the store therefore equals a
 * freshly built one with the same pair.
 */
package com.dorvevo.evermodels;

import com.google.gson.annotations.SerializedName;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType(table = "albumcontributor")
public class AlbumContributorRelation {

    @DontSend
    @StorIOSQLiteColumn(name = "_id", key = true)
    long id;

    @StorIOSQLiteColumn(name = "albumId")
    public long albumId = -1;

    /**
     * Gson maps this field to the JSON name id, while the table column is userId.
     */
    @SerializedName("id")
    @StorIOSQLiteColumn(name = "userId")
    public long userId = -1;

    public AlbumContributorRelation(){}

    public AlbumContributorRelation(long albumId, long userId) {
        this.albumId = albumId;
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumContributorRelation that = (AlbumContributorRelation) o;

        return albumId == that.albumId && userId == that.userId;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR of its halves; e.g. albumId 1 and userId 2 give
        // 31*1+2 = 33.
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
