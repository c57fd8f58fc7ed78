/*
 * Holds one face found on the device: a box given by x, y, width and height floats, two hash
 * strings that link it to other records, and a tagged flag with a tag. A new face is made through
 * Builder. A stored face is rebuilt by DetectedFaceGetResolver, which sets the package-private
 * fields straight from a locally_detected_faces row. DetectedFacePutResolver and
 * DetectedFaceDeleteResolver read those same fields to write or remove that row.
 */
package com.dorvevo.model;

import com.google.gson.annotations.Expose;

/**
 * Class to hold the data for a locally detected face
 */
@SuppressWarnings( "SimplifiableIfStatement" )
public class DetectedFace
{
    @Expose(serialize = false, deserialize = false )
    long id;

    String memorableQuickHash;
    String quickHash;

    float width;
    float height;
    float x;
    float y;

    boolean tagged;
    String tag;

    public long getId()
    {
        return id;
    }

    public String getMemorableQuickHash()
    {
        return memorableQuickHash;
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    /**
     * Package-private so that DetectedFaceGetResolver can make an empty face and then set each
     * field itself.
     */
    DetectedFace() {}

    private DetectedFace( Builder builder )
    {
        memorableQuickHash = builder.memorableQuickHash;
        quickHash = builder.quickHash;
        width = builder.width;
        height = builder.height;
        x = builder.x;
        y = builder.y;
        tagged = builder.tagged;
        tag = builder.tag;
        id = builder.id;
    }

    //CHECKSTYLE:OFF
    @SuppressWarnings( "unused" )
    public static final class Builder
    {
        /**
         * Builder has no setter for id, tagged or tag, so a built face has id 0, tagged false and
         * tag null. With id 0, DetectedFacePutResolver leaves _id out of its values.
         */
        private long id;
        private String memorableQuickHash;
        private String quickHash;
        private float x;
        private float y;
        private float width;
        private float height;
        private boolean tagged;
        private String tag;

        public Builder setMemorableQuickHash( String memorableQuickHash )
        {
            this.memorableQuickHash = memorableQuickHash;
            return this;
        }

        public Builder setQuickHash( String quickHash )
        {
            this.quickHash = quickHash;
            return this;
        }

        public Builder setWidth( float width )
        {
            this.width = width;
            return this;
        }

        public Builder setHeight( float height )
        {
            this.height = height;
            return this;
        }

        public Builder setX( float x )
        {
            this.x = x;
            return this;
        }

        public Builder setY( float y )
        {
            this.y = y;
            return this;
        }

        public DetectedFace build()
        {
            return new DetectedFace( this );
        }
    }
    //CHECKSTYLE:ON
}
