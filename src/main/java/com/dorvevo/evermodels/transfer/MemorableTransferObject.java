/*
 * Holds one memorable item's metadata, which can be filled four ways: by Gson from JSON, by the
 * Builder, by fromDataItem from a Story.DataItem, or from a Parcel. When Gson honours @Expose, the
 * flags make traffic one-way for most fields: capturedAt is only written, id, the has-flags,
 * isHidden and user are only read, and userId is skipped both ways. Boolean flags are stored as
 * shorts where 1 means true. Equality and hashing use only the identifying fields, and favorites
 * is never parceled.
 */
package com.dorvevo.evermodels.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvevo.model.Favorite;
import com.dorvevo.evermodels.Story;
import com.dorvevo.evermodels.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemorableTransferObject implements Parcelable {

    /**
     * deserialize = false means a captured_at value in a response is ignored, so this keeps
     * whatever the object was built with.
     */
    @SerializedName("captured_at") @Expose(deserialize = false)
    long capturedAt;

    /**
     * Excluded in both directions, so it only gets a value from the Builder, fromDataItem or a
     * Parcel.
     */
    @SerializedName("user_id") @Expose(deserialize = false, serialize = false)
    long userId;

    @SerializedName("id") @Expose(serialize = false)
    long memorableId;

    @SerializedName("type") @Expose
    String memorableType;

    @SerializedName("aspect_ratio") @Expose
    float aspectRatio;

    /**
     * Read by getHasActiveAsset as true only when exactly 1, so any other value, 2 included,
     * counts as false.
     */
    @SerializedName("has_active_asset") @Expose(serialize = false)
    short hasActiveAsset;

    @SerializedName("has_original_asset") @Expose(serialize = false)
    short hasOriginalAsset;

    @SerializedName("has_edit") @Expose(serialize = false)
    short hasEdit;

    @SerializedName("original_asset_quickhash") @Expose
    String originalAssetQuickHash;

    /**
     * Has no SerializedName, so under Gson's default naming the JSON key is the field name
     * isHidden itself.
     */
    @Expose(serialize = false)
    short isHidden;

    @SerializedName("user") @Expose(serialize = false)
    User user;

    private List<Favorite> favorites;

    public MemorableTransferObject() {

    }

    /**
     * Used only by Builder.build; the first parameter is hasEdits, which is out of step with the
     * field order, so callers must match positions carefully.
     */
    private MemorableTransferObject(short hasEdits, long capturedAt, long memorableId, long userId, String memorableType,
                                float aspectRatio, short hasActiveAsset, short hasOriginalAsset, String originalAssetQuickHash, short isHidden, List<Favorite> favorites) {
        this.capturedAt = capturedAt;
        this.memorableId = memorableId;
        this.userId = userId;
        this.memorableType = memorableType;
        this.aspectRatio = aspectRatio;
        this.hasActiveAsset = hasActiveAsset;
        this.hasOriginalAsset = hasOriginalAsset;
        this.hasEdit = hasEdits;
        this.originalAssetQuickHash = originalAssetQuickHash;
        this.isHidden = isHidden;
        this.favorites = favorites;
    }

    public long getCapturedAt() {
        return capturedAt;
    }

    public void setCapturedAt(long capturedAt) {
        this.capturedAt = capturedAt;
    }

    public long getUserId() {
        return this.userId;
    }

    public long getMemorableId() {
        return this.memorableId;
    }

    public String getMemorableType() {
        return this.memorableType;
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    public boolean getHasActiveAsset() {
        return this.hasActiveAsset == 1;
    }

    public void setIsHidden(short isHidden) {
        this.isHidden = isHidden;
    }

    public boolean getHasOriginalAsset() {
        return this.hasOriginalAsset == 1;
    }

    public User getUser() {
        return user;
    }

    /**
     * Unlike the other flag getters, returns the raw short instead of testing for 1.
     */
    public short getHasEdit() {
        return hasEdit;
    }

    public String getOriginalAssetQuickHash() {
        return originalAssetQuickHash;
    }

    public short getIsHidden() {
        return isHidden;
    }

    public List<Favorite> getFavorites() {
        return favorites;
    }

    /**
     * Maps item fields through the Builder, turning the hasEdit boolean into 1 or 0 and using -1
     * as userId when item.user is null. hasOriginalAsset, isHidden and favorites stay at the
     * Builder defaults of 0, 0 and null.
     */
    public static MemorableTransferObject fromDataItem(Story.DataItem item){
        return new MemorableTransferObject.Builder()
                .memorableId(item.itemId)
                .memorableType(item.itemType)
                .aspectRatio(item.aspectRatio)
                .capturedAt(item.capturedAt.getTime())
                .withHasActiveAsset(item.hasActiveAsset)
                .withHasEdit(item.hasEdit ? (short) 1 : (short) 0)
                .withOriginalAssetQuickHash(item.originalAssetQuickhash)
                .userId(item.user != null ? item.user.getId() : -1L)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MemorableTransferObject that = (MemorableTransferObject) o;

        // Ignores aspectRatio, the flags, isHidden, user and favorites, so two objects differing
        // only in those compare equal.
        if (capturedAt != that.capturedAt) return false;
        if (userId != that.userId) return false;
        if (memorableId != that.memorableId) return false;
        if (memorableType != null ? !memorableType.equals(that.memorableType) : that.memorableType != null)
            return false;
        return !(originalAssetQuickHash != null ? !originalAssetQuickHash.equals(that.originalAssetQuickHash) : that.originalAssetQuickHash != null);
    }

    @Override
    public int hashCode() {
        // Folds each long's high 32 bits into its low bits with XOR, as Long.hashCode does; for
        // example, capturedAt 0x100000001 gives 1 ^ 1 = 0.
        int result = (int) (capturedAt ^ (capturedAt >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (int) (memorableId ^ (memorableId >>> 32));
        result = 31 * result + (memorableType != null ? memorableType.hashCode() : 0);
        result = 31 * result + (originalAssetQuickHash != null ? originalAssetQuickHash.hashCode() : 0);
        return result;
    }

    /**
     * memorableId, userId, capturedAt and aspectRatio start at -1, so an unset value is told apart
     * from a real zero. The Builder has no isHidden setter and no user field, so every built
     * object has isHidden 0 and a null user.
     */
    public static class Builder {
        private long memorableId = -1;
        private long userId = -1;
        private long capturedAt = -1;
        private String memorableType;
        private float aspectRatio = -1.0f;
        private short hasActiveAsset;
        private short hasOriginalAsset;
        private short hasEdits;
        private String originalAssetQuickHash;
        private short isHidden;
        private List<Favorite> favorites;

        public MemorableTransferObject.Builder memorableId(long memorableId) {
            this.memorableId = memorableId;
            return this;
        }

        public MemorableTransferObject.Builder userId(long userId) {
            this.userId = userId;
            return this;
        }

        public MemorableTransferObject.Builder capturedAt(long capturedAt) {
            this.capturedAt = capturedAt;
            return this;
        }

        public MemorableTransferObject.Builder memorableType(String memorableType) {
            this.memorableType = memorableType;
            return this;
        }

        public MemorableTransferObject.Builder aspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public MemorableTransferObject.Builder withHasActiveAsset(boolean hasActiveAsset) {
            this.hasActiveAsset = (short) (hasActiveAsset ? 1 : 0);
            return this;
        }

        public MemorableTransferObject.Builder withHasOriginalAsset(boolean hasOriginalAsset) {
            this.hasOriginalAsset = (short) (hasOriginalAsset ? 1 : 0);
            return this;
        }

        /**
         * Takes a raw short rather than a boolean, so the caller must pass 1 or 0 itself to keep
         * getHasActiveAsset-style checks meaningful.
         */
        public MemorableTransferObject.Builder withHasEdit(short hasEdits) {
            this.hasEdits = hasEdits;
            return this;
        }

        public MemorableTransferObject.Builder withOriginalAssetQuickHash(String originalAssetQuickHash) {
            this.originalAssetQuickHash = originalAssetQuickHash;
            return this;
        }

        public MemorableTransferObject.Builder withFavorites(List<Favorite> favorites){
            this.favorites = favorites;
            return this;
        }

        /**
         * Lets a caller read the pending id before build is called.
         */
        public long getMemorableId() {
            return this.memorableId;
        }

        /**
         * Each call creates a new object from the Builder's current values, so one Builder can
         * produce several objects with later changes applied.
         */
        public MemorableTransferObject build() {
            return new MemorableTransferObject(hasEdits, capturedAt, memorableId, userId, memorableType,
                    aspectRatio, hasActiveAsset, hasOriginalAsset, originalAssetQuickHash, isHidden, favorites);
        }

    }

    @Override
    public String toString() {
        // Leaves out user and favorites, and wraps capturedAt in quotes even though it is a
        // number.
        return "MemorableTransferObject{" +
                "capturedAt='" + capturedAt + '\'' +
                ", userId=" + userId +
                ", memorableId=" + memorableId +
                ", memorableType=" + memorableType +
                ", aspectRatio=" + aspectRatio +
                ", hasActiveAsset=" + hasActiveAsset +
                ", hasOriginalAsset=" + hasOriginalAsset +
                ", hasEdits=" + hasEdit +
                ", originalAssetQuickHash='" + originalAssetQuickHash + '\'' +
                ", isHidden=" + isHidden +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shorts are widened to int when written and narrowed back by the Parcel constructor, so the
     * write order here must match the read order there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.capturedAt);
        dest.writeLong(this.userId);
        dest.writeLong(this.memorableId);
        dest.writeString(this.memorableType);
        dest.writeFloat(this.aspectRatio);
        dest.writeInt(this.hasActiveAsset);
        dest.writeInt(this.hasOriginalAsset);
        dest.writeInt(this.hasEdit);
        dest.writeString(this.originalAssetQuickHash);
        dest.writeInt(this.isHidden);
        // writeParcelable accepts a null user, and the matching readParcelable then returns null.
        dest.writeParcelable(this.user, flags);
    }

    protected MemorableTransferObject(Parcel in) {
        this.capturedAt = in.readLong();
        this.userId = in.readLong();
        this.memorableId = in.readLong();
        this.memorableType = in.readString();
        this.aspectRatio = in.readFloat();
        this.hasActiveAsset = (short) in.readInt();
        this.hasOriginalAsset = (short) in.readInt();
        this.hasEdit = (short) in.readInt();
        this.originalAssetQuickHash = in.readString();
        this.isHidden = (short) in.readInt();
        this.user = (User) in.readParcelable(User.class.getClassLoader());
    }

    /**
     * Hands Android the Parcel constructor for single objects and a sized array for batches.
     */
    public static final Parcelable.Creator<MemorableTransferObject> CREATOR = new Parcelable.Creator<MemorableTransferObject>() {
        @Override
        public MemorableTransferObject createFromParcel(Parcel source) {
            return new MemorableTransferObject(source);
        }

        @Override
        public MemorableTransferObject[] newArray(int size) {
            return new MemorableTransferObject[size];
        }
    };
}
