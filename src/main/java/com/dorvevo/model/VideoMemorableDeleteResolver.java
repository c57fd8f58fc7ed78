package com.dorvevo.model;

public class VideoMemorableDeleteResolver extends com.pushtorefresh.storio.d.b.a.a_2<VideoMemorable> {
    /**
     * Deletes by localId, the "_id" row.
     */
    @Override
    public com.pushtorefresh.storio.d.c.a_2 a(VideoMemorable videoMemorable) {
        return com.pushtorefresh.storio.d.c.a_2.e().a("videomemorables")
                .a("_id = ?")
                .a(new Long[]{videoMemorable.localId}).a();
    }
}
