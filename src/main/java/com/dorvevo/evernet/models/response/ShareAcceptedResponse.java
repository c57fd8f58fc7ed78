/*
 * Models the response to an accepted share: Gson fills the shareable type, accept token, user and
 * a nested Shareable summary by their serialized names. album and memorables have no serialized
 * names and are usually supplied through their setters after parsing. The whole object, nested
 * Shareable included, can be written to and rebuilt from a Parcel, with reads mirroring writes in
 * order.
 */
package com.dorvevo.evernet.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evermodels.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShareAcceptedResponse implements Parcelable {

    @SerializedName("shareable_type")
    String shareableType;

    @SerializedName("accept_token")
    String acceptToken;

    @SerializedName("user")
    User user;

    @SerializedName("shareable")
    Shareable shareable;

    private Album album;

    private List<Memorable> memorables;

    public User getUser() {
        return user;
    }

    public Shareable getShareable() {
        return shareable;
    }

    public String getShareableType() {
        return shareableType;
    }

    public String getAcceptToken() {
        return acceptToken;
    }

    public Album getAlbum() {
        return album;
    }

    public List<Memorable> getMemorables() {
        return memorables;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setMemorables(List<Memorable> memorables) {
        this.memorables = memorables;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareableType);
        dest.writeString(this.acceptToken);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.shareable, flags);
        dest.writeParcelable(this.album, flags);
        // Writes the list of Memorable objects without class names, which is why the reader must
        // supply Memorable.CREATOR.
        dest.writeTypedList(this.memorables);
    }

    public ShareAcceptedResponse() {
    }

    protected ShareAcceptedResponse(Parcel in) {
        this.shareableType = in.readString();
        this.acceptToken = in.readString();
        this.user = (User) in.readParcelable(User.class.getClassLoader());
        this.shareable = (Shareable) in.readParcelable(Shareable.class.getClassLoader());
        this.album = (Album) in.readParcelable(Album.class.getClassLoader());
        // readTypedList fills an existing list, so one is created first. An empty result is then
        // turned into null, so an empty list that was parceled comes back as null.
        this.memorables = new ArrayList<>();
        in.readTypedList(memorables, Memorable.CREATOR);
        if (memorables.isEmpty()) {
            memorables = null;
        }
    }

    public static final Creator<ShareAcceptedResponse> CREATOR = new Creator<ShareAcceptedResponse>() {
        public ShareAcceptedResponse createFromParcel(Parcel source) {
            return new ShareAcceptedResponse(source);
        }

        public ShareAcceptedResponse[] newArray(int size) {
            return new ShareAcceptedResponse[size];
        }
    };

    /**
     * Holds the shared item's id, a memorable count, the memorable ids and a name. memorablesCount
     * is stored on its own and is never checked against memorableIds.length.
     */
    public static class Shareable implements Parcelable {

        @SerializedName("id")
        long shareableId;

        @SerializedName("memorables_count")
        int memorablesCount;

        @SerializedName("memorable_ids")
        long[] memorableIds;

        @SerializedName("name")
        String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.shareableId);
            dest.writeInt(this.memorablesCount);
            // A length prefix of -1 marks a null array, so the reader can keep null apart from an
            // empty array of length 0.
            if (this.memorableIds == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(this.memorableIds.length);
                dest.writeLongArray(this.memorableIds);
            }
            dest.writeString(this.name);
        }

        public Shareable() {
        }

        protected Shareable(Parcel in) {
            this.shareableId = in.readLong();
            this.memorablesCount = in.readInt();
            // The prefix is read first so an array of the right size exists before readLongArray
            // fills it. That call reads its own length and expects it to match this array.
            int memorableIdsLen = in.readInt();
            // A length of 0 still creates an empty array, so only the -1 marker leaves
            // memorableIds null.
            if (memorableIdsLen > -1) {
                this.memorableIds = new long[memorableIdsLen];
                in.readLongArray(this.memorableIds);
            }
            this.name = in.readString();
        }

        public static final Creator<Shareable> CREATOR = new Creator<Shareable>() {
            public Shareable createFromParcel(Parcel source) {
                return new Shareable(source);
            }

            public Shareable[] newArray(int size) {
                return new Shareable[size];
            }
        };

        public long[] getMemorableIds() {
            return memorableIds;
        }

        public long getShareableId() {
            return shareableId;
        }
    }
}
