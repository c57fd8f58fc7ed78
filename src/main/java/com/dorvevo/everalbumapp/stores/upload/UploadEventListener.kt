package com.dorvevo.everalbumapp.stores.upload

/**
 * Called by UploadEventHandler for codes 0 to 3.
 */
interface UploadEventListener {
    fun onStart()
    fun onCancel()
    fun onInterrupted()
    fun onFinish()
}
