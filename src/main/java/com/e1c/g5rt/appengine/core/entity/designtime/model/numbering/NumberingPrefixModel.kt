/*
 * Builds the model of the numbering prefix attribute and mirrors NumberingPostfixModel except for
 * the prefix name and id taken from NumberingConstants. The value is a string limited to the
 * caller's maxLength; for example, with maxLength 5 a six-character prefix raises an error because
 * length control is RAISE_ERROR. The model is not editable.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model.numbering

import com.e1c.g5.datalayer.types.misc.getQName
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.StringValueFacetRtMetadataBuilder
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueConstants
import com.e1c.g5rt.appengine.core.numbering.common.NumberingConstants
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.facets.LimitsControl
import com.e1c.g5rt.types.utils.QNames

class NumberingPrefixModel(entityType: EntityType, maxLength: Int) : EntityModel(
    entityType,
    QNames.create(NumberingConstants.PREFIX_PROPERTY_NAME.getQName()),
    NumberingConstants.PREFIX_PROPERTY_ID,
    StringG5Type.typeSet(),
    listOf(
        StringValueFacetRtMetadataBuilder
            .create()
            .setMaxLength(maxLength)
            .setLengthControl(LimitsControl.RAISE_ERROR)
            .build()
    ),
    emptyList<IValueFacetRtMetadata>(),
    null, false, ValueConstants.STRING_VALUE_TYPE, false, false, true
)
