// Stand-in for the platform's standard properties.
package com.e1c.g5rt.appengine.core.mdd.common

import com.e1c.g5rt.types.utils.QNames
import java.util.UUID

object StandardProperties {
    @JvmField
    val OWNER_PROPERTY_NAME = QNames.inStd("Owner", "Владелец")

    @JvmField
    val OWNER_PROPERTY_UUID: UUID = UUID.nameUUIDFromBytes("Owner".toByteArray())
}
