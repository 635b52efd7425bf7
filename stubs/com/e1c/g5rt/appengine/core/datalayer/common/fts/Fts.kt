// Stand-in for the platform's full-text search settings.
package com.e1c.g5rt.appengine.core.datalayer.common.fts

import com.e1c.g5rt.types.utils.QNames

/** One field of the full-text index. */
fun interface IFtsFieldRtMetadata {
    fun fieldNames(): QNames
}

fun interface IFtsSettingsRtMetadata {
    fun fields(): List<IFtsFieldRtMetadata>
}
