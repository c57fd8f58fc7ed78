/*
 * Models a feed story that Gson reads from JSON and that Android passes between components as a
 * Parcelable, with nested Header, Content, DataItem and Actionable types for its title and date,
 * its list of items and its target. Gson maps fields through @SerializedName, and fields marked
 * serialize = false are read from JSON but not written back. In every class here, the parcel
 * writes in writeToParcel and the reads in the Parcel constructor must stay in the same order,
 * field for field. Sorting goes from compareTo into compareByDate, which needs header.date on both
 * stories, and hasCoverPhoto is the check to make before calling getCoverPhotoId.
 */
package com.dorvevo.evermodels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public final class Story implements Parcelable, Comparable {

    /**
     * Rebuilds a story through the protected Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Story> CREATOR = new Parcelable.Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel source) {
            return new Story(source);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[ size ];
        }
    };

    public long numericId;
    @Expose @SerializedName( "id" )
    public String storyId;
    @Expose @SerializedName( "type" )
    public String storyType;
    @Expose @SerializedName( "tint_color" )
    public String tintColor;
    public boolean hasDisplayableContent;
    /**
     * Filled from JSON but never written back by Gson; it stays -1 until JSON or a parcel supplies
     * a value.
     */
    @Expose(deserialize = true, serialize = false) @SerializedName( "actorId" )
    public long actorId = -1L;
    @SerializedName( "isNux" )
    public boolean isNux;
    @Expose @SerializedName( "header" )
    public Header header;
    @Expose @SerializedName( "content" )
    public Content content;
    /**
     * toString prints this as null while it still holds the -1 default.
     */
    @Expose(deserialize = true, serialize = false) @SerializedName( "modifiedAt" )
    public long modifiedAt = -1L;

    @Expose @SerializedName( "actor" )
    public User actor;
    @Expose @SerializedName( "actionable" )
    public Actionable actionable;
    @Expose @SerializedName( "actionable_type" )
    public String actionableType;
    /**
     * Not written to the parcel, and neither are actor and actionable, so a story rebuilt from a
     * parcel has all three null.
     */
    @Expose(deserialize = true, serialize = false)
    public Album album;

    public Date createdAt;

    /**
     * Casts without a type check, so an argument that is not a Story throws ClassCastException;
     * the ordering itself comes from compareByDate.
     */
    @Override
    public int compareTo( Object another )
    {
        return compareByDate((Story) another);
    }

    public Story()
    {
    }

    /**
     * The reads must match writeToParcel in type and order. A null createdAt was written as 0L, so
     * it comes back as a Date at epoch 0, not as null.
     */
    protected Story( Parcel in )
    {
        this.numericId = in.readLong();
        this.storyId = in.readString();
        this.storyType = in.readString();
        this.tintColor = in.readString();
        this.actionableType = in.readString();
        this.hasDisplayableContent = in.readByte() != 0;
        this.actorId = in.readLong();
        this.isNux = in.readByte() != 0;
        this.header = in.readParcelable( Header.class.getClassLoader() );
        this.content = in.readParcelable( Content.class.getClassLoader() );
        this.modifiedAt = in.readLong();
        this.createdAt = new Date( in.readLong() );
    }

    /**
     * Throws NullPointerException when header is null.
     */
    public Date getHeaderDate()
    {
        return header.date;
    }

    /**
     * Checks each link from content down to the first item's cover photo, so a story with no
     * items, or with a cover id of 0 or less, reports no cover.
     */
    public boolean hasCoverPhoto()
    {
        return content != null &&
                content.items != null &&
                content.items.size() > 0 &&
                content.items.get( 0 ).coverPhoto != null &&
                content.items.get( 0 ).coverPhoto.itemId > 0;
    }

    /**
     * Follows the same chain without guards; call it only after hasCoverPhoto returns true.
     */
    public long getCoverPhotoId()
    {
        return content.items.get( 0 ).coverPhoto.itemId;
    }

    /**
     * Puts later stories first. For example, this at 1000 ms and another at 2000 ms gives 1,
     * placing this story after the other; swapped, the result is -1. Both stories need a non-null
     * header and header.date, and on equal times a non-null storyType.
     */
    public int compareByDate( Story another )
    {
        int result = -1;
        long anotherDateTime = another.header.date.getTime();
        long thisDateTime = this.header.date.getTime();

        // On equal timestamps, a "first_throwback" story on this side returns 1 and moves after
        // the other; on the other side the result is -1; otherwise it is 0.
        if(thisDateTime == anotherDateTime )
        {
            String thisType = this.storyType;
            String anotherType = another.storyType;
            if ( thisType.equals("first_throwback")) {
                result = 1;
            }
            else if ( anotherType.equals("first_throwback"))
            {
                result = -1;
            }
            else
            {
                result = 0;
            }
        }
        else
        {
            // Reached only when the times differ, so >= acts as >; when this story is the later
            // one, the default -1 stands.
            if( anotherDateTime >= thisDateTime )
            {
                result = 1;
            }
        }

        return result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. header and content go in as nested
     * parcelables and may be null, and a null createdAt becomes 0L.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeLong( this.numericId );
        dest.writeString( this.storyId );
        dest.writeString( this.storyType );
        dest.writeString( this.tintColor );
        dest.writeString( this.actionableType );
        dest.writeByte( this.hasDisplayableContent ? ( byte ) 1 : ( byte ) 0 );
        dest.writeLong( this.actorId );
        dest.writeByte( this.isNux ? ( byte ) 1 : ( byte ) 0 );
        dest.writeParcelable( this.header, flags );
        dest.writeParcelable( this.content, flags );
        dest.writeLong( this.modifiedAt );
        dest.writeLong( this.createdAt == null ? 0L : this.createdAt.getTime() );
    }

    /**
     * Equality uses only storyId and storyType, the same fields hashCode uses.
     */
    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        Story story = ( Story ) o;

        // storyId and storyType on this side must be non-null, or equals throws
        // NullPointerException.
        return storyId.equals( story.storyId ) && storyType.equals( story.storyType );
    }

    @Override
    public int hashCode()
    {
        // Combines the same two fields as equals and counts null as 0, so equal stories get equal
        // hashes.
        int result = storyId != null ? storyId.hashCode() : 0;
        result = 31 * result + ( storyType != null ? storyType.hashCode() : 0 );
        return result;
    }

    @Override
    public String toString()
    {
        // Checks header, content and the cover chain so that a partly filled story still prints.
        return "Story{" +
                "storyId='" + storyId + '\'' +
                ", type='" + storyType + '\'' +
                ", tintColor='" + tintColor + '\'' +
                ", hasDisplayableContent=" + hasDisplayableContent +
                ", title =" + ( header == null ? null : header.title ) +
                ", onDate =" + ( header == null ? null : header.date ) +
                ", url =" + ( content == null ? null : content.url ) +
                ", cover_photo =" + ( hasCoverPhoto() ? getCoverPhotoId() : null ) +
                ", modifiedAt=" + ( modifiedAt == -1L ? null : new Date( modifiedAt ) ) +
                '}';
    }

    /**
     * Title and date of a story; compareByDate and getHeaderDate read this date.
     */
    public static final class Header implements Parcelable
    {
        @Expose @SerializedName( "title" )
        public String title;
        @Expose @SerializedName( "date" )
        public Date date;

        public Header()
        {
        }

        /**
         * Reads the title, then the date in milliseconds, in the order writeToParcel wrote them.
         */
        protected Header( Parcel in )
        {
            this.title = in.readString();
            this.date = new Date( in.readLong() );
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags )
        {
            dest.writeString( this.title );
            // Calls getTime on date, so date must be non-null when a header is parceled.
            dest.writeLong( this.date.getTime() );
        }

        public static final Parcelable.Creator<Header> CREATOR = new Parcelable.Creator<Header>()
        {
            @Override
            public Header createFromParcel( Parcel source )
            {
                return new Header( source );
            }

            @Override
            public Header[] newArray( int size )
            {
                return new Header[ size ];
            }
        };
    }

    /**
     * Body of a story: its content type, count, item list, url and two labels.
     */
    public static final class Content implements Parcelable
    {
        @Expose @SerializedName( "type" )
        public String contentType;
        /**
         * Stored as given from JSON "count"; it is not derived from items.
         */
        @Expose @SerializedName( "count" )
        public int itemCount;
        @Expose @SerializedName( "data" )
        public List<DataItem> items;
        @Expose @SerializedName( "url" )
        public String url;
        @Expose @SerializedName( "body_label" )
        public String bodyLabel;
        @Expose @SerializedName( "action_label" )
        public String actionLabel;

        public Content()
        {
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags )
        {
            dest.writeString( this.contentType );
            dest.writeInt( this.itemCount );
            // writeTypedList writes each item through its own writeToParcel, and a null list is
            // written as a marker that createTypedArrayList reads back as null.
            dest.writeTypedList( this.items );
            dest.writeString( this.url );
            dest.writeString( this.bodyLabel );
            dest.writeString( this.actionLabel );
        }

        protected Content( Parcel in )
        {
            this.contentType = in.readString();
            this.itemCount = in.readInt();
            // Must come after itemCount and before url to match the write order.
            this.items = in.createTypedArrayList( DataItem.CREATOR );
            this.url = in.readString();
            this.bodyLabel = in.readString();
            this.actionLabel = in.readString();
        }

        public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>()
        {
            @Override
            public Content createFromParcel( Parcel source )
            {
                return new Content( source );
            }

            @Override
            public Content[] newArray( int size )
            {
                return new Content[ size ];
            }
        };

    }

    /**
     * One item of a story's content. coverPhoto is itself a DataItem, so an item can hold a nested
     * cover item.
     */
    public static final class DataItem implements Parcelable
    {
        @Expose @SerializedName( "id" )
        public long itemId;
        @Expose @SerializedName( "name" )
        public String name;
        @Expose @SerializedName( "started_at" )
        public Date startedAt;
        @Expose @SerializedName( "ended_at" )
        public Date endedAt;
        /**
         * memorablesCount, userId and aspectRatio default to -1 until JSON or a parcel sets them.
         */
        @Expose @SerializedName( "memorables_count" )
        public int memorablesCount = -1;
        @Expose @SerializedName( "cover_photo" )
        public DataItem coverPhoto;
        @Expose @SerializedName( "user_id" )
        public long userId = -1L;
        @Expose @SerializedName( "status" )
        public String status;
        @Expose @SerializedName( "type" )
        public String itemType;
        @Expose @SerializedName( "has_edit" )
        public boolean hasEdit;
        @Expose @SerializedName( "has_active_asset" )
        public boolean hasActiveAsset;
        @Expose @SerializedName( "captured_at" )
        public Date capturedAt;
        @Expose @SerializedName( "original_asset_quickhash" )
        public String originalAssetQuickhash;
        @Expose @SerializedName( "original_asset_md5" )
        public String originalAssetMd5;
        @Expose @SerializedName( "aspect_ratio" )
        public float aspectRatio = -1f;
        @Expose @SerializedName( "user" )
        public User user;

        public DataItem()
        {
        }

        /**
         * Dates that were written as 0L for null come back as Date objects at epoch 0 rather than
         * as null.
         */
        protected DataItem( Parcel in )
        {
            this.itemId = in.readLong();
            this.name = in.readString();
            this.startedAt = new Date( in.readLong() );
            this.endedAt = new Date( in.readLong() );
            this.memorablesCount = in.readInt();
            // Reads a nested DataItem or null, which in turn reads its own coverPhoto the same
            // way.
            this.coverPhoto = in.readParcelable( DataItem.class.getClassLoader() );
            this.userId = in.readLong();
            this.status = in.readString();
            this.itemType = in.readString();
            this.hasEdit = in.readByte() != 0;
            this.hasActiveAsset = in.readByte() != 0;
            this.capturedAt = new Date( in.readLong() );
            this.originalAssetQuickhash = in.readString();
            this.originalAssetMd5 = in.readString();
            this.aspectRatio = in.readFloat();
            this.user = in.readParcelable( User.class.getClassLoader() );
        }

        /**
         * Checks the id, name, start and end dates and cover photo.
         *
         * @return true if all the required fields are accounted for
         */
        public boolean isValid()
        {
            // Example: a startedAt that was null before a parcel trip comes back as Date(0), fails
            // getTime() > 0, and makes the item invalid.
            return itemId > 0 &&
                    !TextUtils.isEmpty( name ) &&
                    startedAt != null &&
                    startedAt.getTime() > 0 &&
                    endedAt != null &&
                    endedAt.getTime() > 0 &&
                    coverPhoto != null &&
                    coverPhoto.itemId > 0;
        }

        /**
         * The conditions for an item to be ready as the original asset of a memorable.
         *
         * @return true if all the required fields are accounted for
         */
        public boolean isOriginalAssetReady()
        {
            // Needs a positive id, a capture time after epoch and a non-empty quickhash; md5 and
            // aspectRatio are not checked.
            return itemId > 0 &&
                    capturedAt != null &&
                    capturedAt.getTime() > 0 &&
                    !TextUtils.isEmpty( originalAssetQuickhash );
        }

        /**
         * The returned item carries only the id; every other field keeps its default, which is -1
         * for memorablesCount, userId and aspectRatio and null or false for the rest.
         */
        public static DataItem withId( long id )
        {
            DataItem dataItem = new DataItem();
            dataItem.itemId = id;
            return dataItem;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Writes in the order the Parcel constructor reads: null dates become 0L, and each boolean
         * becomes one byte.
         */
        @Override
        public void writeToParcel( Parcel dest, int flags )
        {
            dest.writeLong( this.itemId );
            dest.writeString( this.name );
            dest.writeLong( this.startedAt == null ? 0L : this.startedAt.getTime() );
            dest.writeLong( this.endedAt == null ? 0L : this.endedAt.getTime() );
            dest.writeInt( this.memorablesCount );
            dest.writeParcelable( this.coverPhoto, flags );
            dest.writeLong( this.userId );
            dest.writeString( this.status );
            dest.writeString( this.itemType );
            dest.writeByte( this.hasEdit ? ( byte ) 1 : ( byte ) 0 );
            dest.writeByte( this.hasActiveAsset ? ( byte ) 1 : ( byte ) 0 );
            dest.writeLong( this.capturedAt == null ? 0L : this.capturedAt.getTime() );
            dest.writeString( this.originalAssetQuickhash );
            dest.writeString( this.originalAssetMd5 );
            dest.writeFloat( this.aspectRatio );
            // Written as a nested parcelable and read back with User's class loader.
            dest.writeParcelable( this.user, flags );
        }

        public static final Parcelable.Creator<DataItem> CREATOR = new Parcelable.Creator<DataItem>()
        {
            @Override
            public DataItem createFromParcel( Parcel source )
            {
                return new DataItem( source );
            }

            @Override
            public DataItem[] newArray( int size )
            {
                return new DataItem[ size ];
            }
        };
    }

    /**
     * Only filled from JSON; it is not Parcelable, and Story does not write it to parcels.
     */
    public static final class Actionable {
        @Expose @SerializedName( "id" )
        public long actionableId;
    }

}
