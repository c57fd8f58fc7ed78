/*
 * Supplies fresh BundleHolder instances so callers need not construct them directly.
 */
package com.dorvevo.everalbumapp

interface BundleProvider {
    fun newBundleHolder(): BundleHolder
}
