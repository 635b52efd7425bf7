/*
 * Model of the reference attribute, whose type set is built from the given CatalogRefSpec.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.entity.common.CatalogRefSpec
import com.e1c.g5rt.appengine.core.entity.common.CommonAttributes
import com.e1c.g5rt.appengine.core.entity.common.EntityType

/**
 * Editable and visible, with no default value and no facets; searchability is left to the caller.
 */
class ReferenceEntityModel(
    entityType: EntityType,
    isSearchable: Boolean,
    type: CatalogRefSpec,
) : EntityModel(
    entityType = entityType,
    qNames = CommonAttributes.REFERENCE_ATTRIBUTE_NAME,
    id = CommonAttributes.REFERENCE_ATTRIBUTE_UUID,
    typeSet = type.asTypeSet(),
    primaryFacets =  listOf(),
    secondaryFacets = listOf(),
    ftsMetadata = null,
    isHasDefault = false,
    defaultValueFacet = null,
    isEditable = true,
    isSearchable = isSearchable,
    isVisible = true,
) {
    /**
     * Keeps the CatalogRefSpec itself, since EntityModel stores only the G5TypeSet that asTypeSet
     * derives from it.
     */
    val referenceType: CatalogRefSpec = type
}
