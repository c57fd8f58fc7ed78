/*
 * Models a feed story as Gson parses it from JSON. Nested types hold its header, its content block
 * and the albums listed in that content, and the whole tree can move between Android components as
 * a Parcelable. Each Parcelable type writes its fields in a fixed order, and its Parcel
 * constructor reads them back in exactly that order, nesting header, content, albums and cover
 * photos through their own CREATORs. Stories sort by header date through compareTo. hasCoverPhoto
 * guards getCoverPhotoId, which reads the first album's cover without any null checks.
 */
package com.dorvevo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Implements the raw Comparable, so compareTo accepts any Object and casts it to Story; passing
 * anything else throws ClassCastException.
 */
public final class Story implements Parcelable, Comparable {
    @SerializedName("id") @Expose public String storyId;
    @SerializedName("type") @Expose public String type;
    @SerializedName("tint_color") @Expose public String tintColor;
    @SerializedName("actionable_type") @Expose public String actionableType;
    @SerializedName("actor") @Expose public User actor;
    @SerializedName("header") @Expose public StoryHeader header;
    @SerializedName("actionable") @Expose public Actionable actionable;
    @SerializedName("content") @Expose public StoryContent content;

    @Expose(deserialize = true, serialize = false) public com.dorvevo.model.Album actionableInput;
    /**
     * Stays -1 when the JSON has no actorId, since Gson keeps field initializers when it builds
     * the object through the no-arg constructor.
     */
    @Expose(deserialize = true, serialize = false) @SerializedName("actorId") public long actorId = -1;

    /**
     * Epoch milliseconds; -1 means unset, and toString then prints null instead of a date.
     */
    @Expose(deserialize = true, serialize = false) @SerializedName("modifiedAt") public long modifiedAt = -1;

    @SerializedName("isNux") public boolean isNux;

    public long localId;
    public boolean hasDisplayableContent;

    public Date timestamp;

    public Story() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected Story(Parcel in) {
        this.localId = in.readLong();
        this.storyId = in.readString();
        this.type = in.readString();
        this.tintColor = in.readString();
        this.actionableType = in.readString();
        this.hasDisplayableContent = in.readByte() != 0;
        this.actorId = in.readLong();
        this.isNux = in.readByte() != 0;
        // A null header or content written by writeParcelable comes back as null here.
        this.header = in.readParcelable(StoryHeader.class.getClassLoader());
        this.content = in.readParcelable(StoryContent.class.getClassLoader());
        this.modifiedAt = in.readLong();
        // A null timestamp was written as 0, so it comes back as a Date at the epoch rather than
        // null.
        this.timestamp = new Date(in.readLong());
    }

    public static final Parcelable.Creator<Story> CREATOR = new Parcelable.Creator<Story>() {
        public Story createFromParcel(Parcel source) {return new Story(source);}

        public Story[] newArray(int size) {return new Story[size];}
    };

    /**
     * Needs a non-null header; compareByDate relies on the same field.
     */
    public Date getHeaderDate() {
        return header.date;
    }

    /**
     * Walks the chain from content through items and the first item to its cover photo, and needs
     * the cover's albumId to be positive, so a cover parsed without an id (albumId 0) counts as
     * absent.
     */
    public boolean hasCoverPhoto() {
        return (content != null && content.items != null && content.items.size() > 0 && content.items.get(0).coverPhoto != null && content.items.get(0).coverPhoto.albumId > 0);
    }

    /**
     * Does no null or bounds checks; call it only after hasCoverPhoto returns true, as toString
     * does.
     */
    public long getCoverPhotoId() {
        return content.items.get(0).coverPhoto.albumId;
    }

    @Override
    public int compareTo(Object o) {
        return compareByDate((Story) o);
    }

