/*
 * Carries a user's favourite of some item, identified by favoriteableId and favoriteableType. It
 * is parsed from JSON under snake_case keys and passed between Android components as a Parcelable,
 * which is read back by position.
 */
package com.dorvevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Favorite implements Parcelable {

    @SerializedName("id") long id;
    @SerializedName("user_id") long userId;
    @SerializedName("favoriteable_id") long favoriteableId;
    @SerializedName("favoriteable_type") String favoriteableType;

    public Favorite() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setFavoriteableId(long favoriteableId) {
        this.favoriteableId = favoriteableId;
    }

    public void setFavoriteableType(String favoriteableType) {
        this.favoriteableType = favoriteableType;
    }

    /**
     * Reads id, userId, favoriteableId and favoriteableType in exactly the order writeToParcel
     * wrote them, so adding a field means changing both methods.
     */
    protected Favorite(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        favoriteableId = in.readLong();
        favoriteableType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeLong(favoriteableId);
        dest.writeString(favoriteableType);
    }

    /**
     * Android looks up this static CREATOR field to rebuild Favorite objects, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
