/*
 * Serves the memorables and stories tables through a ContentProvider. Each URI is routed by a
 * lazily built matcher to a table query, a write, or a null result. query has two special paths.
 * For the hide path it runs four write statements and returns an empty cursor. For the upload path
 * it builds a joined, filtered and ordered query of memorables waiting to upload. insert, update
 * and delete write through the same helper and notify observers of the URI. The synchronized data
 * methods and call share the instance monitor, so the logout path in call, which swaps the helper,
 * cannot interleave with them.
 */
package com.dorvevo.everstore

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Bundle
import com.dorvevo.everstore.database.EverstoreOpenHelper

class EverContentProvider : ContentProvider() {

    /**
     * Opened in onCreate and replaced in call on logout. Each data method reads this field again,
     * so work after logout goes to the new helper.
     */
    private lateinit var databaseHelper: EverstoreOpenHelper

    companion object EverContentProviderCompanion {
        /**
         * With NO_MATCH, an unregistered URI matches as -1, and no branch below handles that.
         */
        // Built on first use, after onCreate has set the package name that the authority
        // starts with (providers are created before the Application's onCreate).
        @get:JvmName("builtUriMatcher")
        private val uriMatcher: UriMatcher by lazy { UriMatcher(UriMatcher.NO_MATCH).apply {
            // Each path is matched exactly, with no wildcard, so a URI such as memorables/5 falls
            // to NO_MATCH. The codes registered here are the values that query, insert, update and
            // delete compare against.
            addURI(StoreUris.getProviderAuthority(), EverstoreContract.memorablesPath, EverstoreContract.memorablesCode)
            addURI(StoreUris.getProviderAuthority(), EverstoreContract.hidePath, EverstoreContract.hideCode)
            addURI(StoreUris.getProviderAuthority(), EverstoreContract.uploadPath, EverstoreContract.uploadCode)
            addURI(StoreUris.getProviderAuthority(), EverstoreContract.storiesPath, EverstoreContract.storiesCode)
        } }

        /**
         * Returns the same lazily built instance, so the first call from anywhere triggers the
         * addURI registrations.
         */
        fun getUriMatcher(): UriMatcher {
            return uriMatcher
        }
    }

    override fun onCreate(): Boolean {
        StoreUris.setPackageName(context!!.packageName)
        databaseHelper = EverstoreOpenHelper(context!!)
        return false
    }

    /*
        On hide callback, mark memorable as hidden, remove from favorites and tear down stories
     */
    @Synchronized override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // Only the memorables, upload and stories matches set a builder. The hide match returns
        // early, and any other code leaves builder null, so the method returns null. Only the
        // upload branch sets defaultSortOrder.
        var cursor: Cursor? = null
        var builder: SQLiteQueryBuilder? = null
        var defaultSortOrder: String? = null
        val match = uriMatcher.match(uri)

