/*
 * Runs a single provider query for a URI and turns the cursor into a value through the mapper. The
 * resolver is held only weakly, so once it has been collected the query yields null instead of
 * running. When the companion is first used, it starts a dedicated HandlerThread and keeps a
 * Handler on its looper; setNotificationHandler can replace that Handler later. The companion also
 * keeps function references for registering and unregistering content observers.
 */
package com.dorvevo.everstore.shared_prefs

import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import java.lang.ref.WeakReference

/**
 * A query for the value stored at a uri, mapped with a [CursorMapper].
 *
 * The query keeps a weak reference to the resolver it is querying to prevent leaking a reference.
 */
class ObservableQuery<out T> (
    private val resolverRef: WeakReference<ContentResolver>,
    private val uri: Uri,
    private val mapper: CursorMapper<T>
){

    /**
     * Returns null if the resolver is gone, if the provider gives no cursor, or if the mapper
     * yields null. The cursor is handed to the mapper as it was returned.
     */
    fun execute(): T?{
        var returnValue: T? = null
        if(resolverRef.get() != null) {
            // get() is read a second time here, and the ?. covers the resolver being collected
            // between the check and the query.
            val cursor = resolverRef.get()?.query(uri, null, null, null, null)
            if (cursor != null) {
                returnValue = mapper.map(cursor)
            }
        }
        return returnValue
    }

    companion object ObservableQueryCompanion{
        private var notificationHandler: Handler? = null

        private val registerObserverFunction: (ContentResolver, Uri, Boolean, ContentObserver) -> Unit = ContentResolver::registerContentObserver
        private val unregisterObserverFunction: (ContentResolver, ContentObserver) -> Unit = ContentResolver::unregisterContentObserver

        fun setNotificationHandler(handler: Handler) {
            applyHandler(handler)
        }

        private fun applyHandler(handler: Handler) {
            notificationHandler = handler
        }

        init{
            // Runs once, when the companion is first initialised. The thread is started before its
            // looper is read, because a looper exists only after start.
            val contentResolverHandler = HandlerThread("SharedPrefsContentResolverNotificationsThread")
            contentResolverHandler.start()
            setNotificationHandler(Handler(contentResolverHandler.looper))
        }
    }
}
