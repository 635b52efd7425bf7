/*
 * Describes the version stamp attribute of an entity. Its name and UUID come from CommonAttributes
 * and its type set is the UUID type; it has no facets, no full-text field and no value type, and
 * only editability is chosen by the caller.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.entity.common.CommonAttributes
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.types.base.UuidG5Type

class VersionStampModel internal constructor
(entityType: EntityType, isEditable: Boolean) :
    EntityModel(
        entityType,
        CommonAttributes.VERSION_STAMP_ATTRIBUTE_NAME,
        CommonAttributes.VERSION_STAMP_ATTRIBUTE_UUID,
        UuidG5Type.typeSet(),
        emptyList<IValueFacetRtMetadata>(),
        emptyList<IValueFacetRtMetadata>(),
        null, false,
        null, isEditable, false, true
    )
