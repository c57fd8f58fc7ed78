/*
 * Produces a MessengerWrapper for a given IBinder.
 */
package com.dorvevo.everalbumapp

import android.os.IBinder

interface MessengerFactory {
    fun createMessenger(binder: IBinder) : MessengerWrapper
}
