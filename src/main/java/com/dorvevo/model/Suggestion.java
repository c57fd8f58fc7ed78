/*
 * Holds a suggestion parsed from JSON, with a title, a hash, a content URL and two string arrays,
 * titles and suggested. It passes between Android components as a Parcelable. The Parcel
 * constructor reads the five fields in the order writeToParcel writes them, so any new field must
 * be added to both at the same position.
 */
package com.dorvevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Suggestion implements Parcelable {

    @SerializedName("title") private String title = "";
    @SerializedName("hash") private String hash = "";
    @SerializedName("content_url") private String contentUrl = "";
    /**
     * Both arrays default to null; createStringArray restores null when writeStringArray was given
     * null, so null survives parceling.
     */
    @SerializedName("titles") private String[] titles = null;
    @SerializedName("suggested") private String[] suggested = null;

    public Suggestion() {
    }

    protected Suggestion(Parcel in) {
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

    public static final Creator<Suggestion> CREATOR = new Creator<Suggestion>() {
        @Override
        public Suggestion createFromParcel(Parcel in) {
            return new Suggestion(in);
        }

        @Override
        public Suggestion[] newArray(int size) {
            return new Suggestion[size];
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
