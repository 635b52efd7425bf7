/*
 * Fixed model of the key-hash attribute. Only the entity type varies; the name, id, string type,
 * facet, default and flags all come from constants.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.entity.common.CommonAttributes
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.common.facets.StringValueFacetRtMetadataBuilder
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueConstants
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.facets.LimitsControl

/**
 * The one primary string facet caps length at 44 and sets length control to RAISE_ERROR. Being the
 * only string facet, it is what EntityModel.stringValueFacet returns. The attribute is visible but
 * neither editable nor searchable.
 */
class KeyHashEntityModel(entityType: EntityType) : EntityModel(
    entityType = entityType,
    qNames = CommonAttributes.KEY_HASH_ATTRIBUTE_NAME,
    id = CommonAttributes.KEY_HASH_ATTRIBUTE_UUID,
    typeSet = StringG5Type.typeSet(),
    primaryFacets = listOf(
        StringValueFacetRtMetadataBuilder.create()
            .setMaxLength(44)
            .setLengthControl(LimitsControl.RAISE_ERROR)
            .build()
    ),
    secondaryFacets = listOf(),
    ftsMetadata = null,
    isHasDefault = false,
    defaultValueFacet = ValueConstants.KEY_HASH_DEFAULT,
    isEditable = false,
    isSearchable = false,
    isVisible = true,
)
