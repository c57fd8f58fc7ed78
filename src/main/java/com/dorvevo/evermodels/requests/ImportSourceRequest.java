/*
 * Carries an access token, a source string and an optional list of folder names as a Gson request
 * body, and can also travel through a Parcel. Equality and hashing cover all three fields with
 * null-safe checks. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them.
 */
package com.dorvevo.evermodels.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImportSourceRequest implements Parcelable {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("folders")
    private List<String> folders;

    public ImportSourceRequest() {}

    /**
     * Leaves folders null, which writeStringList records as a null list, so createStringArrayList
     * restores null rather than an empty list.
     */
    public ImportSourceRequest(String accessToken, String source) {
        this.accessToken = accessToken;
        this.source = source;
    }

    public ImportSourceRequest(String accessToken, String source, List<String> folders) {
        this.accessToken = accessToken;
        this.source = source;
        this.folders = folders;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImportSourceRequest that = (ImportSourceRequest) o;

        if (accessToken != null ? !accessToken.equals(that.accessToken) : that.accessToken != null)
            return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        // List.equals compares element by element in order, so the same folders in a different
        // order make the requests unequal.
        return folders != null ? folders.equals(that.folders) : that.folders == null;

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal requests always hash equally; a null
        // field contributes 0 before the multiply-by-31 step.
        int result = accessToken != null ? accessToken.hashCode() : 0;
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (folders != null ? folders.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accessToken);
        dest.writeString(this.source);
        dest.writeStringList(this.folders);
    }

    /**
     * Each read must mirror the matching write in writeToParcel; swapping accessToken and source
     * in only one of them would silently exchange their values.
     */
    protected ImportSourceRequest(Parcel in) {
        this.accessToken = in.readString();
        this.source = in.readString();
        this.folders = in.createStringArrayList();
    }

    public static final Creator<ImportSourceRequest> CREATOR = new Creator<ImportSourceRequest>() {
        public ImportSourceRequest createFromParcel(Parcel source) {
            return new ImportSourceRequest(source);
        }

        public ImportSourceRequest[] newArray(int size) {
            return new ImportSourceRequest[size];
        }
    };
}
