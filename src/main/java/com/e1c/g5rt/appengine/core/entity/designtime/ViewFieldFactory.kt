/*
 * Turns one attribute's parts into a view field. Each argument is wrapped in its matching
 * ViewConstructionFactory option, and all of them are handed to ViewConstructionFactory.field. The
 * short name is derived from the qualified names, not passed in separately. So two attributes with
 * equal English names end up with the same field name.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewConstructionFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldDefinition
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueType
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.utils.QNames

/**
 * Holds no state, so callers use the object directly without creating or injecting it.
 */
object ViewFieldFactory {
    /**
     * Builds the view field of one attribute, carrying every argument. Its short name comes from
     * the English qualified name, the name EntityViewBuilder and EntityIndexBuilder match fields by.
     */
    fun createViewField(
        qNames: QNames,
        typeSet: G5TypeSet,
        isHasDefault: Boolean,
        facets: List<IValueFacetRtMetadata>,
        defaultValueFacet: ValueType?,
        alias: String?,
        isIndexField: Boolean
    ): ViewFieldDefinition = ViewConstructionFactory.field(
        ViewConstructionFactory.name(ShortNameUtil.fromQNames(qNames)),
        ViewConstructionFactory.qNames(qNames),
        ViewConstructionFactory.types(typeSet),
        ViewConstructionFactory.hasDefault(isHasDefault),
        ViewConstructionFactory.facets(facets),
        ViewConstructionFactory.defaultValue(defaultValueFacet),
        ViewConstructionFactory.alias(alias),
        ViewConstructionFactory.indexField(isIndexField)
    )
}
