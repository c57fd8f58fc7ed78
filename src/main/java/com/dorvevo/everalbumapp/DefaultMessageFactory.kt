/*
 * Builds MessageWrapper objects around Messages taken from Android's message pool, with an
 * optional target Handler.
 */
package com.dorvevo.everalbumapp

import android.os.Handler
import android.os.Message

class DefaultMessageFactory : MessageFactory {
    override fun obtainMessage(handler: Handler?, what: Int): MessageWrapper {
        val message = Message.obtain(handler, what)
        return MessageWrapper(message)
    }
}
