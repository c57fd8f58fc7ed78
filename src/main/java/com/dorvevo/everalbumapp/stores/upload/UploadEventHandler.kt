/*
 * Turns upload lifecycle Messages into calls on an UploadEventListener, on the thread whose Looper
 * the Handler was bound to. The listener is held weakly, so each message is dropped once it has
 * been collected. Only msg.what matters here, because the message data is never read.
 */
package com.dorvevo.everalbumapp.stores.upload

import android.os.Handler
import android.os.Message

import java.lang.ref.WeakReference

class UploadEventHandler(view: UploadEventListener) : Handler() {
    private val viewRef: WeakReference<UploadEventListener>

    init {
        viewRef = WeakReference(view)
    }

    override fun handleMessage(msg: Message) {
        // Mapping: 0 calls onStart, 1 calls onCancel, 2 calls onInterrupted, 3 calls onFinish, and
        // any other code goes to super.
        when (msg.what) {
            0 -> {
                val callback = viewRef.get()
                if (callback != null) {
                    callback.onStart()
                }
            }
            1 -> {
                val callback = viewRef.get()
                if (callback != null) {
                    callback.onCancel()
                }
            }
            2 -> {
                val callback = viewRef.get()
                if (callback != null) {
                    callback.onInterrupted()
                }
            }
            3 -> {
                val callback = viewRef.get()
                if (callback != null) {
                    callback.onFinish()
                }
            }
            else -> super.handleMessage(msg)
        }
    }
}
