/*
 * Dispatches upload state Messages to an UploadStateListener that is held weakly, on the thread
 * whose Looper the Handler was bound to. Code 0 reports a connected client together with its reply
 * Messenger and data, codes 1 and 2 report pause and resume, and code 3 delivers a batch of
 * memorable ids. If the listener has been collected, each message is dropped, and unknown codes go
 * to super.
 */
package com.dorvevo.everalbumapp.stores.upload

import android.os.Handler
import android.os.Message

import java.lang.ref.WeakReference

class UploadStateHandler(view: UploadStateListener) : Handler() {
    private val viewRef: WeakReference<UploadStateListener>

    init {
        viewRef = WeakReference(view)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                val callback = viewRef.get()
                if (callback != null) {
                    // msg.replyTo is the sender's Messenger, so the listener can keep it to send
                    // replies back.
                    callback.onClientConnected(msg.replyTo, msg.data)
                }
            }
            1 -> {
                val callback = viewRef.get()
                if (callback != null) {
                    callback.onPaused()
                }
            }
            2 -> {
                val callback = viewRef.get()
                if (callback != null) {
                    callback.onResumed()
                }
            }
            3 -> {
                val callback = viewRef.get()
                if (callback != null) {
                    val data = msg.data
                    // getLongArray returns null when the key is missing, so onIdsReceived can
                    // receive null.
                    callback.onIdsReceived(data?.getLongArray("memorable_ids"))
                }
            }
            else -> super.handleMessage(msg)
        }
    }
}