    // Newer stories first; on the same date a "first_throwback" story goes after the others.
    public int compareByDate(Story o) {
        int result = 0;
        // header and header.date must be non-null on both stories, or sorting throws
        // NullPointerException.
        long oDate = o.header.date.getTime();
        long host = this.header.date.getTime();
        if (host == oDate) { //dates are equal, check types
            String hostType = this.type;
            String typeToCompare = o.type;
            // Reached only on equal dates; type must then be non-null on this story, and on the
            // other one unless this type already matched. Two same-date stories where neither is
            // first_throwback compare as 0.
            if (hostType.equals("first_throwback")) {
                result = 1;
            } else if (typeToCompare.equals("first_throwback")) {
                result = -1;
            }
        } else { //dates are not the equal.
            // Example: this story dated 2000 ms and the other dated 1000 ms gives oDate < host and
            // -1, so the newer story sorts first.
            if (oDate < host) {
                result = -1;
            } else {
                result = 1;
            }
        }
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor; actor, actionable and
        // actionableInput are not written, so they are null after a round trip.
        dest.writeLong(this.localId);
        dest.writeString(this.storyId);
        dest.writeString(this.type);
        dest.writeString(this.tintColor);
        dest.writeString(this.actionableType);
        dest.writeByte(this.hasDisplayableContent ? (byte) 1 : (byte) 0);
        dest.writeLong(this.actorId);
        dest.writeByte(this.isNux ? (byte)1 : (byte)0);
        dest.writeParcelable(this.header, flags);
        dest.writeParcelable(this.content, flags);
        dest.writeLong(this.modifiedAt);
        // Null is written as 0 because a long cannot hold null; the reader turns it into new
        // Date(0).
        dest.writeLong(this.timestamp == null ? 0 : this.timestamp.getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Story story = (Story) o;

        // storyId and type must be non-null on this story; equality uses only these two fields,
        // matching hashCode.
        if (!storyId.equals(story.storyId)) return false;
        return type.equals(story.type);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Combines the same two fields as equals with the usual 31 multiplier, treating null as 0,
        // so equal stories hash alike.
        result = 31 * result + (storyId != null ? storyId.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Guards header and content against null and calls hasCoverPhoto before getCoverPhotoId,
        // so it works on a partly filled story.
        return "Story{" +
                "storyId='" + storyId + '\'' +
                ", type='" + type + '\'' +
                ", tintColor='" + tintColor + '\'' +
                ", hasDisplayableContent=" + hasDisplayableContent +
                ", title =" + (header == null ? null : header.title) +
                ", onDate =" + (header == null ? null : header.date) +
                ", url =" + (content == null ? null : content.url) +
                ", cover_photo =" + (hasCoverPhoto() ? getCoverPhotoId() : null) +
                ", modifiedAt=" + ((modifiedAt != -1) ? new Date(modifiedAt) : null) +
                '}';
    }

    /**
     * Content block of a story; items is the album list that hasCoverPhoto and getCoverPhotoId
     * read from.
     */
    public static final class StoryContent implements Parcelable {
        public StoryContent() {
        }

        @SerializedName("type") @Expose public String contentType;
        @SerializedName("count") @Expose public int count;
        @SerializedName("data") @Expose public List<Album> items;
        @SerializedName("url") @Expose public String url;
        @SerializedName("body_label") @Expose public String bodyLabel;
        @SerializedName("action_label") @Expose public String actionLabel;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.contentType);
            dest.writeInt(this.count);
            // writeTypedList writes -1 for a null list, and createTypedArrayList then returns
            // null, so a missing list stays missing after parceling.
            dest.writeTypedList(this.items);
            dest.writeString(this.url);
            dest.writeString(this.bodyLabel);
            dest.writeString(this.actionLabel);
        }

        protected StoryContent(Parcel in) {
            this.contentType = in.readString();
            this.count = in.readInt();
            this.items = in.createTypedArrayList(Album.CREATOR);
            this.url = in.readString();
            this.bodyLabel = in.readString();
            this.actionLabel = in.readString();
        }

        public static final Parcelable.Creator<StoryContent> CREATOR = new Parcelable.Creator<StoryContent>() {
            public StoryContent createFromParcel(Parcel source) {return new StoryContent(source);}

            public StoryContent[] newArray(int size) {return new StoryContent[size];}
        };
    }


    /**
     * Holds only the actionable id; it is not Parcelable, so Story does not parcel its actionable
     * field.
     */
    public static final class Actionable {
        @SerializedName("id") @Expose public long actionableId;
    }

    public static final class StoryHeader implements Parcelable {
        @SerializedName("title") @Expose public String title;
        @SerializedName("date") @Expose public Date date;

        public StoryHeader() {
        }

        protected StoryHeader(Parcel in) {
            this.title = in.readString();
            this.date = new Date(in.readLong());
        }

        public static final Parcelable.Creator<StoryHeader> CREATOR = new Parcelable.Creator<StoryHeader>() {
            public StoryHeader createFromParcel(Parcel source) {return new StoryHeader(source);}

            public StoryHeader[] newArray(int size) {return new StoryHeader[size];}
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            // The date is written with getTime() and no null check, so a header must have a date
            // before it is parceled.
            dest.writeLong(this.date.getTime());
        }
    }

