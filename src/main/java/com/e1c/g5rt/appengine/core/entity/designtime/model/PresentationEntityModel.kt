/*
 * Model of the presentation attribute: string-typed, editable and visible, with a fixed name and
 * id from CommonAttributes and no facets or full-text metadata.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.entity.common.CommonAttributes
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueConstants
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.QName

/**
 * presentationName is kept only here and never reaches EntityModel. With no primary facets,
 * stringValueFacet is null even though the type is a string.
 */
class PresentationEntityModel(
    entityType: EntityType,
    isSearchable: Boolean,
    val presentationName: QName?,
) : EntityModel(
    entityType = entityType,
    qNames = CommonAttributes.PRESENTATION_ATTRIBUTE_NAME,
    id = CommonAttributes.PRESENTATION_ATTRIBUTE_UUID,
    typeSet = StringG5Type.typeSet(),
    primaryFacets = listOf(),
    secondaryFacets = listOf(),
    ftsMetadata = null,
    isHasDefault = false,
    defaultValueFacet = ValueConstants.of(""),
    isEditable = true,
    isSearchable = isSearchable,
    isVisible = true,
)
