/*
 * Base for factories that turn a typed entity model into attribute metadata, and supplies the
 * shared step that derives auto-numbering settings from the model's numbering space for subclasses
 * to attach.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.AutoNumberingMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.AutoNumberingMetadata.NumberingPartUsage
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.AutoNumberingMetadataBuilder
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.IAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.MetadataEntity
import com.e1c.g5rt.appengine.core.entity.designtime.model.TypedEntityModel

abstract class AttributeMetadataFactory<M : TypedEntityModel> : MetadataEntity<M> {

    /**
     * Narrows the inherited result so that each subclass must return attribute metadata.
     */
    abstract override fun metadataFor(model: M): IAttributeMetadata

    /**
     * Returns null when the model has no numbering space; otherwise the space id is the entity
     * type's unique id, and prefix and postfix usage come from toPartUsage.
     */
    protected fun createAutoNumberingMetadata(model: M): AutoNumberingMetadata? {
        val numberingSpace = model.numberingSpace
        if (numberingSpace == null) {
            return null
        }
        val postfixUsage = toPartUsage(numberingSpace.postfixLength(), numberingSpace.postfixMatters())
        val prefixUsage = toPartUsage(numberingSpace.prefixLength(), numberingSpace.prefixMatters())
        return AutoNumberingMetadataBuilder.create()
            .setSpaceId(model.entityType.uniqueId)
            .setPrefixUsage(prefixUsage)
            .setPostfixUsage(postfixUsage)
            .build()
    }

    /**
     * A zero length wins over the matters flag: length 0 with matters true gives NONE, while
     * length 4 with matters false gives NO_MATTERS.
     */
    private fun toPartUsage(length: Int, matters: Boolean): NumberingPartUsage {
        return when {
            length == 0 -> NumberingPartUsage.NONE
            matters -> NumberingPartUsage.MATTERS
            else -> NumberingPartUsage.NO_MATTERS
        }
    }
}