    /**
     * Album as listed in story content; its coverPhoto is itself an Album, so parceling recurses
     * one Album per cover level.
     */
    public static final class Album implements Parcelable {
        @SerializedName("id") @Expose public long albumId;
        @SerializedName("name") @Expose public String name;
        @SerializedName("type") @Expose public String type;
        /**
         * -1 marks memoriesCount, userId and aspectRatio as not provided when the JSON omits them
         * and Gson uses the no-arg constructor.
         */
        @SerializedName("memorables_count") @Expose public int memoriesCount = -1;
        @SerializedName("cover_photo") @Expose public Album coverPhoto;
        @SerializedName("started_at") @Expose public Date startedAt;
        @SerializedName("ended_at") @Expose public Date endedAt;
        @SerializedName("captured_at") @Expose public Date capturedAt;
        @SerializedName("has_active_asset") @Expose public boolean hasActiveAsset;
        @SerializedName("user") @Expose public User user;
        @SerializedName("user_id") @Expose public long userId = -1;
        @SerializedName("status") @Expose public String status;
        @SerializedName("has_edit") @Expose public boolean hasEdit;
        @SerializedName("original_asset_quickhash") @Expose public String originalAssetQuickhash;
        @SerializedName("original_asset_md5") @Expose public String originalAssetMd5;
        @SerializedName("aspect_ratio") @Expose public float aspectRatio = -1;

        /**
         * Requires a positive id, a non-empty name, both dates after the epoch and a cover with a
         * positive id; the getTime() > 0 checks also reject the Date(0) that the parcel
         * constructor makes from a null date.
         */
        public boolean isComplete() {
            return albumId > 0 && !TextUtils.isEmpty(name) && startedAt != null && startedAt.getTime() > 0
                    && endedAt != null && endedAt.getTime() > 0 && coverPhoto != null && coverPhoto.albumId > 0;
        }

        public boolean hasOriginalAsset() {
            // Applies the same getTime() > 0 rule to capturedAt, so a capture date that was null
            // before parceling counts as absent.
            return albumId > 0 && capturedAt != null && capturedAt.getTime() > 0 && !TextUtils.isEmpty(originalAssetQuickhash);
        }

        /**
         * Builds an Album carrying only its id, with every other field at its default.
         */
        public static Album withId(long albumId) {
            Album album = new Album();
            album.albumId = albumId;
            return album;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.albumId);
            dest.writeString(this.name);
            // Null dates are written as 0; isComplete and hasOriginalAsset then treat the restored
            // Date(0) as missing.
            dest.writeLong(this.startedAt == null ? 0 : this.startedAt.getTime());
            dest.writeLong(this.endedAt == null ? 0 : this.endedAt.getTime());
            dest.writeInt(this.memoriesCount);
            // Recurses into the cover's own writeToParcel; a null cover is written as null.
            dest.writeParcelable(this.coverPhoto, flags);
            dest.writeLong(this.userId);
            dest.writeString(this.status);
            dest.writeString(this.type);
            dest.writeByte(this.hasEdit ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hasActiveAsset ? (byte)1 : (byte)0);
            dest.writeLong(this.capturedAt == null ? 0 : this.capturedAt.getTime());
            dest.writeString(this.originalAssetQuickhash);
            dest.writeString(this.originalAssetMd5);
            dest.writeFloat(this.aspectRatio);
            dest.writeParcelable(this.user, flags);
        }

        protected Album(Parcel in) {
            this.albumId = in.readLong();
            this.name = in.readString();
            this.startedAt = new Date(in.readLong());
            this.endedAt = new Date(in.readLong());
            this.memoriesCount = in.readInt();
            this.coverPhoto = in.readParcelable(Album.class.getClassLoader());
            this.userId = in.readLong();
            this.status = in.readString();
            this.type = in.readString();
            this.hasEdit = in.readByte() != 0;
            this.hasActiveAsset = in.readByte() != 0;
            this.capturedAt = new Date(in.readLong());
            this.originalAssetQuickhash = in.readString();
            this.originalAssetMd5 = in.readString();
            this.aspectRatio = in.readFloat();
            this.user = in.readParcelable(User.class.getClassLoader());
        }

        public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
            public Album createFromParcel(Parcel source) {return new Album(source);}

            public Album[] newArray(int size) {return new Album[size];}
        };

        public Album(){};
    }
}
