/*
 * Holds one category of memorables parsed from JSON: title, category title, hash, content URL,
 * date, thumbnail id and the ids of its memorables. It passes between Android components as a
 * Parcelable, so the Parcel constructor must read the fields in the same order that writeToParcel
 * writes them. The field initialisers give defaults for keys missing from the JSON, because Gson
 * can use the no-argument constructor.
 */
package com.dorvevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MemorableCategory implements Parcelable {

    @SerializedName("title") private String title = "";
    /**
     * Null, not an empty array, when absent; hasMemorables treats both null and empty as having no
     * memorables.
     */
    @SerializedName("memorables") private long[] memorables = null;
    @SerializedName("category_title") private String categoryTitle = "";
    @SerializedName("hash") private String hash;
    @SerializedName("content_url") private String contentUrl = "";
    @SerializedName("date") private Date date = new Date();
    @SerializedName("thumbnail_id") private long thumbnailId = 0;

    public MemorableCategory() {
    }

    protected MemorableCategory(Parcel in) {
        title = in.readString();
        // createLongArray returns null when writeLongArray was given null, so a null memorables
        // array survives the round trip.
        memorables = in.createLongArray();
        categoryTitle = in.readString();
        hash = in.readString();
        contentUrl = in.readString();
        date = new Date(in.readLong());
        thumbnailId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLongArray(memorables);
        dest.writeString(categoryTitle);
        dest.writeString(hash);
        dest.writeString(contentUrl);
        // The date travels as milliseconds since the epoch, so writeToParcel needs date to be
        // non-null; the Parcel constructor rebuilds it from the same long.
        dest.writeLong(date.getTime());
        dest.writeLong(thumbnailId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemorableCategory> CREATOR = new Creator<MemorableCategory>() {
        @Override
        public MemorableCategory createFromParcel(Parcel in) {
            return new MemorableCategory(in);
        }

        @Override
        public MemorableCategory[] newArray(int size) {
            return new MemorableCategory[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public long[] getMemorables() {
        // Returns the held array itself, so a caller that changes its elements changes this
        // category.
        return memorables;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getHash() {
        return hash;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public long getThumbnailId() {
        return thumbnailId;
    }

    public Date getDate() {
        return date;
    }

    public boolean hasMemorables() {
        return memorables != null && memorables.length > 0;
    }
}
