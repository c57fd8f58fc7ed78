/*
 * Produces MessageWrapper objects for a target Handler and message code.
 */
package com.dorvevo.everalbumapp

import android.os.Handler

interface MessageFactory {
    fun obtainMessage(handler: Handler?, what: Int) : MessageWrapper
}
