/*
 * Columns that link an album id to a memorable id under the AlbumMemorable model.
 */
package com.dorvevo.evernet.media;

public enum AlbumMemorableField implements BatchField {
                album_id, memorable_id;

                @Override
                public final String getModelName() {
                    return "AlbumMemorable";
                }

}
