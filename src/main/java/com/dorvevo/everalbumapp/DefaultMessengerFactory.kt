/*
 * Creates a MessengerWrapper that talks to the given IBinder.
 */
package com.dorvevo.everalbumapp

import android.os.IBinder

class DefaultMessengerFactory : MessengerFactory {
    override fun createMessenger(binder: IBinder) : MessengerWrapper {
        return MessengerWrapper(binder)
    }
}
