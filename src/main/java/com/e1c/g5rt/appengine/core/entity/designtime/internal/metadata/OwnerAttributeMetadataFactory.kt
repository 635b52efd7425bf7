/*
 * Builds attribute metadata for owner entity models by implementing the metadata interface
 * directly rather than the attribute factory base, so no auto-numbering settings are attached.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.IAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.OwnerAttributeMetadataBuilder
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.MetadataEntity
import com.e1c.g5rt.appengine.core.entity.designtime.model.OwnerEntityModel

object OwnerAttributeMetadataFactory : MetadataEntity<OwnerEntityModel> {

    override val modelClass: Class<OwnerEntityModel>
        get() = OwnerEntityModel::class.java

    /**
     * Copies the model's type set, and marks the attribute readonly exactly when the model is not
     * editable.
     */
    override fun metadataFor(model: OwnerEntityModel): IAttributeMetadata {
        return OwnerAttributeMetadataBuilder.create()
            .setTypeSet(model.typeSet)
            .setReadonly(!model.isEditable)
            .setOverride(model.isSearchable)
            .build()
    }
}
