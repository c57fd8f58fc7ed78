/*
 * Turns a DetectedFace into a StorIO delete of the locally_detected_faces row whose _id equals the
 * face's id, which is passed as a bound argument and not pasted into the SQL.
 */
package com.dorvevo.model;

public class DetectedFaceDeleteResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<DetectedFace>
{
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery( DetectedFace object )
    {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("locally_detected_faces")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
