/*
 * Defines the numbering counter attribute as an integer-only number whose name and id come from
 * NumberingConstants. Its single primary facet fixes the integer part at INTEGER_PART_LENGTH
 * digits and the fractional part at 0, with both limit and precision control set to RAISE_ERROR,
 * so values outside those bounds raise an error. It is not editable: false sits where
 * GenericEntityModel passes isEditable.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model.numbering

import com.e1c.g5.datalayer.types.misc.getQName
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.NumberValueFacetRtMetadataBuilder
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueConstants
import com.e1c.g5rt.appengine.core.numbering.common.NumberingConstants
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.facets.LimitsControl
import com.e1c.g5rt.types.utils.QNames

class NumberingCounterModel(entityType: EntityType) : EntityModel(
    entityType,
    QNames.create(NumberingConstants.COUNTER_PROPERTY_NAME.getQName()),
    NumberingConstants.COUNTER_PROPERTY_ID,
    NumberG5Type.typeSet(),
    listOf(
        NumberValueFacetRtMetadataBuilder
            .create()
            .setIntegerPartLength(NumberingConstants.INTEGER_PART_LENGTH)
            .setFractionalPartLength(0)
            .setLimitValuesControl(LimitsControl.RAISE_ERROR)
            .setPrecisionControl(LimitsControl.RAISE_ERROR)
            .build()
    ),
    emptyList<IValueFacetRtMetadata>(),
    null, false, ValueConstants.NUMBER_VALUE_TYPE, false, false, true
)
