/*
 * Callbacks that UploadStateHandler calls for client connection, received ids, pause and resume.
 */
package com.dorvevo.everalbumapp.stores.upload

import android.os.Bundle
import android.os.Messenger

interface UploadStateListener {
    fun onClientConnected(replyTo: Messenger, data: Bundle?)
    fun onIdsReceived(ids: LongArray?)
    fun onPaused()
    fun onResumed()
}
