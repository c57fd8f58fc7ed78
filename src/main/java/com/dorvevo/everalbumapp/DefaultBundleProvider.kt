/*
 * Returns a new, empty BundleHolder on every call.
 */
package com.dorvevo.everalbumapp

class DefaultBundleProvider : BundleProvider {
    override fun newBundleHolder() = BundleHolder()
}
