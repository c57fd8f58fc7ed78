/*
 * Holds one photo or video and moves it between forms. Gson reads and writes the annotated fields,
 * the Parcel constructor and writeToParcel carry every field in one fixed order, and Builder fills
 * a new instance field by field. Identity rests on the server id, falling back to the quick hash
 * before upload, and equals and hashCode share that rule.
 */
package com.dorvevo.evermodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvevo.model.MemorableType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A photo or video of the older model: filled from JSON, batches, the media store and parcels.
 * Flags are shorts where 1 means true; uploadStatus is local only.
 */
public class Memorable implements Parcelable {

    /**
     * Local id, separate from the server id in memorableId; DontSend keeps it out of uploads.
     */
    @DontSend
    long id;

    /**
     * The server id, sent and read under the JSON key id; equals and hashCode treat 0 as not yet
     * assigned.
     */
    @Expose @SerializedName("id")
    long memorableId;

    /**
     * serialize = false marks the field as read from server JSON but not written back; the other
     * fields below with the same setting follow this rule.
     */
    @Expose(serialize = false) @SerializedName("user_id")
    long userId;

    @Expose @SerializedName("type")
    String memorableType;

    /**
     * The reverse: marked to be written to JSON but not read from it, so its value comes from
     * setCapturedAt or the Builder.
     */
    @Expose(deserialize = false) @SerializedName("captured_at")
    long capturedAt;

    /**
     * Starts at -1 rather than 0 when no value has been set; DontSend keeps it out of uploads.
     */
    @DontSend
    long updatedAt = -1;

    @Expose(serialize = false) @SerializedName("video_duration")
    long videoDuration;

    @Expose(serialize = false) @SerializedName("favorite_count")
    short favoriteCount;

    /**
     * Has no SerializedName, so Gson's naming policy derives the JSON key from the field name.
     */
    @Expose(serialize = false)
    String bucketName;

    @Expose @SerializedName("longitude")
    float longitude;

    @Expose @SerializedName("latitude")
    float latitude;

    @Expose @SerializedName("aspect_ratio")
    float aspectRatio;

    @Expose(serialize = false)
    String localAssetURL;

    /**
     * Both sent and read, whereas the local asset URL above is only read.
     */
    @Expose @SerializedName("edited_asset_url")
    String editedAssetURL;

    @Expose(serialize = false) @SerializedName("has_active_asset")
    short hasActiveAsset;

    @Expose(serialize = false) @SerializedName("has_original_asset")
    short hasOriginalAsset;

    @Expose(serialize = false) @SerializedName("original_asset_file_size")
    long originalAssetFileSize;

    @Expose(serialize = false) @SerializedName("original_asset_height")
    short originalAssetHeight;

    @Expose(serialize = false) @SerializedName("original_asset_width")
    short originalAssetWidth;

    @Expose(serialize = false) @SerializedName("has_edit")
    short hasEdits;

    /**
     * Sent to the server and, while memorableId is 0, used by equals as the identity.
     */
    @Expose @SerializedName("original_asset_quickhash")
    String originalAssetQuickHash;

    @Expose @SerializedName("source")
    String imageSource;

    @Expose(serialize = false)
    short isHidden;

    /**
     * Embedded owner; when present, getOwnerId takes it over userId.
     */
    @Expose(serialize = false) @SerializedName("user")
    User user;

    /**
     * Local upload state, set through the Builder and never sent.
     */
    @DontSend
    short uploadStatus;

    public Memorable() {
    }

    public long getId() { return id; }

    public long getMemorableId() { return memorableId; }

    /**
     * Setting a non-zero id switches equals and hashCode from the quick hash to the id.
     */
    public void setMemorableId(long memorableId) { this.memorableId = memorableId; }

    public long getUserId() { return userId; }

    /**
     * The owner is the embedded user when the server sent one, else userId.
     */
    public long getOwnerId() { return user != null ? user.userId : userId; }

    public User getUser() { return user; }

    public String getMemorableType() { return memorableType; }

