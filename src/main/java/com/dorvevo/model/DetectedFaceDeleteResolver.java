package com.dorvevo.model;

public class DetectedFaceDeleteResolver extends com.pushtorefresh.storio.d.b.a.a_2<DetectedFace>
{
    @Override
    public com.pushtorefresh.storio.d.c.a_2 a( DetectedFace object )
    {
        // Matches the row on the local _id column, so the face's id must be set.
        return com.pushtorefresh.storio.d.c.a_2.e(  )
                .a( "locally_detected_faces" )
                .a( "_id = ?" )
                .a( object.id )
                .a();
    }
}
