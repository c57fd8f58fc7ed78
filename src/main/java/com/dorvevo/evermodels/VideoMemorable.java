/*
 * Holds a video entry's url, cover photo id and two labels, and is built through Builder, restored
 * from a Parcel, or filled through setters. Builder collects values, then build() hands itself to
 * the private constructor, which copies them in through the setters. Parcel writes and reads must
 * stay in the same order. equals and hashCode compare url, coverPhotoId, bodyLabel and actionLabel
 * but not rowId.
 */
package com.dorvevo.evermodels;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoMemorable implements Parcelable {

    public static final Parcelable.Creator<VideoMemorable> CREATOR = new Parcelable.Creator<VideoMemorable>() {
        @Override public VideoMemorable createFromParcel(Parcel source) {
            return new VideoMemorable(source);
        }

        @Override public VideoMemorable[] newArray(int size) {
            return new VideoMemorable[size];
        }
    };

    /**
     * Set only by the Parcel constructor or same-package code. toString prints it as _id, and
     * equals and hashCode leave it out.
     */
    long rowId;
    String url;
    /**
     * The -1 default matches Builder's default, so a build() without setCoverPhotoId keeps -1.
     */
    long coverPhotoId = -1L;
    String bodyLabel;
    String actionLabel;

    public VideoMemorable()
    {
    }

    /**
     * Reads the five fields in the order writeToParcel writes them.
     */
    protected VideoMemorable( Parcel in )
    {
        this.rowId = in.readLong();
        this.url = in.readString();
        this.coverPhotoId = in.readLong();
        this.bodyLabel = in.readString();
        this.actionLabel = in.readString();
    }

    /**
     * Copies the builder's values through the public setters; rowId keeps its default of 0.
     */
    private VideoMemorable( Builder builder )
    {
        setUrl( builder.url );
        setCoverPhotoId( builder.coverPhotoId );
        setBodyLabel( builder.bodyLabel );
        setActionLabel( builder.actionLabel );
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl( String url )
    {
        this.url = url;
    }

    public long getCoverPhotoId()
    {
        return coverPhotoId;
    }

    public void setCoverPhotoId( long coverPhotoId )
    {
        this.coverPhotoId = coverPhotoId;
    }

    public String getBodyLabel()
    {
        return bodyLabel;
    }

    public void setBodyLabel( String bodyLabel )
    {
        this.bodyLabel = bodyLabel;
    }

    public String getActionLabel()
    {
        return actionLabel;
    }

    public void setActionLabel( String actionLabel )
    {
        this.actionLabel = actionLabel;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rowId);
        dest.writeString(this.url);
        dest.writeLong(this.coverPhotoId);
        dest.writeString(this.bodyLabel);
        dest.writeString(this.actionLabel);
    }

    @Override public String toString()
    {
        return "VideoMemorable{" +
                "_id=" + rowId +
                ", url='" + url + '\'' +
                ", coverPhotoId=" + coverPhotoId +
                ", bodyLabel='" + bodyLabel + '\'' +
                ", actionLabel='" + actionLabel + '\'' +
                '}';
    }

    @Override public boolean equals( Object o )
    {
        if(this == o)
        {
            return true;
        }

        if( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        VideoMemorable that = ( VideoMemorable ) o;

        // Compares each string with nulls allowed: two nulls count as equal, and null against a
        // value does not.
        return coverPhotoId == that.coverPhotoId &&
                ( url != null ? url.equals( that.url ) : that.url == null ) &&
                ( bodyLabel != null ? bodyLabel.equals( that.bodyLabel ) : that.bodyLabel == null ) &&
                ( actionLabel != null ? actionLabel.equals( that.actionLabel ) : that.actionLabel == null );
    }

    @Override public int hashCode()
    {
        int result = url != null ? url.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XORing its halves. For example, -1 gives
        // 0xFFFFFFFF00000000, whose int cast is 0.
        result = 31 * result + ( int ) ( coverPhotoId ^ ( coverPhotoId >>> 32 ) );
        result = 31 * result + ( bodyLabel != null ? bodyLabel.hashCode() : 0 );
        result = 31 * result + ( actionLabel != null ? actionLabel.hashCode() : 0 );
        return result;
    }

    /**
     * Fluent builder: each setter returns this so calls can chain, and each build() returns a new
     * instance from the current values.
     */
    public static final class Builder {
        private String url;
        private long coverPhotoId = -1L;
        private String bodyLabel;
        private String actionLabel;

        public Builder()
        {
        }

        public Builder setUrl( String url )
        {
            this.url = url;
            return this;
        }

        public Builder setCoverPhotoId( long coverPhotoId )
        {
            this.coverPhotoId = coverPhotoId;
            return this;
        }

        public Builder setBodyLabel( String bodyLabel )
        {
            this.bodyLabel = bodyLabel;
            return this;
        }

        public Builder setActionLabel( String actionLabel )
        {
            this.actionLabel = actionLabel;
            return this;
        }

        public VideoMemorable build() {
            return new VideoMemorable( this );
        }
    }
}
