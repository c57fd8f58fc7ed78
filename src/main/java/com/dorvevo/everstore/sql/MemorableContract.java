/*
 * Holds the memorables table schema, its indexes, and raw insert and update statements with
 * positional placeholders. INSERT_QUERY and UPDATE_QUERY list the same 23 columns in the same
 * order, so one binding sequence fills both, and UPDATE takes one more trailing argument.
 * quickHash is the unique key: the update matches on it, and the table replaces any row that
 * collides on it.
 */
package com.dorvevo.everstore.sql;

public final class MemorableContract {
    /**
     * Bind 24 values: the 23 SET columns in order, then the quickHash of the row to change.
     * Because quickHash is unique, this touches at most one row, and setting quickHash to a value
     * another row holds deletes that other row under ON CONFLICT REPLACE.
     */
    public static final String UPDATE_QUERY = "UPDATE memorables SET " +
            "memorableId = ?, " +
            "memorableType = ?, " +
            "modifiedAt = ?, " +
            "aspectRatio = ?, " +
            "bucketName = ?, " +
            "createdAt = ?, " +
            "editedUrl = ?, " +
            "favoriteCount = ?, " +
            "hasEdit = ?, " +
            "isHidden = ?, " +
            "source = ?, " +
            "videoDuration = ?, " +
            "userId = ?, " +
            "updatedAt = ?, " +
            "quickHash = ?, " +
            "originalAssetWidth = ?, " +
            "originalAssetHeight = ?, " +
            "originalAssetFileSize = ?, " +
            "hasOriginalAsset = ?, " +
            "longitude = ?, " +
            "latitude = ?, " +
            "hasActiveAsset = ?, " +
            "localUrl = ? " +
            "WHERE quickHash = ?;";

    /**
     * _id is left out so SQLite assigns it; inserting a quickHash that is already stored removes
     * the existing row and inserts this one in its place.
     */
    public static final String INSERT_QUERY = "INSERT into memorables (" +
            "memorableId, " +
            "memorableType, " +
            "modifiedAt, " +
            "aspectRatio, " +
            "bucketName, " +
            "createdAt, " +
            "editedUrl, " +
            "favoriteCount, " +
            "hasEdit, " +
            "isHidden, " +
            "source, " +
            "videoDuration, " +
            "userId, " +
            "updatedAt, " +
            "quickHash, " +
            "originalAssetWidth, " +
            "originalAssetHeight, " +
            "originalAssetFileSize, " +
            "hasOriginalAsset, " +
            "longitude, " +
            "latitude, " +
            "hasActiveAsset, " +
            "localUrl) " +
            "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    private MemorableContract() {
    }

    public static abstract class MemorableEntry implements BaseAuditableEntry {
        public static final String TABLE_NAME = "memorables";
        public static final String COLUMN_MEMORABLE_TYPE = "memorableType";
        public static final String COLUMN_CREATED_AT = "createdAt";
        public static final String COLUMN_UPDATED_AT = "updatedAt";
        public static final String COLUMN_MEMORABLE_ID = "memorableId";
        public static final String COLUMN_USER_ID = "userId";
        public static final String COLUMN_ACTIVE_ASSET = "hasActiveAsset";
        public static final String COLUMN_ASPECT_RATIO = "aspectRatio";
        public static final String COLUMN_ORIGINAL_ASSET = "hasOriginalAsset";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_VIDEO_DURATION = "videoDuration";
        public static final String COLUMN_LOCAL_URL = "localUrl";
        public static final String COLUMN_EDITED_URL = "editedUrl";
        public static final String COLUMN_BUCKET_NAME = "bucketName";
        public static final String COLUMN_ORIGINAL_ASSET_FILESIZE = "originalAssetFileSize";
        public static final String COLUMN_ORIGINAL_WIDTH = "originalAssetWidth";
        public static final String COLUMN_ORIGINAL_HEIGHT = "originalAssetHeight";
        public static final String COLUMN_HAS_EDIT = "hasEdit";
        /**
         * The only uniqueness constraint in this table besides _id; memorableId is not unique.
         */
        public static final String COLUMN_QUICKHASH = "quickHash";
        public static final String COLUMN_IMAGE_SOURCE = "source";
        public static final String COLUMN_FAVORITES = "favoriteCount";
        public static final String COLUMN_HIDDEN = "isHidden";

        /**
         * Drops the table and all its rows if the table is present.
         */
        public static final String DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * Column types follow slot position, not names: aspectRatio lands in an INTEGER slot,
         * hasOriginalAsset in a TEXT slot, and quickHash, as the 21st name, takes the UNIQUE ON
         * CONFLICT REPLACE slot; adding or moving a column means changing the format string and
         * the argument list together.
         */
        public static final String TABLE_CREATE =
                String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT , %s TEXT ,%s TEXT , %s INTEGER , %s TEXT, %s TEXT , %s INTEGER , %s INTEGER , %s TEXT , %s REAL , %s REAL , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s INTEGER , %s INTEGER , %s INTEGER , %s INTEGER , %s TEXT UNIQUE ON CONFLICT REPLACE, %s TEXT , %s INTEGER , %s INTEGER )",
                        TABLE_NAME,
                        _ID,
                        COLUMN_MEMORABLE_TYPE,
                        COLUMN_CREATED_AT,
                        COLUMN_UPDATED_AT,
                        COLUMN_MODIFIED_AT,
                        COLUMN_MEMORABLE_ID,
                        COLUMN_USER_ID,
                        COLUMN_ACTIVE_ASSET,
                        COLUMN_ASPECT_RATIO,
                        COLUMN_ORIGINAL_ASSET,
                        COLUMN_LONGITUDE,
                        COLUMN_LATITUDE,
                        COLUMN_VIDEO_DURATION,
                        COLUMN_LOCAL_URL,
                        COLUMN_EDITED_URL,
                        COLUMN_BUCKET_NAME,
                        COLUMN_ORIGINAL_ASSET_FILESIZE,
                        COLUMN_ORIGINAL_WIDTH,
                        COLUMN_ORIGINAL_HEIGHT,
                        COLUMN_HAS_EDIT,
                        COLUMN_QUICKHASH,
                        COLUMN_IMAGE_SOURCE,
                        COLUMN_FAVORITES,
                        COLUMN_HIDDEN);

        public static final String ACTIVE_ASSET_INDEX_NAME = "activeAssetIndex";
        /**
         * Index on hasActiveAsset, built by DatabaseHelper.onCreate.
         */
        public static final String ACTIVE_ASSET_INDEX_CREATE
                = String.format("CREATE INDEX %s ON %s (%s)",
                        ACTIVE_ASSET_INDEX_NAME, TABLE_NAME, COLUMN_ACTIVE_ASSET);

        /**
         * DatabaseHelper runs the create statement on new databases and on upgrade from below
         * version 6, which is how existing databases gain this index.
         */
        private static final String QUICK_HASH_INDEX_NAME = "quickHashIndex";
        public static final String QUICK_HASH_INDEX_CREATE
                = String.format("CREATE INDEX %s ON %s (%s)",
                QUICK_HASH_INDEX_NAME, TABLE_NAME, COLUMN_QUICKHASH);
    }
}
