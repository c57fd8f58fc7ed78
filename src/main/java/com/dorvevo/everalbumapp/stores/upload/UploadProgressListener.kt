/*
 * Callbacks for upload progress, queue size and completion, each carrying a memorable id.
 */
package com.dorvevo.everalbumapp.stores.upload

interface UploadProgressListener {
    fun onUploadProgress(position: Int, total: Int, memorableInPipeline: Long)
    fun onQueueUpdate(queueSize: Int, memorableInPipeline: Long)
    fun onUploadStatus(position: Int, total: Int, memorableInPipeline: Long)
    fun onUploadFinished()
}
