/*
 * Carries one memorable's metadata through three paths. Gson uses the @Expose flags to pick which
 * fields are sent, received or neither. Android Parcels write and read the fields in one fixed
 * order. MemorableGetResolver reads the fields from a content-provider cursor. New items come from
 * Builder, which copies its values through a private constructor. compareMemorable orders items
 * most recent first, by capture time and then memorableId, while equals and hashCode rest on a
 * fixed set of five identity fields.
 */
package com.dorvevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings( { "SimplifiableIfStatement", "unused" } )
public class Memorable implements Parcelable, Comparable
{
    // With Gson set to require @Expose, capture time is written to JSON but not read from it; the
    // serialize and deserialize flags steer every field below in the same way.
    @Expose(deserialize = false)
    @SerializedName( "captured_at" )
    long capturedAt;

    /**
     * Date at which this asset was last updated.  This value is not
     * provided by the server and is only set locally.
     */
    @Expose(deserialize = false, serialize = false)
    long updatedAt = -1;

    // Read from JSON but never written back, as with every field marked serialize = false.
    @Expose(serialize = false)
    @SerializedName( "video_duration" )
    long videoDuration;

    // Local only: never in JSON. It is filled from the cursor's modifiedAt column and kept across
    // Parcels.
    @Expose(deserialize = false, serialize = false)
    long modifiedAt;

    @Expose(deserialize = false)
    @SerializedName( "content_type" )
    String contentType;

    // Read from JSON. Builder has no setter for it, so a built item keeps 0.
    @Expose(serialize = false)
    @SerializedName( "favorite_count" )
    short favoriteCount;

    //region user fields
    @Expose(deserialize = false, serialize = false)
    @SerializedName( "user_id" )
    long userId;

    // Server id, read from the JSON id key. compareMemorable uses it to break ties in capture
    // time, and equals treats it as part of identity.
    @Expose(serialize = false)
    @SerializedName( "id" )
    long memorableId;

    // Sent and received under the JSON key type; isVideo matches it against the exact string
    // Video.
    @Expose
    @SerializedName( "type" )
    String memorableType;

    @Expose(serialize = false)
    String bucketName;
    //endregion

    //region location fields

    @Expose
    @SerializedName( "longitude" )
    float longitude;

    @Expose
    @SerializedName( "latitude" )
    float latitude;

    @Expose
    @SerializedName( "aspect_ratio" )
    float aspectRatio;

    //endregion

    //region asset fields

    @Expose(serialize = false)
    String localAssetUrl;

    // Local only and not written to the Parcel, so an item that passes through a Parcel loses it.
    @Expose(deserialize = false, serialize = false)
    String parentFolder;

    @Expose
    @SerializedName("edited_asset_uRL")
    String editedAssetUrl;

    // Flags like this one are stored as shorts in which 1 means true. The boolean getters test ==
    // 1, so any other value, for example 2, reads as false.
    @Expose(serialize = false)
    @SerializedName( "has_active_asset" )
    short hasActiveAsset;

    @Expose(serialize = false)
    @SerializedName( "has_original_asset" )
    short hasOriginalAsset;

    @Expose(serialize = false)
    @SerializedName("original_asset_file_size")
    long originalAssetFileSize;

    @Expose(serialize = false)
    @SerializedName("original_asset_height")
    short originalAssetHeight;

    @Expose(serialize = false)
    @SerializedName("original_asset_width")
    short originalAssetWidth;

    @Expose(serialize = false)
    @SerializedName("has_edit")
    short hasEdits;

    // compareMemorable compares this hash to spot the same content; MemorableGetResolver fills it
    // from the quickHash column.
    @Expose
    @SerializedName("original_asset_quickhash")
    String originalAssetQuickHash;

    @Expose
    @SerializedName("source")
    String source;

    // It has no @SerializedName, so Gson uses the field name isHidden as the JSON key, and the
    // same holds for canUpload.
    @Expose(serialize = false)
    short isHidden;

    // Kept as a raw Gson tree and left out of the Parcel, so it survives only JSON reads and
    // setExif.
    @Expose
    @SerializedName("exif")
    JsonObject exif;

