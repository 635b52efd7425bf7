/*
 * Generic attribute model where the caller supplies the name, id, types, both facet lists,
 * full-text metadata and default value. isHasDefault, isEditable and isVisible are all fixed to
 * false.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueType
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.utils.QNames
import java.util.UUID

/**
 * Differs from ValueEntityModel only in fixing isHasDefault to false instead of taking it from the
 * caller. If primaryFacets holds two string facets, stringValueFacet yields null, because it uses
 * singleOrNull.
 */
class PlainEntityModel(
    entityType: EntityType,
    qNames: QNames,
    isSearchable: Boolean,
    id: UUID,
    typeSet: G5TypeSet,
    primaryFacets: Collection<IValueFacetRtMetadata>,
    secondaryFacets: Collection<IValueFacetRtMetadata>,
    ftsMetadata: IFtsFieldRtMetadata?,
    defaultValueFacet: ValueType?,
) : EntityModel(
    entityType = entityType,
    qNames = qNames,
    id = id,
    typeSet = typeSet,
    primaryFacets = primaryFacets,
    secondaryFacets = secondaryFacets,
    ftsMetadata = ftsMetadata,
    isHasDefault = false,
    defaultValueFacet = defaultValueFacet,
    isEditable = false,
    isSearchable = isSearchable,
    isVisible = false,
)
