/*
 * Links a memorable to an album as a row of the albummemorable table. equals and hashCode use only
 * albumId and memorableId, not the local _id. This is what lets SingleAlbumSyncTask match stored
 * relations against relations deserialized from a response.
 */
package com.dorvevo.evermodels;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType(table = "albummemorable")
public class AlbumMemorableRelation {

    @DontSend
    @StorIOSQLiteColumn(name = "_id", key = true)
    long id;

    @StorIOSQLiteColumn(name = "albumId")
    public long albumId = -1;

    @StorIOSQLiteColumn(name = "memorableId")
    public long memorableId = -1;

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumMemorableRelation that = (AlbumMemorableRelation) o;

        if (albumId != that.albumId) return false;
        return memorableId == that.memorableId;
    }

    @Override
    public int hashCode() {
        // Same fold as in AlbumContributorRelation; e.g. albumId 5 and memorableId 2 give 31*5+2 =
        // 157.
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
