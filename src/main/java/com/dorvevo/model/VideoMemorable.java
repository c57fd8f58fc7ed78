/*
 * Holds a video memorable: a URL, a cover photo id and two labels. It is built through
 * VideoMemorableBuilder, stored through the VideoMemorable resolvers and parceled for passing
 * between components. The fields are package-private so the resolvers in this package can read and
 * set them, including localId, which has no accessor. Equality covers only the four content
 * fields, so the local row id does not affect it.
 */
package com.dorvevo.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoMemorable implements Parcelable {
    /**
     * Row id in videomemorables; the builder never sets it, so a built instance has 0 until read
     * from the table.
     */
    long localId;
    String url;
    /**
     * -1 means no cover photo, both here and in the builder, so a build without withCoverPhotoId
     * keeps -1.
     */
    long coverPhotoId = -1;
    String bodyLabel;
    String actionLabel;

    public VideoMemorable() {
    }

    /**
     * Copies the builder's values through the setters; localId keeps its default 0.
     */
    private VideoMemorable(VideoMemorableBuilder builder) {
        setUrl(builder.url);
        setCoverPhotoId(builder.coverPhotoId);
        setBodyLabel(builder.bodyLabel);
        setActionLabel(builder.actionLabel);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCoverPhotoId() {
        return coverPhotoId;
    }

    public void setCoverPhotoId(long coverPhotoId) {
        this.coverPhotoId = coverPhotoId;
    }

    public String getBodyLabel() {
        return bodyLabel;
    }

    public void setBodyLabel(String bodyLabel) {
        this.bodyLabel = bodyLabel;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor below; localId is included here even though
        // equals ignores it.
        dest.writeLong(this.localId);
        dest.writeString(this.url);
        dest.writeLong(this.coverPhotoId);
        dest.writeString(this.bodyLabel);
        dest.writeString(this.actionLabel);
    }

    protected VideoMemorable(Parcel in) {
        this.localId = in.readLong();
        this.url = in.readString();
        this.coverPhotoId = in.readLong();
        this.bodyLabel = in.readString();
        this.actionLabel = in.readString();
    }

    public static final Parcelable.Creator<VideoMemorable> CREATOR = new Parcelable.Creator<VideoMemorable>() {
        public VideoMemorable createFromParcel(Parcel source) {return new VideoMemorable(source);}

        public VideoMemorable[] newArray(int size) {return new VideoMemorable[size];}
    };

    /**
     * Collects values through chained with-calls that return the same builder, then build() makes
     * a VideoMemorable from them; a builder can be reused, and each build gives a new instance.
     */
    public static final class VideoMemorableBuilder {
        private String url;
        private long coverPhotoId = -1;
        private String bodyLabel;
        private String actionLabel;

        public VideoMemorableBuilder() {
        }

        public VideoMemorableBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        public VideoMemorableBuilder withCoverPhotoId(long coverPhotoId) {
            this.coverPhotoId = coverPhotoId;
            return this;
        }

        public VideoMemorableBuilder withBodyLabel(String bodyLabel) {
            this.bodyLabel = bodyLabel;
            return this;
        }

        public VideoMemorableBuilder withActionLabel(String actionLabel) {
            this.actionLabel = actionLabel;
            return this;
        }

        public VideoMemorable build() {
            return new VideoMemorable(this);
        }
    }

    @Override
    public String toString() {
        return "VideoMemorable{" +
                "_id=" + localId +
                ", url='" + url + '\'' +
                ", coverPhotoId=" + coverPhotoId +
                ", bodyLabel='" + bodyLabel + '\'' +
                ", actionLabel='" + actionLabel + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoMemorable that = (VideoMemorable) o;

        // localId is left out, so a stored copy equals a freshly built one with the same content.
        if (coverPhotoId != that.coverPhotoId) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (bodyLabel != null ? !bodyLabel.equals(that.bodyLabel) : that.bodyLabel != null)
            return false;
        return !(actionLabel != null ? !actionLabel.equals(that.actionLabel) : that.actionLabel != null);

    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        // The default cover id -1 hashes to 0: -1 >>> 32 is 0xFFFFFFFF, xor with -1 leaves only
        // the high 32 bits set, and the int cast keeps the low 32, which are 0.
        result = 31 * result + (int) (coverPhotoId ^ (coverPhotoId >>> 32));
        result = 31 * result + (bodyLabel != null ? bodyLabel.hashCode() : 0);
        result = 31 * result + (actionLabel != null ? actionLabel.hashCode() : 0);
        return result;
    }
}
