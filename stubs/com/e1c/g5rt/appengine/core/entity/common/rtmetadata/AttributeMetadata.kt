// Stand-in for the platform's attribute metadata and its builders.
package com.e1c.g5rt.appengine.core.entity.common.rtmetadata

import com.e1c.g5rt.appengine.core.mdd.common.StandardProperties
import com.e1c.g5rt.appengine.core.mdd.common.facets.INumberValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IStringValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.NumberValueFacetRtMetadataBuilder
import com.e1c.g5rt.appengine.core.mdd.common.facets.StringValueFacetRtMetadataBuilder
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.QNames
import java.util.UUID

interface IAttributeMetadata {
    val qNames: QNames
    val id: UUID
}

data class RegularAttributeMetadata(
    override val qNames: QNames,
    override val id: UUID,
    val typeSet: G5TypeSet,
    val multiple: Boolean,
    val readonly: Boolean,
    val isOverride: Boolean,
) : IAttributeMetadata

class RegularAttributeMetadataBuilder private constructor() {
    private lateinit var qNames: QNames
    private lateinit var id: UUID
    private lateinit var typeSet: G5TypeSet
    private var multiple = false
    private var readonly = false
    private var isOverride = false

    fun setQNames(value: QNames) = apply { qNames = value }
    fun setId(value: UUID) = apply { id = value }
    fun setTypeSet(value: G5TypeSet) = apply { typeSet = value }
    fun setMultiple(value: Boolean) = apply { multiple = value }
    fun setReadonly(value: Boolean) = apply { readonly = value }
    fun setOverride(value: Boolean) = apply { isOverride = value }
    fun build() = RegularAttributeMetadata(qNames, id, typeSet, multiple, readonly, isOverride)

    companion object {
        @JvmStatic
        fun create() = RegularAttributeMetadataBuilder()
    }
}

/** The code attribute: its name and id are always the same. */
data class CodeAttributeMetadata(
    val type: IG5Type,
    val readonly: Boolean,
    val isOverride: Boolean,
    val length: Int,
    val ownerMatters: Boolean,
    val autoNumberingMetadata: AutoNumberingMetadata?,
    val unique: Boolean,
) : IAttributeMetadata {
    override val qNames get() = CODE_ATTR_NAME
    override val id get() = CODE_ATTR_UUID

    companion object {
        @JvmField
        val CODE_ATTR_NAME = QNames.inStd("Code", "Код")

        @JvmField
        val CODE_ATTR_UUID: UUID = UUID.nameUUIDFromBytes("Code".toByteArray())
    }
}

class CodeAttributeMetadataBuilder private constructor() {
    private lateinit var type: IG5Type
    private var readonly = false
    private var isOverride = false
    private var length = 0
    private var ownerMatters = false
    private var autoNumberingMetadata: AutoNumberingMetadata? = null
    private var unique = false

    fun setType(value: IG5Type) = apply { type = value }
    fun setReadonly(value: Boolean) = apply { readonly = value }
    fun setOverride(value: Boolean) = apply { isOverride = value }
    fun setLength(value: Int) = apply { length = value }
    fun setOwnerMatters(value: Boolean) = apply { ownerMatters = value }
    fun setAutoNumberingMetadata(value: AutoNumberingMetadata?) = apply { autoNumberingMetadata = value }
    fun setUnique(value: Boolean) = apply { unique = value }
    fun build() = CodeAttributeMetadata(type, readonly, isOverride, length, ownerMatters, autoNumberingMetadata, unique)

    companion object {
        @JvmStatic
        fun create() = CodeAttributeMetadataBuilder()
    }
}

/** The owner attribute: its name and id are always the same. */
data class OwnerAttributeMetadata(val typeSet: G5TypeSet, val readonly: Boolean, val isOverride: Boolean) : IAttributeMetadata {
    override val qNames get() = ATTR_NAME
    override val id get() = ATTR_UUID

    companion object {
        @JvmField
        val ATTR_NAME = StandardProperties.OWNER_PROPERTY_NAME

        @JvmField
        val ATTR_UUID: UUID = StandardProperties.OWNER_PROPERTY_UUID
    }
}

class OwnerAttributeMetadataBuilder private constructor() {
    private lateinit var typeSet: G5TypeSet
    private var readonly = false
    private var isOverride = false

    fun setTypeSet(value: G5TypeSet) = apply { typeSet = value }
    fun setReadonly(value: Boolean) = apply { readonly = value }
    fun setOverride(value: Boolean) = apply { isOverride = value }
    fun build() = OwnerAttributeMetadata(typeSet, readonly, isOverride)

    companion object {
        @JvmStatic
        fun create() = OwnerAttributeMetadataBuilder()
    }
}

data class AutoNumberingMetadata(val spaceId: String, val prefixUsage: NumberingPartUsage, val postfixUsage: NumberingPartUsage) {
    enum class NumberingPartUsage { NONE, MATTERS, NO_MATTERS }
}

class AutoNumberingMetadataBuilder private constructor() {
    private lateinit var spaceId: String
    private var prefixUsage = AutoNumberingMetadata.NumberingPartUsage.NONE
    private var postfixUsage = AutoNumberingMetadata.NumberingPartUsage.NONE

    fun setSpaceId(value: String) = apply { spaceId = value }
    fun setPrefixUsage(value: AutoNumberingMetadata.NumberingPartUsage) = apply { prefixUsage = value }
    fun setPostfixUsage(value: AutoNumberingMetadata.NumberingPartUsage) = apply { postfixUsage = value }
    fun build() = AutoNumberingMetadata(spaceId, prefixUsage, postfixUsage)

    companion object {
        @JvmStatic
        fun create() = AutoNumberingMetadataBuilder()
    }
}

/** A string type's facet: at most [scale] characters; null for any other type. */
fun IG5Type.stringFacet(scale: Int): IStringValueFacetRtMetadata? =
    if (spec == StringG5Type.INSTANCE) StringValueFacetRtMetadataBuilder.create().setMaxLength(scale).build() else null

/** A number type's facet: at most [scale] integer digits; null for any other type. */
fun IG5Type.numberFacet(scale: Int): INumberValueFacetRtMetadata? =
    if (spec == NumberG5Type.INSTANCE) NumberValueFacetRtMetadataBuilder.create().setIntegerPartLength(scale).build() else null

/** An entity's metadata as the runtime reads it: its properties and whether it takes part in full-text search. */
class RuntimeEntityMetadata(private val properties: List<IAttributeMetadata>, private val useInFullTextSearch: Boolean) {
    fun properties() = properties
    fun useInFullTextSearch() = useInFullTextSearch
}
