/*
 * Holds the paths, match codes and SQL fragments shared by the provider and the code that builds
 * its URIs. The hide and upload paths nest under memorables. The filter strings are meant to be
 * joined in order: an asset filter that starts with WHERE, then a type filter that starts with
 * AND.
 */
package com.dorvevo.everstore

import android.net.Uri

object EverstoreContract {

    @JvmStatic val memorablesPath: String = "memorables"
    val hidePath: String = memorablesPath + "/hide"
    val uploadPath: String = memorablesPath + "/upload"
    val storiesPath: String = "stories"


    /**
     * These must stay distinct from each other and from NO_MATCH (-1), since the provider compares
     * match results against them.
     */
    val memorablesCode: Int = 0
    val hideCode: Int = 1
    val uploadCode: Int = 2
    val storiesCode: Int = 3

    val memorablesTable = "memorables"

    val activeAssetFilter = " WHERE ${EverstoreContract.memorablesTable}.hasActiveAsset = 0"
    val originalAssetFilter = " WHERE (${EverstoreContract.memorablesTable}.hasActiveAsset = 0 OR ${EverstoreContract.memorablesTable}.hasOriginalAsset = 0)"
    val itemTypeFilter = " AND ${EverstoreContract.memorablesTable}.memorableType = 'Item'"
    val itemOrVideoFilter = " AND (${EverstoreContract.memorablesTable}.memorableType = 'Item' OR ${EverstoreContract.memorablesTable}.memorableType = 'Video')"
    val memorableTypeOrder = " CASE " +
            "${EverstoreContract.memorablesTable}.memorableType " +
            "     when 'Item' then 1 " +
            "    when 'Video' then 2 END,"

    /**
     * Sets only the authority and path, with no scheme.
     */
    @JvmStatic fun buildUri(path: String): Uri {
        return Uri.Builder().authority(StoreUris.getProviderAuthority()).path(path).build()
    }
}
