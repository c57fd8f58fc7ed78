/*
 * Album record that Gson maps to and from JSON, that crosses processes as a Parcelable, and that
 * formats its dates and item count for display. Missing timestamps, ids and counts are held as -1,
 * and the formatting methods test for that value. fromResponse builds one from a Story.Album
 * response. compareChronologically puts the latest end date first, and equals and hashCode use
 * only albumId and userId. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.dorvevo.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.dorvevo.c.memorables.Memorable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Album implements Parcelable, Comparable {

    /**
     * Stays -1 until set from JSON, a response, a Parcel or setAlbumId.
     */
    @SerializedName("id") @Expose
    long albumId = -1;

    @SerializedName("user_id") @Expose
    long userId = -1;

    @SerializedName("endedAt") @Expose(deserialize = false)
    long endedAt = -1;

    @Expose(serialize = false, deserialize = false)
    long startedAt = -1;

    @Expose(serialize = false, deserialize = false)
    long createdAt = -1;

    @Expose(serialize = false, deserialize = false)
    long updatedAt = -1;

    @Expose(serialize = false)
    long rowId;

    @SerializedName("name") @Expose
    String name;

    @SerializedName("status") @Expose
    String status;

    @SerializedName("type") @Expose
    String type;

    long coverPhotoId = -1;

    /**
     * The formatting methods treat -1 as a count of zero.
     */
    @SerializedName("memorables_count") @Expose
    int memorablesCount = -1;

    @SerializedName("access_count") @Expose
    int accessCount = 1;

    // The server's memorable (c.memorables): its put resolver writes only the server's columns, so
    // storing the album keeps the cover's local file.
    @SerializedName("cover_photo") @Expose
    Memorable coverPhoto;

    /**
     * Copies the response field by field. Each null Date becomes -1 and each non-null Date becomes
     * epoch milliseconds. accessCount, rowId, createdAt, updatedAt and coverPhoto keep their
     * defaults.
     */
    public static Album fromResponse(Story.Album albumResponse) {
        Album albumEntity = new Album();

        albumEntity.albumId = albumResponse.albumId;
        albumEntity.coverPhotoId = (albumResponse.coverPhoto == null) ? -1 : albumResponse.coverPhoto.albumId;
        albumEntity.startedAt = (albumResponse.startedAt == null) ? -1 : albumResponse.startedAt.getTime();
        albumEntity.endedAt = (albumResponse.endedAt == null) ? -1 : albumResponse.endedAt.getTime();
        albumEntity.name = albumResponse.name;
        albumEntity.userId = albumResponse.userId;
        albumEntity.memorablesCount = albumResponse.memoriesCount;
        albumEntity.type = albumResponse.type;
        albumEntity.status = albumResponse.status;

        return albumEntity;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when o is not an Album. A null o goes on to
        // compareChronologically, which returns 1.
        return compareChronologically((Album) o);
    }

    /**
     * Sorts in descending order: a later endedAt comes first, and equal endedAt falls back to the
     * larger albumId first. For example, this.endedAt 100 against other.endedAt 200 returns 1, so
     * this sorts after other. With equal endedAt, this.albumId 7 against other.albumId 5 returns
     * -1. A null other returns 1.
     */
    public int compareChronologically(Album otherAlbum) {
        if(otherAlbum == null) {
            return 1;
        } else {
            if (otherAlbum.endedAt == this.endedAt) {
              // Same end time: the album with the larger id ranks first, and equal ids give 0.
              if(otherAlbum.albumId >= this.albumId) {
                return (otherAlbum.albumId == this.albumId) ? 0 : 1;
              } else {
                return -1;
              }
            } else {
              return (otherAlbum.endedAt >= this.endedAt) ? 1 : -1;
            }
        }
    }

    public Album() {}

    /**
     * Reads fields in the same order writeToParcel writes them. Changing one side without the
     * other shifts every later value.
     */
    protected Album (Parcel in) {
        rowId = in.readLong();
        albumId = in.readLong();
        name = in.readString();
        userId = in.readLong();
        endedAt = in.readLong();
        status = in.readString();
        type = in.readString();
        startedAt = in.readLong();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        coverPhotoId = in.readLong();
        memorablesCount = in.readInt();
        accessCount = in.readInt();
        coverPhoto = in.readParcelable(com.dorvevo.model.Memorable.class.getClassLoader());
    }

    public void setName (String name) {
        this.name = name;
    }

    public void setStatus (String status) {
        this.status = status;
    }

    public void setCoverPhotoId(long coverPhotoId) {
        this.coverPhotoId = coverPhotoId;
    }

    public int getMemorablesCount() {
        return memorablesCount;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public String getName () {
        return name;
    }

    public long getUserId () {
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

    public Memorable getCoverPhoto() {
        return coverPhoto;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getCoverPhotoId() {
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

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMemorablesCount(int memorablesCount) {
        this.memorablesCount = memorablesCount;
    }

    public void setAccessCount(int accessCount) {
        this.accessCount = accessCount;
    }

    /**
     * Returns null when both times are -1. When only one time is set it formats that single date,
     * and when both are set it formats a range. Every case shows the abbreviated month, the date
     * and the year.
     */
    public String formatDateRange(Context context) {
        String rangeText;
        if (startedAt == -1 && endedAt == -1) {
            // no date given
            rangeText = null;
        } else if (startedAt == -1) {
            rangeText = DateUtils.formatDateTime(context, endedAt, DateUtils.FORMAT_SHOW_YEAR |
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
            );
        } else if (endedAt == -1) {
            rangeText = DateUtils.formatDateTime(context, startedAt, DateUtils.FORMAT_SHOW_YEAR |
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
            );
        } else {
            // both dates given, show them as a range
            rangeText = DateUtils.formatDateRange(context, startedAt, endedAt,
                    DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_ABBREV_MONTH
            );
        }
        return rangeText;
    }

    /**
     * memorablesCountPlural is a plurals resource id. The count both picks the plural form and
     * fills the format argument, with -1 shown as 0.
     */
    public String formatMemorablesCount(Context context, int memorablesCountPlural) {
        Resources res = context.getResources();
        int count = (memorablesCount != -1) ? memorablesCount : 0;
        return res.getQuantityString(memorablesCountPlural, count, count);
    }

    /**
     * With no date at all, this falls back to the countPlural string. Otherwise the count picks
     * the dateRangePlural form, which gets rangeText and then count as format arguments, so its
     * pattern must take them in that order.
     */
    public String formatSummary(Context context, int dateRangePlural, int countPlural) {
        String summary;
        Resources res = context.getResources();
        String rangeText = formatDateRange(context);
        if (rangeText == null) {

            summary = formatMemorablesCount(context, countPlural);
        } else {
            int count = (memorablesCount != -1) ? memorablesCount : 0;
            summary = res.getQuantityString(dateRangePlural, count, rangeText, count);
        }
        return summary;
    }

    @Override
    public String toString() {
        return "Album{" +
                "_id=" + rowId +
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
                ", coverPhotoMemorable=" + coverPhoto +
                '}';
    }

    /**
     * Only albumId and userId decide equality, so albums with the same ids but different names or
     * dates are equal. hashCode hashes the same two fields.
     */
    @Override
    public boolean equals (Object o){
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        Album album = (Album)o;

        if (albumId != album.albumId) {
            return false;
        }
        return userId == album.userId;

    }

    @Override
    public int hashCode (){
        // Folds each 64-bit id into an int by XORing its high and low halves, then combines the
        // two with the usual multiplier of 31.
        int result = (int)(albumId ^ (albumId >>> 32));
        result = 31 * result + (int)(userId ^ (userId >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the format that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeLong(rowId);
        dest.writeLong(albumId);
        dest.writeString(name);
        dest.writeLong(userId);
        dest.writeLong(endedAt);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeLong(startedAt);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeLong(coverPhotoId);
        dest.writeInt(memorablesCount);
        dest.writeInt(accessCount);
        dest.writeParcelable(coverPhoto, flag);
    }

    /**
     * Android's Parcel machinery calls this to rebuild albums through the Parcel constructor.
     */
    public static final Creator<Album> CREATOR  = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
