/*
 * Wraps one Message so its data can be set from a BundleHolder, where null clears it.
 */
package com.dorvevo.everalbumapp

import android.os.Message

open class MessageWrapper(private val message: Message) {
    fun setBundle(bundle: BundleHolder?) {
        this.message.data = bundle?.getBundle()
    }

    fun getMessage(): Message {
        return message
    }
}
