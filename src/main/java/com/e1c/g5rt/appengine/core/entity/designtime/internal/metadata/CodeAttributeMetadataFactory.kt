/*
 * Builds attribute metadata for code entity models by copying the model's type, editability,
 * length and numbering settings into a builder, reusing the base class's auto-numbering step.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.designtime.model.CodeNumberingSeries
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.CodeAttributeMetadataBuilder
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.IAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.model.CodeEntityModel

object CodeAttributeMetadataFactory : AttributeMetadataFactory<CodeEntityModel>() {
    override val modelClass: Class<CodeEntityModel> get() = CodeEntityModel::class.java

    override fun metadataFor(model: CodeEntityModel): IAttributeMetadata {
        // Readonly is the inverse of isEditable, owner matters only when OWNER is among the
        // numbering series, and auto-numbering stays null when the model has no numbering space.
        return CodeAttributeMetadataBuilder.create()
            .setType(model.type)
            .setReadonly(!model.isEditable)
            .setOverride(model.isSearchable)
            .setLength(model.scale)
            .setOwnerMatters(model.numberingSeries.contains(CodeNumberingSeries.OWNER))
            .setAutoNumberingMetadata(createAutoNumberingMetadata(model))
            .setUnique(model.isRequired)
            .build()
    }

}
