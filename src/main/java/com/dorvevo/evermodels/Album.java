/*
 * Holds an album as exchanged with a server through Gson, passed between Android components as a
 * Parcelable, and built from a story data item. Its Gson annotations choose which fields are read
 * from JSON and which are written to it. Most long and int fields use -1 to mean unknown, and the
 * date, count and summary helpers turn -1 into absent text or zero. Sorting puts the latest end
 * time first, while equality uses only the album id and the user id.
 */
package com.dorvevo.evermodels;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.dorvevo.evermodels.transfer.MemorableTransferObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Album implements Parcelable, Comparable {
    @Expose
    @SerializedName("id")
    long albumId = -1;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("user_id")
    long userId = -1;

    /**
     * Written to JSON but never read from it.
     */
    @Expose(deserialize = false)
    @SerializedName("endedAt")
    long endedAt = -1;

    @Expose
    @SerializedName("status")
    String status;

    @Expose
    @SerializedName("type")
    String type;

    /**
     * Read from JSON but never written to it.
     */
    @Expose(serialize = false)
    long localId;
    @Expose(deserialize = false, serialize = false)
    long startedAt = -1;
    @Expose(deserialize = false, serialize = false)
    long createdAt = -1;
    @Expose(deserialize = false, serialize = false)
    long updatedAt = -1;

    long coverPhotoId = -1;

    @Expose
    @SerializedName("memorables_count")
    int memorablesCount = -1;

    /**
     * Starts at 1, not -1, so a new album reports one access until a value is set.
     */
    @Expose
    @SerializedName("access_count")
    int accessCount = 1;

    @Expose
    @SerializedName("cover_photo")
    MemorableTransferObject coverPhotoMemorable;

    /**
     * Casts without a check, so comparing against something that is not an Album throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        Album other = (Album) another;
        return compareByEndTime(other);
    }

    /**
     * Any missing cover photo or missing date becomes -1, the same sentinel the other fields use.
     */
    public static Album fromDataItem(Story.DataItem item) {
        Album album = new Album();
        album.albumId = item.itemId;
        album.coverPhotoId = item.coverPhoto == null ? -1 : item.coverPhoto.itemId;
        album.startedAt = item.startedAt == null ? -1 : item.startedAt.getTime();
        album.endedAt = item.endedAt == null ? -1 : item.endedAt.getTime();
        album.name = item.name;
        album.userId = item.userId;
        album.memorablesCount = item.memorablesCount;
        album.type = item.itemType;
        album.status = item.status;

        return album;
    }

    /**
     * Orders by end time from newest to oldest, then by album id from high to low. For example, if
     * this album ends at 200 and other ends at 100, the result is -1 and this album sorts first. A
     * null other gives 1.
     */
    public int compareByEndTime(Album other) {
        if (other == null) return 1;
        else if (other.endedAt == endedAt) {
            return other.albumId < albumId ? -1 : (other.albumId == albumId ? 0 : 1);
        } else {
            return other.endedAt < endedAt ? -1 : 1;
        }
    }

    public Album(){}

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    /**
     * The fields are read in exactly the order writeToParcel writes them; changing one method
     * without the other misreads every field after the change.
     */
    protected Album(Parcel in) {
        this.localId = in.readLong();
        this.albumId = in.readLong();
        this.name = in.readString();
        this.userId = in.readLong();
        this.endedAt = in.readLong();
        this.status = in.readString();
        this.type = in.readString();
        this.startedAt = in.readLong();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        this.coverPhotoId = in.readLong();
        this.memorablesCount = in.readInt();
        this.accessCount = in.readInt();
        // Uses Memorable's class loader to rebuild the cover photo parcelable.
        this.coverPhotoMemorable = in.readParcelable(Memorable.class.getClassLoader());
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCoverPhotoId(long coverPhotoId){
        this.coverPhotoId = coverPhotoId;
    }

    public int getMemorablesCount() {
        return memorablesCount;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public long getEndedAt() {
        return endedAt;
    }

    public String getStatus() {
        return status;
    }

    public MemorableTransferObject getCoverPhotoMemorable() {
        return coverPhotoMemorable;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getCoverPhotoId(){
        return coverPhotoId;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMemorablesCount(int memorablesCount) {
        this.memorablesCount = memorablesCount;
    }

    public void setAccessCount(int accessCount) {
        this.accessCount = accessCount;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Gives null when both dates are unknown, one date when only one is known, and a range when
     * both are known.
     */
    public String getDateRangeText(Context context){
        int FLAGS = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE;
        return (startedAt == -1 && endedAt == -1) ? null :
                (startedAt == -1 ?
                        DateUtils.formatDateTime(context, endedAt, FLAGS) :
                            (endedAt == -1 ?
                                    DateUtils.formatDateTime(context, startedAt, FLAGS) :
                                    DateUtils.formatDateRange(context, startedAt, endedAt, FLAGS)));
    }

    public String getMemorablesCountText(Context context, int textId){
        Resources res = context.getResources();
        // An unknown count of -1 is shown as 0.
        int count = memorablesCount != -1 ? memorablesCount : 0;
        return res.getQuantityString(textId, count, count);
    }

    /**
     * Without a date it falls back to the count-only string; otherwise the plural string gets the
     * date text and the count as its arguments.
     */
    public String getSummaryText(Context context, int withDateText, int noDateText){
        Resources res = context.getResources();
        String dateText = getDateRangeText(context);
        if (dateText == null) return getMemorablesCountText(context, noDateText);

        int count = memorablesCount != -1 ? memorablesCount : 0;
        return res.getQuantityString(withDateText, count, dateText, count);
    }

    @Override
    public String toString() {
        return "Album{" +
                "_id=" + localId +
                ", albumId=" + albumId +
                ", name='" + name + '\'' +
                ", userId=" + userId +
                ", endedAt='" + endedAt + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", startedAt=" + startedAt +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", coverPhotoId=" + coverPhotoId +
                ", memorablesCount=" + memorablesCount +
                ", coverPhotoMemorable=" + coverPhotoMemorable +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Album album = (Album) o;

        // Matches on the album id and user id only, and hashCode mixes the same two fields, so the
        // two stay consistent.
        return albumId == album.albumId && userId == album.userId;

    }

    @Override
    public int hashCode() {
        int result = (int) (albumId ^ (albumId >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.localId);
        dest.writeLong(this.albumId);
        dest.writeString(this.name);
        dest.writeLong(this.userId);
        dest.writeLong(this.endedAt);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeLong(this.startedAt);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        dest.writeLong(this.coverPhotoId);
        dest.writeInt(this.memorablesCount);
        dest.writeInt(this.accessCount);
        dest.writeParcelable(this.coverPhotoMemorable, flags);
    }
}
