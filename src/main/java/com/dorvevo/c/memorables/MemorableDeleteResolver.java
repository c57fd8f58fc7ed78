package com.dorvevo.c.memorables;

/**
 * Builds a query on the "memorables" table matching the object's memorableId; it reads the
 * package-private field, so it must stay in this package.
 */
public class MemorableDeleteResolver extends com.pushtorefresh.storio.d.b.a.a_2<Memorable> {

    @Override
    public com.pushtorefresh.storio.d.c.a_2 a(Memorable object) {
        return com.pushtorefresh.storio.d.c.a_2.e()
                .a("memorables")
                .a("memorableId = ?")
                .a(new Long[]{object.memorableId})
                .a();
    }
}
