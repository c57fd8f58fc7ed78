/*
 * Represents a received share invitation parsed by Gson: the shareable type, an accept token, a
 * user and the shared item. An album and memorables are attached later through setters. It
 * implements Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor must write and read fields in exactly the same order, and the nested Shareable
 * follows the same rule for its own fields.
 */
package com.dorvevo.evernet.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvevo.model.Album;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShareInvitation implements Parcelable{

    @SerializedName("shareable_type")
    String shareableType;

    @SerializedName("accept_token")
    String acceptToken;

    @SerializedName("user")
    User user;

    @SerializedName("shareable")
    Shareable shareable;

    /**
     * These two fields have no SerializedName and are filled through setAlbum and setMemorables.
     */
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

    public void setAlbum( Album album ) {
        this.album = album;
    }

    public void setMemorables( List<Memorable> memorables ) {
        this.memorables = memorables;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( shareableType );
        dest.writeString( acceptToken );
        // user, shareable and album are written as Parcelables, so each may be null and is
        // restored as null.
        dest.writeParcelable( user, flags );
        dest.writeParcelable( shareable, flags );
        dest.writeParcelable( album, flags );
        // A null list and an empty list are written the same way, and the reading constructor
        // turns both back into null.
        dest.writeTypedList( memorables );
    }

    public static class Shareable implements Parcelable {

        @SerializedName("id")
        long id;

        @SerializedName("memorables_count")
        int memorablesCount;

        /**
         * Null when the JSON has no memorable_ids; writeToParcel encodes that case as a length of
         * -1.
         */
        @SerializedName("memorable_ids")
        long[] memorableIds;

        @SerializedName("name")
        String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            dest.writeLong( id );
            dest.writeInt( memorablesCount );
            // A length is written before the array so the reader knows whether to allocate one; -1
            // marks null and 0 marks an empty array.
            if ( memorableIds == null ) {
                dest.writeInt( -1 );
            } else {
                dest.writeInt( memorableIds.length );
                dest.writeLongArray( memorableIds );
            }
            dest.writeString( name );
        }

        public Shareable() {}

        /**
         * Returns the same value as getId; the shareable id serves as the album id.
         */
        public long getAlbumId() {
            return id;
        }

        public long[] getIds() {
            return memorableIds;
        }

        protected Shareable( Parcel in ) {
            this.id = in.readLong();
            this.memorablesCount = in.readInt();
            int memorableIdCount = in.readInt();
            // readLongArray needs an array of exactly the length written, so the array is
            // allocated from the stored count; with -1 the field stays null.
            if ( memorableIdCount > -1 ) {
                this.memorableIds = new long[memorableIdCount];
                in.readLongArray( this.memorableIds );
            }
            this.name = in.readString();
        }

        public static final Creator<Shareable> CREATOR = new Creator<Shareable>() {
            @Override
            public Shareable createFromParcel( Parcel source ) {return new Shareable( source );}

            @Override
            public Shareable[] newArray( int size ) {return new Shareable[size];}
        };

        public long[] getMemorableIds() {
            return memorableIds;
        }

        public long getId() {
            return id;
        }
    }

    public ShareInvitation() {}

    /**
     * The read order here mirrors writeToParcel; swapping any read would misassign every later
     * value.
     */
    protected ShareInvitation( Parcel in ) {
        this.shareableType = in.readString();
        this.acceptToken = in.readString();
        this.user = in.readParcelable( User.class.getClassLoader() );
        this.shareable = in.readParcelable( Shareable.class.getClassLoader() );
        this.album = in.readParcelable( Album.class.getClassLoader() );
        this.memorables = new ArrayList<>();
        in.readTypedList( memorables, Memorable.CREATOR );
        if ( memorables.isEmpty() ) {
            memorables = null;
        }
    }

    public static final Creator<ShareInvitation> CREATOR = new Creator<ShareInvitation>() {
        @Override
        public ShareInvitation createFromParcel( Parcel source ) {return new ShareInvitation( source );}

        @Override
        public ShareInvitation[] newArray( int size ) {return new ShareInvitation[size];}
    };
}
