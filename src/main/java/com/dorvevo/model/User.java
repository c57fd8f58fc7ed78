/*
 * Holds a user as Gson parses it from JSON and as the users table stores it, and parcels the same
 * fields for passing between Android components. Identity is the server userId alone.
 */
package com.dorvevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {

    /**
     * Stays -1 until set; two users that both keep -1 count as equal because equals and hashCode
     * use only this field.
     */
    @SerializedName("id") @Expose
    protected long userId = -1;

    @Expose(deserialize = false, serialize = false)
    protected long localId;

    @SerializedName("first_name") @Expose
    protected String firstName;

    @SerializedName("last_name") @Expose
    protected String lastName;

    @SerializedName("email") @Expose
    protected String email;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public User() {
    }

    /**
     * Joins the non-null parts with one space: first "A" and last "B" give "A B", only "A" gives
     * "A", and both null give an empty string.
     */
    public String getFullName() {
        String fullName;
        if (firstName != null && lastName != null) {
            fullName = String.format("%s %s", firstName, lastName);
        } else if (firstName != null) {
            fullName = firstName;
        } else if (lastName != null) {
            fullName = lastName;
        } else {
            fullName = "";
        }
        return fullName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        if (userId != user.userId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = (int) (userId ^ (userId >>> 32));
        return result;
    }

    /**
     * Reads in the order writeToParcel writes: localId, userId, first name, last name, email.
     */
    protected User(Parcel in) {
        this.localId = in.readLong();
        this.userId = in.readLong();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {return new User(source);}

        public User[] newArray(int size) {return new User[size];}
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.localId);
        dest.writeLong(this.userId);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
    }
}
