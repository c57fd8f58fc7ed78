/*
 * Carries an access token, a source string and an optional folder list, serialised to JSON by Gson
 * and passed between Android components as a Parcelable. The two-argument constructor leaves
 * folders null. writeToParcel and the Parcel constructor must keep the same field order. equals
 * and hashCode cover all three fields.
 */
package com.dorvevo.c.sharing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SharePayload implements Parcelable {

    /**
     * createFromParcel defers to the protected Parcel constructor, and newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<SharePayload> CREATOR = new Creator<SharePayload>() {
        @Override
        public SharePayload createFromParcel(Parcel in) {
            return new SharePayload(in);
        }

        @Override
        public SharePayload[] newArray(int size) {
            return new SharePayload[size];
        }
    };

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("folders")
    @Expose
    private List<String> folders;

    public SharePayload() {}

    public SharePayload(String accessToken, String source) {
        this.accessToken = accessToken;
        this.source      = source;
    }

    public SharePayload(String accessToken, String source, List<String> folders) {
        this.accessToken = accessToken;
        this.source      = source;
        this.folders     = folders;
    }

    public String getSource() {
        return source;
    }

    /**
     * All three fields are compared in a null-safe way: two payloads with null folders are equal,
     * but a null list and an empty list are not.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SharePayload that = (SharePayload) o;

        if (accessToken != null ? !accessToken.equals(that.accessToken) : that.accessToken != null)
            return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        return folders != null ? folders.equals(that.folders) : that.folders == null;

    }

    /**
     * The hash uses the same fields as equals, counts each null as 0, and combines them with the
     * 31 multiplier, so equal payloads hash alike.
     */
    @Override public int hashCode() {
        int result = accessToken != null ? accessToken.hashCode() : 0;
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (folders != null ? folders.hashCode() : 0);
        return result;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The order of token, source and folders must match the Parcel constructor; writeStringList
     * also records a null list, so it reads back as null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(source);
        dest.writeStringList(folders);
    }

    protected SharePayload(Parcel in) {
        accessToken = in.readString();
        source      = in.readString();
        // createStringArrayList pairs with writeStringList and returns null when a null list was
        // written.
        folders     = in.createStringArrayList();
    }
}
