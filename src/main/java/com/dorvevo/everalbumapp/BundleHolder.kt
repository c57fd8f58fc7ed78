/*
 * Wraps one Android Bundle that callers fill with int and long values, then pass on through
 * getBundle.
 */
package com.dorvevo.everalbumapp

import android.os.Bundle

open class BundleHolder() {
    private val bundle = Bundle()

    open fun putInt(key: String, value: Int) {
        bundle.putInt(key, value)
    }

    open fun putLong(key: String, value: Long) {
        bundle.putLong(key, value)
    }

    fun getBundle(): Bundle {
        return bundle
    }
}
