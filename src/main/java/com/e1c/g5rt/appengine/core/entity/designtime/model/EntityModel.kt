package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.common.facets.INumberValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IStringValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueType
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.utils.QNames
import java.util.UUID

/**
 * Base model for an entity attribute. ftsMetadata has a default, but the parameters after it do
 * not, so a caller can leave it out only by naming the arguments. stringValueFacet and
 * numberValueFacet return null unless exactly one facet of that kind exists.
 */
abstract class EntityModel(
    val entityType: EntityType,
    val qNames: QNames,
    val id: UUID,
    val typeSet: G5TypeSet,
    val primaryFacets: Collection<IValueFacetRtMetadata>,
    val secondaryFacets: Collection<IValueFacetRtMetadata>,
    val ftsMetadata: IFtsFieldRtMetadata? = null,
    val isHasDefault: Boolean,
    val defaultValueFacet: ValueType?,
    val isEditable: Boolean,
    val isSearchable: Boolean,
    val isVisible: Boolean,
) {
    // The only string facet among the primary facets, or null if there is none or more than one
    val stringValueFacet: IStringValueFacetRtMetadata?
        get() = primaryFacets.filterIsInstance<IStringValueFacetRtMetadata>().singleOrNull()
    // The only number facet among the primary facets, or null if there is none or more than one
    val numberValueFacet: INumberValueFacetRtMetadata?
        get() = primaryFacets.filterIsInstance<INumberValueFacetRtMetadata>().singleOrNull()
}
