package com.dorvevo.everstore.storio

import com.dorvevo.model.Memorable
import com.pushtorefresh.storio.a.b.a.a_2

/**
 * Declares no members; everything comes from the generic base bound to Memorable.
 */
class ItemGetResolver : a_2<Memorable>()
