/*
 * Defines per-model metadata generators. EntityRegistry keys each one by modelClass and sends
 * metadataFor calls by the attribute's exact runtime class.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.metadata

import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.IAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel

interface MetadataEntity<TAttributeModel : EntityModel> {
    val modelClass: Class<TAttributeModel>
    fun metadataFor(model: TAttributeModel): IAttributeMetadata
}