    /**
     * True only when memorableType equals the string form of MemorableType.VIDEO; a null type
     * gives false.
     */
    public boolean isVideo() { return MemorableType.VIDEO.toString().equals(memorableType); }

    public long getCapturedAt() { return capturedAt; }

    public void setCapturedAt(long capturedAt) { this.capturedAt = capturedAt; }

    public long getUpdatedAt() { return updatedAt; }

    public long getVideoDuration() { return videoDuration; }

    public void setVideoDuration(long videoDuration) { this.videoDuration = videoDuration; }

    public short getFavoriteCount() { return favoriteCount; }

    public String getBucketName() { return bucketName; }

    public float getLongitude() { return longitude; }

    public float getLatitude() { return latitude; }

    public float getAspectRatio() { return aspectRatio; }

    public String getLocalAssetURL() { return localAssetURL; }

    public String getEditedAssetURL() { return editedAssetURL; }

    /**
     * Only exactly 1 counts as true; any other value, such as 2, reads as false.
     */
    public boolean hasActiveAsset() { return hasActiveAsset == 1; }

    public void setHasActiveAsset(boolean hasActiveAsset) { this.hasActiveAsset = (short) (hasActiveAsset ? 1 : 0); }

    public boolean hasOriginalAsset() { return hasOriginalAsset == 1; }

    public void setHasOriginalAsset(boolean hasOriginalAsset) { this.hasOriginalAsset = (short) (hasOriginalAsset ? 1 : 0); }

    public long getOriginalAssetFileSize() { return originalAssetFileSize; }

    public short getOriginalAssetHeight() { return originalAssetHeight; }

    public short getOriginalAssetWidth() { return originalAssetWidth; }

    public short getHasEdits() { return hasEdits; }

    public String getOriginalAssetQuickHash() { return originalAssetQuickHash; }

    public String getImageSource() { return imageSource; }

    public short getIsHidden() { return isHidden; }

    /**
     * Same rule as hasActiveAsset, while getIsHidden returns the raw short.
     */
    public boolean isHidden() { return isHidden == 1; }

    public void setIsHidden(short isHidden) { this.isHidden = isHidden; }

    public short getUploadStatus() { return uploadStatus; }

