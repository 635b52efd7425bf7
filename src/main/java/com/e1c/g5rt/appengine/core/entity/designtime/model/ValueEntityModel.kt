/*
 * General hidden, read-only attribute model in which the caller supplies every varying property,
 * including whether a default exists.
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
 * Unlike PlainEntityModel, isHasDefault comes from the caller, while isEditable and isVisible stay
 * false. defaultValueFacet may be null, and nothing here ties isHasDefault to whether it is null.
 */
class ValueEntityModel(
    entityType: EntityType,
    qNames: QNames,
    id: UUID,
    typeSet: G5TypeSet,
    primaryFacets: Collection<IValueFacetRtMetadata>,
    secondaryFacets: Collection<IValueFacetRtMetadata>,
    ftsMetadata: IFtsFieldRtMetadata?,
    isHasDefault: Boolean,
    isSearchable: Boolean,
    defaultValueFacet: ValueType?,
) : EntityModel(
    entityType = entityType,
    qNames = qNames,
    id = id,
    typeSet = typeSet,
    primaryFacets = primaryFacets,
    secondaryFacets = secondaryFacets,
    ftsMetadata = ftsMetadata,
    isHasDefault = isHasDefault,
    defaultValueFacet = defaultValueFacet,
    isEditable = false,
    isSearchable = isSearchable,
    isVisible = false,
)