        if (match == EverstoreContract.memorablesCode) {
            builder = newQueryBuilder("memorables")
        } else if (match == EverstoreContract.hideCode) {
            // The inClause parameter is split into bare ids, and each id becomes one ?
            // placeholder, so the ids are bound as arguments rather than spliced into the SQL.
            // Example: "(3, 5)" gives ["3","5"] and "(?,?)".
            val inClauseIds = parseInClause(uri.getQueryParameter("inClause"))
            val inClause = inClauseIds.joinToString(",", "(", ")") { "?" }

            val updateViewedQuery = "UPDATE memorables " +
                " SET isHidden=1 WHERE memorableId IN $inClause"
            // The same argument array is bound to each of the three id-based statements that
            // follow, so the placeholder count always matches.
            databaseHelper.writableDatabase.execSQL(updateViewedQuery, inClauseIds)

            val removeFavoriteQuery = "DELETE FROM favorites " +
                "WHERE favoriteable_id IN $inClause AND favoriteable_type = 'Memorable'"
            databaseHelper.writableDatabase.execSQL(removeFavoriteQuery, inClauseIds)

            val removeStoryRelationshipsQuery = "DELETE "+ "FROM storyrelationships "+ "WHERE memorableId IN $inClause"

            databaseHelper.writableDatabase.execSQL(removeStoryRelationshipsQuery, inClauseIds)

            // Runs after the relationship rows are gone, so any story left with no
            // storyrelationships row is marked as having no displayable content. It takes no
            // arguments and covers all stories, not just those tied to the hidden ids.
            val tearDownStoryRelationshipsQuery = "UPDATE stories "+ " SET"+ " has_displayable_content = 0"+" WHERE story_id NOT IN "+
                    " (SELECT storyId FROM storyrelationships )"
            databaseHelper.writableDatabase.execSQL(tearDownStoryRelationshipsQuery)

            // Observers of this hide URI are told, along with observers of an ancestor URI that
            // registered with notifyForDescendants.
            notifyChange2(uri)
            // A cursor with no columns and no rows, so the caller gets a non-null result from what
            // is really a write.
            return MatrixCursor(arrayOf())
        } else if (match == EverstoreContract.uploadCode) {
            // Trimmed and parsed to a Long. A missing or non-numeric value gives null, which is
            // written into the filter text as is.
            val userId = uri.getQueryParameter("userId")?.trim()?.toLongOrNull()
            // parseBoolean is true only for the text "true", in any letter case. An absent or any
            // other value gives false.
            val backupOriginals = java.lang.Boolean.parseBoolean(uri.getQueryParameter("backupOriginals"))
            val backupVideos = java.lang.Boolean.parseBoolean(uri.getQueryParameter("backupVideos"))

            // memorables still to upload, those in albums with more than one contributor first
            var query = EverstoreContract.memorablesTable
                .plus(" LEFT JOIN (SELECT memorableId, MAX(albumId) AS albumId FROM albummemorable WHERE albumId IN (SELECT albumId FROM albumcontributor GROUP BY albumId HAVING COUNT(albumId) > 1) GROUP BY memorableId) AS am ON am.albumId IS NOT NULL")
                .plus(" AND " + EverstoreContract.memorablesTable + ".memorableId = am.memorableId")
            // removePrefix drops the leading WHERE so that appendWhere can add its own. Example
            // with both flags false and userId 7: "memorables.hasActiveAsset = 0 AND
            // memorables.memorableType = 'Item' AND memorables.userId = 7 AND ...".
            // backupOriginals widens the asset test to rows missing either asset, and backupVideos
            // admits Video rows as well as Item rows.
            val filter = (if (backupOriginals) EverstoreContract.originalAssetFilter else EverstoreContract.activeAssetFilter).removePrefix(" WHERE ")
                .plus(if(backupVideos) EverstoreContract.itemOrVideoFilter else EverstoreContract.itemTypeFilter)
                .plus(" AND " + EverstoreContract.memorablesTable + ".userId = $userId")
                .plus(" AND " + EverstoreContract.memorablesTable + ".canUpload = 1")
                .plus(" AND " + EverstoreContract.memorablesTable + ".isHidden = 0 AND " + EverstoreContract.memorablesTable + ".localUrl IS NOT NULL AND " + EverstoreContract.memorablesTable + ".memorableId > -1")
            // hasActiveAsset sorts ascending, so rows with 0 come first. With backupVideos, the
            // CASE sits between the album key and the date, so Items sort before Videos within the
            // same album value. Without it, the order falls straight to createdAt.
            defaultSortOrder = EverstoreContract.memorablesTable + ".hasActiveAsset, am.albumId DESC,"
                .plus(if(!backupVideos) "" else EverstoreContract.memorableTypeOrder)
                .plus(" CAST(" + EverstoreContract.memorablesTable + ".createdAt AS INTEGER) DESC")

            // The join goes in as the table expression, the filter as the base WHERE that a
            // selection is ANDed to, and the order as the default sort order. The LEFT JOIN
            // keeps memorables outside shared albums with a null albumId. SQLite sorts nulls last
            // under DESC, so shared-album rows come first within each hasActiveAsset value.
            builder = newQueryBuilder(query)
            builder.appendWhere(filter)
        } else if (match == EverstoreContract.storiesCode) {
            builder = newQueryBuilder("stories")
        }

