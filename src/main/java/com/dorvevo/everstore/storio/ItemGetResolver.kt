/*
 * Uses the library's default delete resolver for Memorable unchanged.
 */
package com.dorvevo.everstore.storio

import com.dorvevo.model.Memorable
import com.pushtorefresh.storio.contentresolver.operations.delete.DefaultDeleteResolver

class ItemGetResolver : DefaultDeleteResolver<Memorable>()
