// Stand-in for the platform's short name helpers.
package com.e1c.g5.datalayer.types.misc

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames

object ShortNameUtil {
    @JvmStatic
    fun fromQName(qName: QName) = ShortName(qName.namespace, qName.name)

    /** Short names are spelled in English. */
    @JvmStatic
    fun fromQNames(qNames: QNames) = fromQName(qNames.en())

    @JvmStatic
    fun getQName(shortName: ShortName) = QName(shortName.namespace, shortName.name)
}

fun ShortName.Companion.fromParts(namespace: String, name: String) = ShortName(namespace, name)

fun ShortName.getQName() = ShortNameUtil.getQName(this)