        if (builder != null) {
            // Runs on the writable handle with groupBy and having null. A sortOrder from the
            // caller replaces the branch default entirely.
            cursor = builder.query(databaseHelper.writableDatabase, projection, selection, selectionArgs, null, null, sortOrder ?: defaultSortOrder)
        }

        return cursor
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Only memorables and stories accept inserts. The row id from insertInto is not used, and the
     * caller gets back the URI it passed in.
     */
    @Synchronized override fun insert(uri: Uri, values: ContentValues?): Uri {
        val match = uriMatcher.match(uri)
        when (match) {
            EverstoreContract.memorablesCode -> insertInto("memorables", values)
            EverstoreContract.storiesCode -> insertInto("stories", values)
            else -> throw IllegalArgumentException("ContentProvider INSERT unknown uri: " + uri)
        }

        notifyChange2(uri)
        return uri
    }

    /**
     * Returns the new row id, which SQLiteDatabase.insert gives as -1 when the insert fails.
     */
    private fun insertInto(table: String, values: ContentValues?): Long {
        return databaseHelper.writableDatabase.insert(table, null, values)
    }

    @Synchronized override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        var rowsDeleted = 0
        // Only the memorables URI deletes anything. Other URIs return 0 and send no notification.
        if (uriMatcher.match(uri) == EverstoreContract.memorablesCode) {
            // A null selection becomes "1", which removes every row and still reports how many
            // were deleted.
            rowsDeleted = databaseHelper.writableDatabase.delete(
                "memorables", selection ?: "1", selectionArgs
            )
        }
        if (rowsDeleted > 0) {
            notifyChange2(uri)
        }
        return rowsDeleted
    }

    @Synchronized override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val match = uriMatcher.match(uri)
        var updateCount = 0
        // Updates reach only memorables and stories. Every other match, hide and upload included,
        // returns 0 and notifies no one.
        if (match == EverstoreContract.memorablesCode) {
            updateCount = databaseHelper.writableDatabase.update(
                "memorables", values, selection, selectionArgs )
        } else if (match == EverstoreContract.storiesCode) {
            updateCount =
                databaseHelper.writableDatabase.update( "stories", values, selection, selectionArgs )
        }

        if (updateCount > 0) {
            notifyChange2(uri)
        }
        return updateCount
    }

    /**
     * Strips one pair of outer parentheses, splits on commas and drops blanks. So " (4,,9) "
     * yields ["4","9"], and null yields an empty array. The values stay strings and are bound as
     * text.
     */
    private fun parseInClause(inClause: String?): Array<Any?> {
        if (inClause == null) return arrayOf()
        return inClause.trim().removePrefix("(").removeSuffix(")")
            .split(",").map { it.trim() }.filter { it.isNotEmpty() }
            .toTypedArray<Any?>()
    }

    private fun newQueryBuilder(table: String): SQLiteQueryBuilder {
        val builder = SQLiteQueryBuilder()
        builder.tables = table
        return builder
    }

    /**
     * Any method other than the logout path leaves the helper untouched. Both cases return the
     * shared empty Bundle.
     */
    @Synchronized override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        if (method == StoreUris.logoutPath) {
            //on log out, close the database and open a fresh helper
            databaseHelper.close()
            databaseHelper = EverstoreOpenHelper(context!!)
        }

        return Bundle.EMPTY
    }

    override fun shutdown() {
        databaseHelper.close()
    }

    /**
     * Passes a null observer, so every registered observer for the URI is told, including the one
     * that made the change.
     */
    fun notifyChange2(uri: Uri) {
        context!!.contentResolver.notifyChange(uri, null)
    }

}
