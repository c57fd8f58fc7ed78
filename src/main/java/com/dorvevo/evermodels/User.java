/*
 * Carries a server user's id and names, read from JSON through the annotated fields and copied
 * through a Parcel in id, first name, last name order; identity is the id alone.
 */
package com.dorvevo.evermodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user as the server sends it inside memorables, stories and batches. -1 means the id is unknown.
 */
public class User implements Parcelable {

    /**
     * Public and mutable; a user parsed without an id keeps -1.
     */
    @SerializedName("id") @Expose
    public long userId = -1;

    @SerializedName("first_name") @Expose
    public String first_name;

    @SerializedName("last_name") @Expose
    public String last_name;

    public User() {
    }

    public long getId() {
        return userId;
    }

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String fullName() {
        // Examples: Ann and null give Ann, null and Lee give Lee, both null give the empty string;
        // the result is never null.
        if (first_name == null) {
            return last_name != null ? last_name : "";
        }
        return last_name != null ? first_name + " " + last_name : first_name;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected User(Parcel in) {
        userId = in.readLong();
        first_name = in.readString();
        last_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(first_name);
        dest.writeString(last_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Names are ignored, so any two users with the unknown id -1 are equal.
        return userId == ((User) o).userId;
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode; for example, id -1 gives 0.
        return (int) (userId ^ (userId >>> 32));
    }
}