    // Local row id from the cursor's _id column. Being transient, Gson skips it even without the
    // @Expose rules, yet it is still the first value written to the Parcel.
    @Expose(deserialize = false, serialize = false)
    transient long id;

    @Expose(serialize = false)
    short canUpload;

    //The current state of uploading of this memorable, this one doesn't get serialized
    private short uploadState = 0;

    // Capture time feeds compareMemorable, equals and hashCode, so changing it through the setter
    // below moves the item in sort order and changes its hash.
    public long getCapturedAt()
    {
        return capturedAt;
    }

    public void setCapturedAt(long capturedAt)
    {
        this.capturedAt = capturedAt;
    }

    public long getVideoDuration()
    {
        return videoDuration;
    }

    // Null-safe: a null type gives false, and the match is exact and case-sensitive.
    public boolean isVideo()
    {
        return "Video".equals( memorableType );
    }

    public long getUpdatedAt()
    {
        return updatedAt;
    }

    public long getUserId()
    {
        return userId;
    }

    public long getMemorableId()
    {
        return memorableId;
    }

    public String getMemorableType()
    {
        return memorableType;
    }

    public String getContentType()
    {
        return contentType;
    }

    public String getBucketName()
    {
        return bucketName;
    }

    public float getLongitude()
    {
        return longitude;
    }

    public float getLatitude()
    {
        return latitude;
    }

    public float getAspectRatio()
    {
        return aspectRatio;
    }

    public String getLocalAssetUrl()
    {
        return localAssetUrl;
    }

    public String getParentFolder()
    {
        return parentFolder;
    }

    public String getEditedAssetUrl()
    {
        return editedAssetUrl;
    }

    public boolean hasActiveAsset()
    {
        return hasActiveAsset == 1;
    }

    public boolean isHiddenFlag()
    {
        return isHidden == 1;
    }

    // Takes the raw short, unlike the boolean setters below, so a caller can store a value other
    // than 0 or 1, which isHiddenFlag then reads as false.
    public void setHidden( short hidden )
    {
        isHidden = hidden;
    }

    public boolean hasOriginalAsset()
    {
        return hasOriginalAsset == 1;
    }

    public long getOriginalAssetFileSize()
    {
        return originalAssetFileSize;
    }

    public short getOriginalAssetHeight()
    {
        return originalAssetHeight;
    }

    public short getOriginalAssetWidth()
    {
        return originalAssetWidth;
    }

    public boolean canUpload()
    {
        return canUpload == 1;
    }

    public short getHasEdits()
    {
        return hasEdits;
    }

    public String getOriginalAssetQuickHash()
    {
        return originalAssetQuickHash;
    }

    public String getSource()
    {
        return source;
    }

    public short getHiddenValue()
    {
        return isHidden;
    }

    public short getFavoriteCount()
    {
        return favoriteCount;
    }

    public void setHasActiveAsset( boolean hasActiveAsset )
    {
        this.hasActiveAsset = (short)( hasActiveAsset ? 1 : 0 );
    }

    public void setHasOriginalAsset( boolean hasOriginalAsset )
    {
        this.hasOriginalAsset = (short)( hasOriginalAsset ? 1 : 0 );
    }

    public void setCanUpload( boolean canUpload )
    {
        this.canUpload = (short)( canUpload ? 1 : 0 );
    }

    public void setLocalAssetUrl( String localAssetUrl )
    {
        this.localAssetUrl = localAssetUrl;
    }

    public void setParentFolder( String parentFolder )
    {
        this.parentFolder = parentFolder;
    }

    public void setExif( JsonObject exif )
    {
        this.exif = exif;
    }

    // memorableId is part of equals and hashCode, so change it only while the item is not a hash
    // key.
    public void setMemorableId(long memorableId)
    {
        this.memorableId = memorableId;
    }

    //endregion

