// Stand-in for the platform's numbering constants.
package com.e1c.g5rt.appengine.core.numbering.common

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.entity.common.CommonAttributes
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.CodeAttributeMetadata
import com.e1c.g5rt.types.utils.NamespaceUtils
import java.util.UUID

object NumberingConstants {
    @JvmField
    val PREFIX_PROPERTY_NAME = ShortName(NamespaceUtils.SYS_NAMESPACE_TERM.en(), "Prefix")

    @JvmField
    val POSTFIX_PROPERTY_NAME = ShortName(NamespaceUtils.SYS_NAMESPACE_TERM.en(), "Postfix")

    @JvmField
    val COUNTER_PROPERTY_NAME = ShortName(NamespaceUtils.SYS_NAMESPACE_TERM.en(), "Counter")

    @JvmField
    val PREFIX_PROPERTY_ID: UUID = UUID.nameUUIDFromBytes("Prefix".toByteArray())

    @JvmField
    val POSTFIX_PROPERTY_ID: UUID = UUID.nameUUIDFromBytes("Postfix".toByteArray())

    @JvmField
    val COUNTER_PROPERTY_ID: UUID = UUID.nameUUIDFromBytes("Counter".toByteArray())

    /** Integer digits of a counter. */
    const val INTEGER_PART_LENGTH = 15

    @JvmField
    val DOCUMENT_NUMBER_ID: UUID = UUID.nameUUIDFromBytes("Number".toByteArray())

    @JvmField
    val REFERENCE_CODE_ID: UUID = CodeAttributeMetadata.CODE_ATTR_UUID

    @JvmField
    val REFERENCE_DESCRIPTION_ID: UUID = CommonAttributes.PRESENTATION_ATTRIBUTE_UUID
}