    /**
     * Shorts travel as ints and are narrowed back with a cast. A new field must be added at the
     * same position here and in writeToParcel, or every later value is read into the wrong field.
     */
    protected Memorable(Parcel in) {
        id = in.readLong();
        memorableId = in.readLong();
        userId = in.readLong();
        memorableType = in.readString();
        capturedAt = in.readLong();
        updatedAt = in.readLong();
        videoDuration = in.readLong();
        favoriteCount = (short) in.readInt();
        bucketName = in.readString();
        longitude = in.readFloat();
        latitude = in.readFloat();
        aspectRatio = in.readFloat();
        localAssetURL = in.readString();
        editedAssetURL = in.readString();
        hasActiveAsset = (short) in.readInt();
        hasOriginalAsset = (short) in.readInt();
        originalAssetFileSize = in.readLong();
        originalAssetHeight = (short) in.readInt();
        originalAssetWidth = (short) in.readInt();
        hasEdits = (short) in.readInt();
        originalAssetQuickHash = in.readString();
        imageSource = in.readString();
        isHidden = (short) in.readInt();
        // Passing User's class loader lets the nested parcelable be created; a null user written
        // by writeParcelable comes back as null.
        user = in.readParcelable(User.class.getClassLoader());
        uploadStatus = (short) in.readInt();
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(memorableId);
        dest.writeLong(userId);
        dest.writeString(memorableType);
        dest.writeLong(capturedAt);
        dest.writeLong(updatedAt);
        dest.writeLong(videoDuration);
        dest.writeInt(favoriteCount);
        dest.writeString(bucketName);
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeFloat(aspectRatio);
        dest.writeString(localAssetURL);
        dest.writeString(editedAssetURL);
        dest.writeInt(hasActiveAsset);
        dest.writeInt(hasOriginalAsset);
        dest.writeLong(originalAssetFileSize);
        dest.writeInt(originalAssetHeight);
        dest.writeInt(originalAssetWidth);
        dest.writeInt(hasEdits);
        dest.writeString(originalAssetQuickHash);
        dest.writeString(imageSource);
        dest.writeInt(isHidden);
        dest.writeParcelable(user, flags);
        dest.writeInt(uploadStatus);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<Memorable> CREATOR = new Creator<Memorable>() {
        @Override
        public Memorable createFromParcel(Parcel in) {
            return new Memorable(in);
        }

        @Override
        public Memorable[] newArray(int size) {
            return new Memorable[size];
        }
    };

    /**
     * Two memorables are the same when they have the same server id, or, before upload (id 0),
     * the same quick hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Memorable that = (Memorable) o;
        // When either side has a server id, ids alone decide: id 0 against id 7 is unequal even
        // when the quick hashes match.
        if (memorableId != 0 || that.memorableId != 0) {
            return memorableId == that.memorableId;
        }
        // With both ids 0, the two are equal only when the quick hash is non-null and matches, so
        // two unuploaded memorables without hashes are unequal to each other.
        return originalAssetQuickHash != null && originalAssetQuickHash.equals(that.originalAssetQuickHash);
    }

    @Override
    public int hashCode() {
        // Follows equals: when the id is set it uses the Long-style hash of the id (id 5 gives 5),
        // otherwise the quick hash's hash, or 0 when there is none.
        return memorableId != 0 ? (int) (memorableId ^ (memorableId >>> 32))
                : (originalAssetQuickHash != null ? originalAssetQuickHash.hashCode() : 0);
    }

    /**
     * Fills one Memorable through its package fields; boolean flags go through the same 0/1
     * setters the class uses.
     */
    public static class Builder {
        private final Memorable memorable = new Memorable();

        public Builder setMemorableId(long memorableId) { memorable.memorableId = memorableId; return this; }

        public Builder setUserId(long userId) { memorable.userId = userId; return this; }

        public Builder setMemorableType(String memorableType) { memorable.memorableType = memorableType; return this; }

        public Builder setCapturedAt(long capturedAt) { memorable.capturedAt = capturedAt; return this; }

        public Builder setVideoDuration(long videoDuration) { memorable.videoDuration = videoDuration; return this; }

        public Builder setBucketName(String bucketName) { memorable.bucketName = bucketName; return this; }

        public Builder setLongitude(float longitude) { memorable.longitude = longitude; return this; }

        public Builder setLatitude(float latitude) { memorable.latitude = latitude; return this; }

        public Builder setAspectRatio(float aspectRatio) { memorable.aspectRatio = aspectRatio; return this; }

        public Builder setLocalAssetURL(String localAssetURL) { memorable.localAssetURL = localAssetURL; return this; }

        public Builder setHasActiveAsset(boolean hasActiveAsset) { memorable.setHasActiveAsset(hasActiveAsset); return this; }

        public Builder setHasOriginalAsset(boolean hasOriginalAsset) { memorable.setHasOriginalAsset(hasOriginalAsset); return this; }

        public Builder setOriginalAssetFileSize(long size) { memorable.originalAssetFileSize = size; return this; }

        public Builder setOriginalAssetHeight(short height) { memorable.originalAssetHeight = height; return this; }

        public Builder setOriginalAssetWidth(short width) { memorable.originalAssetWidth = width; return this; }

        public Builder setHasEdits(short hasEdits) { memorable.hasEdits = hasEdits; return this; }

        public Builder setQuickHash(String quickHash) { memorable.originalAssetQuickHash = quickHash; return this; }

        public Builder setImageSource(String imageSource) { memorable.imageSource = imageSource; return this; }

        public Builder setIsHidden(short isHidden) { memorable.isHidden = isHidden; return this; }

        public Builder setUploadStatus(short uploadStatus) { memorable.uploadStatus = uploadStatus; return this; }

        /**
         * Returns the builder's single instance, so setter calls after build still change that
         * object, and a second build returns the same one.
         */
        public Memorable build() {
            return memorable;
        }
    }
}