    /**
     * Compare and determine if two Memorables records are equal based on timestamp of creation
     * and quick hash
     *
     * @return int flag indicating the result of the comparison
     */
    @Override
    public int compareTo(Object o)
    {
        // Raw Comparable: an argument that is not a Memorable throws ClassCastException, and null
        // throws NullPointerException as soon as compareMemorable reads its fields.
        return compareMemorable((Memorable)o);
    }

    // MemorableGetResolver uses this constructor and then sets each field itself; the field
    // initializers still leave updatedAt at -1.
    public Memorable()
    {

    }

    // Reads the values in exactly the order writeToParcel writes them; adding, removing or moving
    // one on either side shifts every later value. Fields that are never written come back at
    // their defaults: favoriteCount, parentFolder, the asset flags, height and width, hasEdits,
    // isHidden, exif, canUpload and uploadState.
    protected Memorable(Parcel in)
    {
        id = in.readLong();
        modifiedAt = in.readLong();
        capturedAt = in.readLong();
        updatedAt = in.readLong();
        videoDuration = in.readLong();
        contentType = in.readString();
        userId = in.readLong();
        memorableId = in.readLong();
        memorableType = in.readString();
        bucketName = in.readString();
        longitude = in.readFloat();
        latitude = in.readFloat();
        aspectRatio = in.readFloat();
        localAssetUrl = in.readString();
        editedAssetUrl = in.readString();
        originalAssetFileSize = in.readLong();
        originalAssetQuickHash = in.readString();
        source = in.readString();
    }

    // Android uses this to rebuild single items and arrays from a Parcel; it must stay public,
    // static and named CREATOR.
    public static final Creator<Memorable> CREATOR = new Creator<Memorable>()
    {
        @Override
        public Memorable createFromParcel(Parcel in)
        {
            return new Memorable(in);
        }

        @Override
        public Memorable[] newArray(int size)
        {
            return new Memorable[size];
        }
    };

    //region builder

    private Memorable( Builder builder )
    {
        // id, modifiedAt, updatedAt, editedAssetUrl and exif are not copied, so they keep 0, -1 or
        // null.
        capturedAt = builder.capturedAt;
        contentType = builder.contentType;
        memorableId = builder.userId;
        userId      = builder.userId2;
        memorableType = builder.memorableType;
        bucketName = builder.bucketName;
        longitude = builder.longitude;
        latitude = builder.latitude;
        aspectRatio = builder.aspectRatio;
        localAssetUrl = builder.localAssetUrl;
        parentFolder = builder.parentFolder;
        hasActiveAsset = builder.hasActiveAsset;
        hasOriginalAsset = builder.hasOriginalAsset;
        originalAssetFileSize = builder.originalAssetFileSize;
        originalAssetHeight = builder.originalAssetHeight;
        originalAssetWidth = builder.originalAssetWidth;
        hasEdits = builder.hasEdits;
        originalAssetQuickHash = builder.originalAssetQuickHash;
        source = builder.source;
        isHidden = builder.isHidden;
        favoriteCount = builder.favoriteCount;
        uploadState = builder.uploadState;
        videoDuration = builder.videoDuration;
        canUpload =  builder.canUpload;
    }

    //CHECKSTYLE:OFF
    public static class Builder
    {
        /**
         * The numbers that start at -1 keep that value unless their setter is called; every other
         * field starts at 0 or null.
         */
        private long capturedAt = -1;
        private String contentType;
        private long userId = -1;
        private long userId2 = -1;
        private String memorableType;
        private short favoriteCount;
        private String bucketName;
        private float longitude = -1;
        private float latitude = -1;
        private float aspectRatio = -1;
        private String localAssetUrl;
        private String parentFolder;
        private short hasActiveAsset;
        private short hasOriginalAsset;
        private short canUpload;
        private long originalAssetFileSize = -1;
        private short originalAssetHeight;
        private short originalAssetWidth;
        private short hasEdits;
        private String originalAssetQuickHash;
        private String source;
        private short isHidden;
        private short uploadState;
        private long videoDuration = -1;

        /**
         * Stores into userId2, which the private constructor copies into the item's userId.
         */
        public Builder setUserId( long userId )
        {
            this.userId2 = userId;
            return this;
        }

