/*
 * Dispatches upload progress Messages on the thread whose Looper the Handler was bound to at
 * construction. Each message code becomes one call on an UploadProgressListener, with arguments
 * read from the message's data bundle. The listener is held through a WeakReference, so after it
 * is garbage collected, later messages are silently dropped. Unknown codes fall through to
 * Handler's default handling.
 */
package com.dorvevo.everalbumapp.stores.upload

import android.os.Handler
import android.os.Message

import java.lang.ref.WeakReference

class ProgressHandler(view: UploadProgressListener) : Handler() {
    private val viewRef: WeakReference<UploadProgressListener>

    init {
        viewRef = WeakReference(view)
    }

    override fun handleMessage(msg: Message) {
        val data = msg.data
        // Codes 0 and 1 read the same three keys and call different callbacks, code 2 reads the
        // queue size, and code 3 carries no data; any key that is absent reads as 0.
        when (msg.what) {
            0 -> viewRef.get()?.onUploadProgress(
                    data.getInt("current_upload_position"),
                    data.getInt("total_upload_count"),
                    data.getLong("memorable_in_pipeline")
            )
            1 -> viewRef.get()?.onUploadStatus(
                    data.getInt("current_upload_position"),
                    data.getInt("total_upload_count"),
                    data.getLong("memorable_in_pipeline")
            )
            2 -> viewRef.get()?.onQueueUpdate(
                    data.getInt("queue_size"),
                    data.getLong("memorable_in_pipeline")
            )
            3 -> viewRef.get()?.onUploadFinished()
            else -> super.handleMessage(msg)
        }
    }
}
