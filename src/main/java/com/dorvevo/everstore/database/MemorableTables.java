/*
 * Holds the memorables table schema and its content URIs. Column names live in the nested Column
 * class, and EverstoreOpenHelper runs the CREATE TABLE and index strings. The URI builders give
 * resolvers such as MemorablePutResolver the content-provider paths for plain access, hiding and
 * uploads. Each URI extends StoreUris.getProviderUri() with the segment "memorables".
 */
package com.dorvevo.everstore.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.dorvevo.everstore.StoreUris;

public final class MemorableTables {
	public static abstract class MemorableTable implements BaseTableColumns {
        public static final String TABLE_NAME = "memorables";

        /**
         * Types are matched to columns by position, so the format string and the argument list
         * must change together. This matching makes modifiedAt, hasActiveAsset and the size and
         * dimension columns INTEGER, longitude and latitude REAL, and quickHash the only unique
         * column. Because of ON CONFLICT REPLACE, inserting a memorable with a stored quickHash
         * deletes that row and inserts the new one with a new _id.
         */
        public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT , %s TEXT , %s TEXT ,%s TEXT , %s INTEGER , %s TEXT, %s TEXT , %s INTEGER , %s INTEGER , %s TEXT , %s REAL , %s REAL , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s INTEGER , %s INTEGER , %s INTEGER , %s INTEGER , %s TEXT UNIQUE ON CONFLICT REPLACE, %s TEXT , %s INTEGER , %s INTEGER , %s INTEGER )", TABLE_NAME, 
        		BaseColumns._ID, 
        		Column.MEMORABLE_TYPE, 
        		Column.CONTENT_TYPE,
                Column.CREATED_AT, 
                Column.UPDATED_AT,
                Column.MODIFIED_AT,
                Column.MEMORABLE_ID,
        		Column.USER_ID,
        		Column.HAS_ACTIVE_ASSET,
        		Column.ASPECT_RATIO,
        		Column.HAS_ORIGINAL_ASSET,
        		Column.LONGITUDE,
        		Column.LATITUDE,
        		Column.VIDEO_DURATION,
        		Column.LOCAL_URL,
                Column.PARENT_FOLDER,
        		Column.EDITED_URL,
        		Column.BUCKET_NAME,
        		Column.ORIGINAL_ASSET_FILE_SIZE,
        		Column.ORIGINAL_ASSET_WIDTH,
        		Column.ORIGINAL_ASSET_HEIGHT,
        		Column.HAS_EDIT,
        		Column.QUICK_HASH,
                Column.SOURCE,
                Column.FAVORITE_COUNT,
                Column.IS_HIDDEN,
                Column.CAN_UPLOAD);

        /**
         * This index has a fixed name, unlike the other two, whose names are the column name plus
         * "Index", for example quickHashIndex.
         */
        public static final String ACTIVE_ASSET_INDEX_SQL = String.format("CREATE INDEX %s ON %s (%s)",
                "activeAssetIndex",
                TABLE_NAME,
                Column.HAS_ACTIVE_ASSET);

        public static final String QUICK_HASH_INDEX_SQL = String.format("CREATE INDEX %s ON %s (%s)",
                Column.QUICK_HASH + "Index",
                TABLE_NAME,
                Column.QUICK_HASH);

        /**
         * Produces "CREATE INDEX parentFolderIndex ON memorables (parentFolder)". It runs both
         * from onCreate and from the version-14 upgrade step.
         */
        public static final String PARENT_FOLDER_INDEX_SQL = String.format("CREATE INDEX %s ON %s (%s)",
                Column.PARENT_FOLDER + "Index",
                TABLE_NAME,
                Column.PARENT_FOLDER);

        /**
         * Returns the provider URI with "/memorables" appended. MemorablePutResolver and
         * MemorableDeleteResolver send every insert and update here.
         */
        public static Uri getContentUri() {
            return StoreUris.getProviderUri()
	                .buildUpon()
	                .appendPath("memorables")
	                .build();
        }

        /**
         * The ids string goes in as a single inClause query value, which Uri.Builder encodes and
         * getQueryParameter decodes back. Its format is set by the caller and by whatever reads
         * the parameter.
         */
        public static Uri getHideUri(String memorableIds) {
            return StoreUris.getProviderUri()
                    .buildUpon()
                    .appendPath("memorables")
                    .appendPath("hide")
                    .appendQueryParameter("inClause", memorableIds)
                    .build();
        }

        /**
         * The flags become "true" or "false" through String.valueOf. For example, userId 42 with
         * backupOriginals true and backupVideos false gives
         * .../memorables/upload?userId=42&backupOriginals=true&backupVideos=false.
         */
        public static Uri getUploadUri(long userId, boolean backupOriginals, boolean backupVideos) {
            return StoreUris.getProviderUri()
                    .buildUpon()
                    .appendPath("memorables")
                    .appendPath("upload")
                    .appendQueryParameter("userId", String.valueOf(userId))
                    .appendQueryParameter("backupOriginals", String.valueOf(backupOriginals))
                    .appendQueryParameter("backupVideos", String.valueOf(backupVideos))
                    .build();
        }

		/**
		 * These strings are the stored column names, used in SQL, in where clauses and as
		 * ContentValues keys. Renaming one changes the schema for new installs only, because
		 * onUpgrade never renames columns in existing databases.
		 */
		public static class Column {
			public static final String MEMORABLE_TYPE = "memorableType";
    		public static final String CONTENT_TYPE = "contentType";
    		public static final String CREATED_AT = "createdAt";
    		public static final String UPDATED_AT = "updatedAt";
    		public static final String MODIFIED_AT = "modifiedAt";
    		public static final String MEMORABLE_ID = "memorableId";
    		public static final String USER_ID = "userId";
    		public static final String HAS_ACTIVE_ASSET = "hasActiveAsset";
    		public static final String ASPECT_RATIO = "aspectRatio";
    		public static final String HAS_ORIGINAL_ASSET = "hasOriginalAsset";
    		public static final String LONGITUDE = "longitude";
    		public static final String LATITUDE = "latitude";
    		public static final String VIDEO_DURATION = "videoDuration";
    		public static final String LOCAL_URL = "localUrl";
            public static final String PARENT_FOLDER = "parentFolder";
    		public static final String EDITED_URL = "editedUrl";
    		public static final String BUCKET_NAME = "bucketName";
    		public static final String ORIGINAL_ASSET_FILE_SIZE = "originalAssetFileSize";
    		public static final String ORIGINAL_ASSET_WIDTH = "originalAssetWidth";
    		public static final String ORIGINAL_ASSET_HEIGHT = "originalAssetHeight";
    		public static final String HAS_EDIT = "hasEdit";
    		public static final String QUICK_HASH = "quickHash";
            public static final String SOURCE = "source";
            public static final String FAVORITE_COUNT = "favoriteCount";
            public static final String IS_HIDDEN = "isHidden";
            public static final String CAN_UPLOAD = "canUpload";
		}
	}
}
