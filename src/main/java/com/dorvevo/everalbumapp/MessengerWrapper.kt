/*
 * Sends wrapped Messages through an Android Messenger, which is built either from a Messenger or
 * from an IBinder.
 */
package com.dorvevo.everalbumapp

import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException

open class MessengerWrapper(private val messenger: Messenger) {
    constructor(binder: IBinder) : this(Messenger(binder))

    open fun send(msg: MessageWrapper) {
        try {
            messenger.send(msg.getMessage())
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }
}
