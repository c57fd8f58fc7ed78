/*
 * Defines the albummemorable join table between albums and memorables, along with a query for link
 * rows whose memorable is absent from the memorables table.
 */
package com.dorvevo.everstore.sql;

public class AlbumMemorableContract {

    /**
     * Anti-join: the LEFT JOIN yields NULL memorable columns where no memorables row matches, and
     * IS NULL keeps just those; the caller appends the album id after "= ".
     */
    public static final String MEMORABLES_IN_RELATION_BUT_NOT_IN_MEMORABLES_TABLE_QUERY =
            "SELECT albummemorable.* FROM albummemorable LEFT JOIN memorables ON memorables.memorableId = albummemorable.memorableId"
                    + " WHERE memorables.memorableId IS NULL  AND albummemorable.albumId = ";

    private AlbumMemorableContract() {};

    public static abstract class AlbumMemorableEntry implements BaseAuditableEntry {
        public static final String TABLE_NAME = "albummemorable";
        public static final String COLUMN_ALBUM_ID = "albumId";
        public static final String COLUMN_MEMORABLE_ID = "memorableId";

        /**
         * One row per album and memorable pair; re-adding an existing pair replaces the old row
         * rather than failing.
         */
        public static final String TABLE_CREATE =
                String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT , %s TEXT ,%s INTEGER ," +
                                "UNIQUE (%s, %s) ON CONFLICT REPLACE);",
                        TABLE_NAME,
                        _ID,
                        COLUMN_ALBUM_ID,
                        COLUMN_MEMORABLE_ID,
                        COLUMN_MODIFIED_AT,
                        COLUMN_ALBUM_ID,
                        COLUMN_MEMORABLE_ID);

        public static final String DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

        public static final String ALBUM_ID_INDEX = "albumIdIndex";
        /**
         * Indexes on each side of the pair serve lookups by album alone or by memorable alone.
         */
        public static final String ALBUM_ID_INDEX_CREATE =
                String.format("CREATE INDEX %s ON %s (%s)", ALBUM_ID_INDEX, TABLE_NAME, COLUMN_ALBUM_ID);
        public static final String MEMORABLE_ID_INDEX = "memorableIdIndex";
        public static final String MEMORABLE_ID_INDEX_CREATE =
                String.format("CREATE INDEX %s ON %s (%s)", MEMORABLE_ID_INDEX, TABLE_NAME, COLUMN_MEMORABLE_ID);
    }
}
