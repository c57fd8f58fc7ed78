/*
 * Represents one captured item with its type, aspect ratio, asset and edit flags and quick hash.
 * It moves between JSON through Gson, the local database through the resolver classes that touch
 * its package-private fields, and Android parcels. Instances come from the no-arg constructor
 * (Gson or the cursor mapper), from MemorableBuilder through fromDto, or from the Parcel
 * constructor. The flags are shorts where 1 means set, and the builder turns booleans into 1 or 0.
 * Equality and hashing rest only on capture time, user id, memorable id, type and quick hash.
 */
package com.dorvevo.c.memorables;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvevo.model.Favorite;
import com.dorvevo.model.Story;
import com.dorvevo.model.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Memorable implements Parcelable {

    /**
     * The list is not parcelled and not mapped to any database column; the builder is the only
     * shown code that assigns it.
     */
    private List<Favorite> assets;

    /**
     * When Gson honours Expose, it writes captured_at but skips it when reading, so parsed objects
     * keep 0 here until setCapturedAt is called.
     */
    @Expose(deserialize = false)
    @SerializedName("captured_at")
    long capturedAt;

    /**
     * When Expose is honoured, this field is excluded from JSON both ways, so it is only filled
     * from the database, the parcel or the builder.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("user_id")
    long userId;

    /**
     * This field is read from the JSON id but not written back out when Expose is honoured.
     */
    @Expose(serialize = false)
    @SerializedName("id")
    long memorableId;

    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("aspect_ratio")
    float aspectRatio;

    /**
     * 1 means set; isActiveAsset treats any other value, such as 2, as false.
     */
    @Expose(serialize = false)
    @SerializedName("has_active_asset")
    short hasActiveAsset;

    @Expose(serialize = false)
    @SerializedName("has_original_asset")
    short hasOriginalAsset;

    @Expose(serialize = false)
    @SerializedName("has_edit")
    short hasEdit;

    @Expose
    @SerializedName("original_asset_quickhash")
    String originalAssetQuickHash;

    /**
     * The field has no SerializedName, so its JSON key is the field name; it stays 0 unless the
     * cursor, the parcel or setHidden sets it.
     */
    @Expose(serialize = false)
    short hidden;

    @Expose(serialize = false)
    @SerializedName("user")
    User user;

    public Memorable() {
    }

    /**
     * The argument order puts hasEdit first, unlike the field order, and build passes edit first
     * to match.
     */
    private Memorable(short hasEdit, long capturedAt, long memorableId, long userId, String type,
            float aspectRatio, short hasActiveAsset, short hasOriginalAsset,
            String originalAssetQuickHash, short hidden, List<Favorite> assets) {
        this.capturedAt = capturedAt;
        this.memorableId = memorableId;
        this.userId = userId;
        this.type = type;
        this.aspectRatio = aspectRatio;
        this.hasActiveAsset = hasActiveAsset;
        this.hasOriginalAsset = hasOriginalAsset;
        this.hasEdit = hasEdit;
        this.originalAssetQuickHash = originalAssetQuickHash;
        this.hidden = hidden;
        this.assets = assets;
    }

    public long getCapturedAt() {
        return capturedAt;
    }

    public void setCapturedAt(long capturedAt) {
        this.capturedAt = capturedAt;
    }

    public long getUserId() {
        return userId;
    }

    public long getMemorableId() {
        return memorableId;
    }

    public String getType() {
        return type;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean isActiveAsset() {
        return hasActiveAsset == 1;
    }

    public void setHidden(short hidden) {
        this.hidden = hidden;
    }

    public boolean isOriginalAsset() {
        return hasOriginalAsset == 1;
    }

    public User getUser() {
        return user;
    }

    /**
     * This returns the raw short rather than a boolean, so callers compare it against 1
     * themselves.
     */
    public short isEdited() {
        return hasEdit;
    }

    public String getOriginalAssetQuickHash() {
        return originalAssetQuickHash;
    }

    public short isHidden() {
        return hidden;
    }

    public List<Favorite> getAssets() {
        return assets;
    }


    /**
     * album.capturedAt must be non-null. The album's capture time goes to capturedAt and its
     * albumId to memorableId. userId is -1 without a user; hidden and the original-asset flag are
     * always 0 and user stays null.
     */
    public static Memorable fromDto(Story.Album album) {
        // Assets are never set on this path, so the result's list is null, and the boolean hasEdit
        // is turned into 1 or 0 before it reaches the builder.
        return new MemorableBuilder()
                .withCapturedAt(album.capturedAt.getTime())
                .withType(album.type)
                .withAspectRatio(album.aspectRatio)
                .withMemorableId(album.albumId)
                .withActiveAsset(album.hasActiveAsset)
                .withEdit(album.hasEdit ? (short) 1 : (short) 0)
                .withQuickHash(album.originalAssetQuickhash)
                .withUserId(album.user != null ? album.user.getUserId() : -1)
                .build();
    }

    /**
     * Only capturedAt, userId, memorableId, type and quick hash are compared, so two objects that
     * differ only in flags, aspect ratio, hidden, user or assets are equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Memorable that = (Memorable) o;

        if (capturedAt != that.capturedAt) {
            return false;
        }
        if (userId != that.userId) {
            return false;
        }
        if (memorableId != that.memorableId) {
            return false;
        }
        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        return originalAssetQuickHash != null
                ? originalAssetQuickHash.equals(that.originalAssetQuickHash)
                : that.originalAssetQuickHash == null;
    }

    /**
     * The hash uses the same five fields as equals, so equal objects hash alike. Each long is
     * folded to 32 bits by XORing its halves; for example, capturedAt 1 gives 1, and each later
     * field is added as 31 * result + value.
     */
    @Override public int hashCode() {
        int result = (int) (capturedAt ^ (capturedAt >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (int) (memorableId ^ (memorableId >>> 32));
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (originalAssetQuickHash != null ? originalAssetQuickHash.hashCode() :
                0);
        return result;
    }

    /**
     * Only scalar fields are listed; user and assets are left out.
     */
    @Override public String toString() {
        return "MemorableTransferObject{"
                + "capturedAt='" + capturedAt + '\''
                + ", userId=" + userId
                + ", memorableId=" + memorableId
                + ", memorableType=" + type
                + ", aspectRatio=" + aspectRatio
                + ", hasActiveAsset=" + hasActiveAsset
                + ", hasOriginalAsset=" + hasOriginalAsset
                + ", hasEdits=" + hasEdit
                + ", originalAssetQuickHash='" + originalAssetQuickHash + '\''
                + ", isHidden=" + hidden
                + '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly. Short flags travel as ints,
     * and assets is not written, so an unparcelled copy has null assets.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(capturedAt);
        dest.writeLong(userId);
        dest.writeLong(memorableId);
        dest.writeString(type);
        dest.writeFloat(aspectRatio);
        dest.writeInt(hasActiveAsset);
        dest.writeInt(hasOriginalAsset);
        dest.writeInt(hasEdit);
        dest.writeString(originalAssetQuickHash);
        dest.writeInt(hidden);
        dest.writeParcelable(user, flags);
    }

    /**
     * Fields are read in the order writeToParcel wrote them; swapping any two reads would shift
     * every later value.
     */
    protected Memorable(Parcel in) {
        capturedAt          = in.readLong();
        userId              = in.readLong();
        memorableId         = in.readLong();
        type                = in.readString();
        aspectRatio         = in.readFloat();
        hasActiveAsset      = (short) in.readInt();
        hasOriginalAsset    = (short) in.readInt();
        hasEdit             = (short) in.readInt();
        originalAssetQuickHash        = in.readString();
        hidden              = (short) in.readInt();
        // User's class loader is passed so the nested parcelable can be instantiated.
        user                = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * createFromParcel and newArray only delegate to parseParcel and createArray, which do the
     * actual work.
     */
    public static final Creator<Memorable> CREATOR = new Creator<Memorable>() {
        public Memorable parseParcel(Parcel source) {
            return new Memorable(source);
        }

        public Memorable createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        public Memorable[] newArray(int size) {
            return createArray(size);
        }

        public Memorable[] createArray(int size) {
            return new Memorable[size];
        }
    };

    /**
     * The builder collects values through chained with-calls and hands them to the private
     * constructor in build. It can be reused, and each build returns a new Memorable holding the
     * current values.
     */
    public static class MemorableBuilder {

        /**
         * -1 marks an unset capture time, user id, memorable id or aspect ratio; flags default to
         * 0 and strings to null.
         */
        private long capturedAt    = -1;
        private long userId        = -1;
        private long memorableId   = -1;
        private String type;
        private float aspectRatio  = -1;
        private short activeAsset;
        private short originalAsset;
        private short edit;
        private String quickHash;
        /**
         * No method sets this field, so every built Memorable has hidden 0.
         */
        private short hidden;

        private List<Favorite> assets;

        public MemorableBuilder withCapturedAt(long capturedAt) {
            this.capturedAt = capturedAt;
            return this;
        }

        public MemorableBuilder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public MemorableBuilder withMemorableId(long memorableId) {
            this.memorableId = memorableId;
            return this;
        }

        public long getMemorableId() {
            return memorableId;
        }

        public MemorableBuilder withType(String type) {
            this.type = type;
            return this;
        }

        public MemorableBuilder withAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        /**
         * True is stored as 1 and false as 0, matching the check against 1 in isActiveAsset.
         */
        public MemorableBuilder withActiveAsset(boolean activeAsset) {
            this.activeAsset = (short) (activeAsset ? 1 : 0);
            return this;
        }

        public MemorableBuilder withOriginalAsset(boolean originalAsset) {
            this.originalAsset = (short) (originalAsset ? 1 : 0);
            return this;
        }

        public MemorableBuilder withEdit(short edit) {
            this.edit = edit;
            return this;
        }

        public MemorableBuilder withQuickHash(String quickHash) {
            this.quickHash = quickHash;
            return this;
        }

        public MemorableBuilder withAssets(List<Favorite> assets) {
            this.assets = assets;
            return this;
        }

        public long getCapturedAt() {
            return capturedAt;
        }

        /**
         * The argument order follows the private constructor, with edit first; the assets list is
         * passed on by reference, not copied.
         */
        public Memorable build() {
            return new Memorable(
                    edit,
                    capturedAt,
                    memorableId,
                    userId,
                    type,
                    aspectRatio,
                    activeAsset,
                    originalAsset,
                    quickHash,
                    hidden,
                    assets);
        }

    }

}
