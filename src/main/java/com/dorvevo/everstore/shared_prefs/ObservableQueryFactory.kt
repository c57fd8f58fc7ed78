/*
 * Builds ObservableQuery objects that share one URI, one Gson and one weak reference to the
 * resolver. They differ only in how the cursor is mapped: to a long, to a boolean, or to a JSON
 * value read into a given class.
 */
package com.dorvevo.everstore.shared_prefs

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import java.lang.ref.WeakReference

/**
 * A factory class to create observable queries.
 */
class ObservableQueryFactory(resolver: ContentResolver,
                             private val uri: Uri,
                             private val gson: Gson){
    /**
     * Shared by every query this factory makes, so none of them keeps the resolver alive.
     */
    private val resolverRef = WeakReference(resolver)

    fun createLongQuery(defaultValue: Long): ObservableQuery<Long>{
        return ObservableQuery(resolverRef, uri, longReader(defaultValue))
    }

    fun createBooleanQuery(defaultValue: Boolean): ObservableQuery<Boolean>{
        return ObservableQuery(resolverRef, uri, booleanReader(defaultValue))
    }

    fun <T : Any> createQuery(clazz: Class<T>) : ObservableQuery<T?>{
        return ObservableQuery(resolverRef, uri, jsonReader(gson, clazz))
    }
}