        public Builder setBucketName( String bucketName )
        {
            this.bucketName = bucketName;
            return this;
        }

        public Builder setCapturedAt( long capturedAt )
        {
            this.capturedAt = capturedAt;
            return this;
        }

        public Builder setMemorableType( String memorableType )
        {
            this.memorableType = memorableType;
            return this;
        }

        public Builder setAspectRatio( float aspectRatio )
        {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setLatitude( float latitude )
        {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude( float longitude )
        {
            this.longitude = longitude;
            return this;
        }

        public Builder setLocalAssetUrl( String localAssetUrl )
        {
            this.localAssetUrl = localAssetUrl;
            return this;
        }

        public Builder setParentFolder( String parentFolder )
        {
            this.parentFolder = parentFolder;
            return this;
        }

        /**
         * Uses the same packing as the item's setters: true becomes 1 and false becomes 0.
         */
        public Builder setCanUpload(boolean canUpload)
        {
            this.canUpload = (short)(canUpload ? 1 : 0);
            return this;
        }

        public Builder setOriginalAssetFileSize(long originalAssetFileSize)
        {
            this.originalAssetFileSize = originalAssetFileSize;
            return this;
        }

        public Builder setOriginalAssetHeight(short originalAssetHeight)
        {
            this.originalAssetHeight = originalAssetHeight;
            return this;
        }

        public Builder setOriginalAssetWidth(short originalAssetWidth)
        {
            this.originalAssetWidth = originalAssetWidth;
            return this;
        }

        public Builder setOriginalAssetQuickHash(String originalAssetQuickHash)
        {
            this.originalAssetQuickHash = originalAssetQuickHash;
            return this;
        }

        public Builder setSource(String source)
        {
            this.source = source;
            return this;
        }

        public Builder setUploadState( short uploadState )
        {
            this.uploadState = uploadState;
            return this;
        }

        public Builder setVideoDuration(long videoDuration)
        {
            this.videoDuration = videoDuration;
            return this;
        }

        public Builder setContentType(String contentType)
        {
            this.contentType = contentType;
            return this;
        }

        /**
         * Each call returns a new Memorable, so one Builder can make several items from the same
         * values.
         */
        public Memorable build()
        {
            return new Memorable( this );
        }
    }
    //CHECKSTYLE:ON
    //endregion

    //region compare and equals methods

    private boolean isBlank( final CharSequence cs )
    {
        // Only null and empty strings count as blank; a string made only of spaces does not.
        return cs == null || cs.length() == 0;
    }

    /**
     * Compare and determine if two Memorables records are equal based on timestamp of creation
     * and quick hash.
     *
     * @param memorable the object to compare against
     * @return
     *    -1  ==> If they do not share the same capture date and quickhash, and this one
     *            is more recent.
     *    0   ==> If the two Memorables are actually the same Memorable (are the same memorableId)
     *            or they share a capture date and quick hash
     *    1   ==> If they do not share the same capture date and quick hash, and this one
     *            is less recent.
     */
    public int compareMemorable( Memorable memorable )
    {
        // Starts at -1, meaning this item sorts first, and changes only when the other item is
        // more recent or the two match.
        int result = -1;

        // Example: this capturedAt 200 against the other's 100 gives -1, and 100 against 200 gives
        // 1. Equal times with hashes h1 and h1 give 0 even when the memorableIds differ. Equal
        // times with blank hashes and ids 5 (this) and 7 give 1, while 7 against 5 gives -1.
        if ( this.capturedAt == memorable.capturedAt )
        {
            // if both quick hashes are not blank and
            // they are the same then you know that
            // the two memorables record the same content
            if ( !isBlank( memorable.originalAssetQuickHash ) &&
                    !isBlank( this.originalAssetQuickHash ) &&
                    this.originalAssetQuickHash.equals( memorable.originalAssetQuickHash ))
            {
                // Same content wins over the memorableId checks below: equal capture time plus an
                // equal non-empty hash always gives 0.
                result = 0;
            }
            else if ( memorable.memorableId > this.memorableId )
            {
                //the other memorable is more recent
                result = 1;
            }
            else if ( memorable.memorableId == this.memorableId )
            {
                //these are the same memorable
                result = 0;
            }
        }
        //else if this memorable is more recent no action is needed
        else if ( memorable.capturedAt > this.capturedAt )
        {
            result = 1;
        }

        return result;
    }

    @Override
    public boolean equals( final Object o )
    {
        if ( this == o )
        {
            return true;
        }

        // Uses getClass and not instanceof, so an instance of a subclass never equals a plain
        // Memorable.
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        final Memorable memorable = (Memorable) o;

        // Identity is capture time, user, memorableId, type and quick hash. The local id, asset
        // paths and flags do not count, and hashCode uses the same five fields so that equal items
        // hash alike.
        if ( capturedAt != memorable.capturedAt )                       return false;
        if ( userId != memorable.userId )                               return false;
        if ( memorableId != memorable.memorableId )                     return false;
        if ( memorableType != null ? !memorableType.equals( memorable.memorableType ) : memorable.memorableType != null )
        {
            return false;
        }

        // Two null hashes are equal, but a null hash against a value is not.
        return !( originalAssetQuickHash != null
                ? !originalAssetQuickHash.equals( memorable.originalAssetQuickHash )
                : memorable.originalAssetQuickHash != null );

    }

    @Override
    public int hashCode()
    {
        // Folds the high 32 bits of each long into its low 32, as Long.hashCode does; for example,
        // capturedAt 5 gives 5.
        int result = (int)( capturedAt ^ ( capturedAt >>> 32 ) );
        result = 31 * result + (int)( userId ^ ( userId  >>> 32) );
        result = 31 * result + (int)( memorableId ^ ( memorableId >>> 32 ) );
        result = 31 * result + ( memorableType != null ? memorableType.hashCode() : 0 );
        result = 31 * result + ( originalAssetQuickHash != null ? originalAssetQuickHash.hashCode() : 0 );
        return result;
    }

    // Leaves out source, exif, parentFolder, videoDuration, canUpload and uploadState, so two
    // items that differ only in those fields print the same.
    @Override
    public String toString()
    {
        return "Memorable{" +
                "id=" + id +
                ", capturedAt='" + capturedAt + "\'" +
                ", updatedAt='" + updatedAt + "\'" +
                ", modifiedAt='" + modifiedAt + "\'" +
                ", userId=" + userId +
                ", memorableId=" + memorableId +
                ", memorableType=" + memorableType +
                ", contentType=" + contentType +
                ", bucketName='" + bucketName + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", aspectRatio=" + aspectRatio +
                ", localAssetURL='" + localAssetUrl + '\'' +
                ", editedAssetURL='" + editedAssetUrl + '\'' +
                ", hasActiveAsset=" + hasActiveAsset +
                ", hasOriginalAsset=" + hasOriginalAsset +
                ", originalAssetFileSize=" + originalAssetFileSize +
                ", originalAssetHeight=" + originalAssetHeight +
                ", originalAssetWidth=" + originalAssetWidth +
                ", hasEdits=" + hasEdits +
                ", originalAssetQuickHash='" + originalAssetQuickHash + '\'' +
                ", isHidden=" + isHidden +
                ", favoriteCount=" + favoriteCount +
                '}';
    }
    //endregion

    @Override
    public int describeContents()
    {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the Memorable(Parcel) constructor one for one, starting with
        // the local id.
        dest.writeLong(id);
        dest.writeLong(modifiedAt);
        dest.writeLong(capturedAt);
        dest.writeLong(updatedAt);
        dest.writeLong(videoDuration);
        dest.writeString(contentType);
        dest.writeLong(userId);
        dest.writeLong(memorableId);
        dest.writeString(memorableType);
        dest.writeString(bucketName);
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeFloat(aspectRatio);
        dest.writeString(localAssetUrl);
        dest.writeString(editedAssetUrl);
        dest.writeLong(originalAssetFileSize);
        dest.writeString( originalAssetQuickHash );
        dest.writeString( source );
    }

}
