/*
 * Abstract base for attributes described by one IG5Type and a scale. It turns them into the type
 * set, facets and default value that EntityModel needs, and keeps the scale, required flag and
 * numbering space for subclasses.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.numberFacet
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.stringFacet
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueConstants
import com.e1c.g5rt.appengine.core.numbering.common.rtmetadata.IProjectNumberingSpaceInfo
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.utils.QNames
import java.util.UUID

/**
 * primaryFacets keeps whichever of stringFacet and numberFacet return non-null for this type and
 * scale, so it holds zero, one or two entries.
 */
abstract class TypedEntityModel protected constructor(
    entityType: EntityType,
    names: QNames,
    id: UUID,
    type: IG5Type,
    val scale: Int,
    val isRequired: Boolean,
    isSearchable: Boolean,
    ftsMetadata: IFtsFieldRtMetadata?,
    val numberingSpace: IProjectNumberingSpaceInfo?,
) : EntityModel(
    entityType = entityType,
    qNames = names,
    id = id,
    typeSet = type.asTypeSet(),
    primaryFacets = listOfNotNull(type.stringFacet(scale), type.numberFacet(scale)),
    secondaryFacets = emptyList(),
    ftsMetadata = ftsMetadata,
    isHasDefault = false,
    defaultValueFacet = ValueConstants.of(type.defaultValue),
    isEditable = false,
    isSearchable = isSearchable,
    isVisible = true,
) {
    /**
     * Keeps the single IG5Type, while EntityModel keeps only its type set.
     */
    val type: IG5Type = type
}
