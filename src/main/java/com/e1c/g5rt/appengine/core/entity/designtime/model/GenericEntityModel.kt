/*
 * Declares an entity model for an arbitrary attribute whose names, id, type set, facets, optional
 * full-text field and value type all come from the caller. Editability is passed through as well,
 * while the three other boolean flags of the EntityModel constructor are always false.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueType
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.utils.QNames
import java.util.UUID

class GenericEntityModel(
    entityType: EntityType, qNames: QNames, isEditable: Boolean,
    id: UUID,
    typeSet: G5TypeSet, primaryFacets: Collection<IValueFacetRtMetadata>,
    secondaryFacets: Collection<IValueFacetRtMetadata>,
    ftsField: IFtsFieldRtMetadata?,
    valueType: ValueType?
) :
    EntityModel(
        entityType, qNames, id, typeSet, primaryFacets, secondaryFacets,
        ftsField, false, valueType, isEditable, false, false
    )
