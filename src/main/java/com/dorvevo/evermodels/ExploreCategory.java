/*
 * Holds one explore category that Gson reads from JSON by the names in @SerializedName, and that
 * is passed between Android components as a Parcelable. The string fields default to empty strings
 * and the arrays to null. writeToParcel and the parcel constructor handle the same five fields in
 * the same order. Only the title, content URL and hash have getters.
 */
package com.dorvevo.evermodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExploreCategory implements Parcelable {

    @SerializedName("title") private String title = "";
    @SerializedName("hash") private String hash = "";
    @SerializedName("content_url") private String contentUrl = "";
    @SerializedName("titles") private String[] titles = null;
    @SerializedName("suggested") private String[] suggested = null;

    public ExploreCategory() {}

    /**
     * Reads the fields in the order writeToParcel writes them; a null array comes back from the
     * parcel as null.
     */
    protected ExploreCategory(Parcel in) {
        title = in.readString();
        hash = in.readString();
        contentUrl = in.readString();
        titles = in.createStringArray();
        suggested = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(hash);
        dest.writeString(contentUrl);
        dest.writeStringArray(titles);
        dest.writeStringArray(suggested);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExploreCategory> CREATOR = new Creator<ExploreCategory>() {
        @Override
        public ExploreCategory createFromParcel(Parcel in) {
            return new ExploreCategory(in);
        }

        @Override
        public ExploreCategory[] newArray(int size) {
            return new ExploreCategory[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getHash() {
        return hash;
    }
}
