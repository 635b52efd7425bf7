package com.e1c.g5rt.appengine.core.entity.designtime.metadata

import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.IAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RegularAttributeMetadataBuilder
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel

abstract class AbstractMetadataType<TAttributeModel : EntityModel> : MetadataEntity<TAttributeModel> {
    /**
     * Builds regular attribute metadata from the model's names, id, type set and flags, so
     * subclasses only supply modelClass.
     */
    override fun metadataFor(model: TAttributeModel): IAttributeMetadata =
        RegularAttributeMetadataBuilder.create()
            .setQNames(model.qNames)
            .setId(model.id)
            .setTypeSet(model.typeSet)
            .setMultiple(model.isHasDefault)
            .setReadonly(!model.isEditable)
            .setOverride(model.isSearchable)
            .build()
}
