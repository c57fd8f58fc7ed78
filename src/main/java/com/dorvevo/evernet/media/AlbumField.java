/*
 * Columns of the Album model; constant names are the wire field names, and declaration order is
 * their order.
 */
package com.dorvevo.evernet.media;

public enum AlbumField implements BatchField {
        id, name, type, status, cover_photo_id, created_at, started_at, ended_at, memorables_count, user_id, access_count;

        @Override
        public final String getModelName() {
                return "Album";
        }

}
