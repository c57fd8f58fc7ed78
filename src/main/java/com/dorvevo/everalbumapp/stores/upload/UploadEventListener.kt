package com.dorvevo.everalbumapp.stores.upload

/**
 * Called by UploadEventHandler for codes 0, 1 and 3.
 */
interface UploadEventListener {
    fun onStart()
    fun onCancel()
    fun onFinish()
}
