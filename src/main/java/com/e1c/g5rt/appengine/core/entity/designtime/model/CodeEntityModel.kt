/*
 * Builds the model of an entity's code attribute on top of TypedEntityModel. The name and id are
 * fixed to the code constants in CodeAttributeMetadata, and the caller supplies the type, scale,
 * flags, full-text metadata and numbering space.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata
import com.e1c.g5rt.appengine.core.designtime.model.CodeNumberingSeries
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.CodeAttributeMetadata
import com.e1c.g5rt.appengine.core.numbering.common.rtmetadata.IProjectNumberingSpaceInfo
import com.e1c.g5rt.types.IG5Type

/**
 * numberingSeries is stored only on this class and is not passed to TypedEntityModel.
 * numberingSpace goes to the base instead, which also derives the facets and default from type and
 * scale.
 */
class CodeEntityModel(
    entityType: EntityType,
    type: IG5Type,
    scale: Int,
    isRequired: Boolean,
    isSearchable: Boolean,
    val numberingSeries: List<CodeNumberingSeries>,
    ftsMetadata: IFtsFieldRtMetadata?,
    numberingSpace: IProjectNumberingSpaceInfo?,
) : TypedEntityModel(
    entityType = entityType,
    names = CodeAttributeMetadata.CODE_ATTR_NAME,
    id = CodeAttributeMetadata.CODE_ATTR_UUID,
    type = type,
    scale = scale,
    isRequired = isRequired,
    isSearchable = isSearchable,
    ftsMetadata = ftsMetadata,
    numberingSpace = numberingSpace,
)
