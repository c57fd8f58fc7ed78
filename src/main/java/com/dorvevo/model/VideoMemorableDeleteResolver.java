/*
 * Tells StorIO to delete a VideoMemorable from the videomemorables table by matching _id to its
 * package-private localId.
 */
package com.dorvevo.model;

public class VideoMemorableDeleteResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<VideoMemorable> {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(VideoMemorable videoMemorable) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder().table("videomemorables")
                .where("_id = ?")
                .whereArgs(new Long[]{videoMemorable.localId}).build();
    }
}
