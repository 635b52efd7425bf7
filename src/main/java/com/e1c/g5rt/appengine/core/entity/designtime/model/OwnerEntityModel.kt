/*
 * Model of an entity's owner property, named and identified by the owner constants in
 * StandardProperties. The caller picks the type set, searchability and full-text metadata.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.common.StandardProperties
import com.e1c.g5rt.appengine.core.mdd.common.facets.IRestrictDefaultValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueConstants
import com.e1c.g5rt.types.G5TypeSet

/**
 * There are no primary facets, so stringValueFacet and numberValueFacet are both null, and
 * RESTRICT_UNDEFINED is the only secondary facet. The default is OWNER_DEFAULT even though
 * isHasDefault is false. The property is read-only but visible.
 */
class OwnerEntityModel(
    entityType: EntityType,
    isSearchable: Boolean,
    typeSet: G5TypeSet,
    ftsMetadata: IFtsFieldRtMetadata?,
) : EntityModel(
    entityType = entityType,
    qNames = StandardProperties.OWNER_PROPERTY_NAME,
    id = StandardProperties.OWNER_PROPERTY_UUID,
    typeSet = typeSet,
    primaryFacets = listOf(),
    secondaryFacets = listOf(IRestrictDefaultValueFacetRtMetadata.RESTRICT_UNDEFINED),
    ftsMetadata = ftsMetadata,
    isHasDefault = false,
    defaultValueFacet = ValueConstants.OWNER_DEFAULT,
    isEditable = false,
    isSearchable = isSearchable,
    isVisible = true,
)
