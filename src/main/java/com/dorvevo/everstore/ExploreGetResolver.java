package com.dorvevo.everstore;

import com.dorvevo.model.MediaEntry;

/**
 * Deletes explore entries by their url.
 */

public class ExploreGetResolver extends com.pushtorefresh.storio.d.b.a.a_2<MediaEntry> {

    /**
     * Matches explore rows whose url equals the entry's getKey(), bound to the ? placeholder.
     */
    @Override
    protected com.pushtorefresh.storio.d.c.a_2 a(MediaEntry object) {
        return com.pushtorefresh.storio.d.c.a_2.e()
                .a("explore")
                .a("url=?")
                .a(new String[]{object.getKey()})
                .a();
    }
}
