package com.e1c.g5rt.appengine.core.entity.designtime.view

import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldDefinition
import com.e1c.g5rt.appengine.core.entity.designtime.ViewFieldFactory
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.mdd.common.facets.IStringValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata

abstract class AbstractAttributeViewGenerator<TAttributeModel : EntityModel>(
    override val attributeClass: Class<TAttributeModel>
) : AttributeViewGenerator<TAttributeModel> {

    /**
     * Final, so subclasses change only the string facet and the alias. The number and default
     * facets always come from the attribute itself.
     */
    final override fun buildViewField(
        allAttributes: List<EntityModel>,
        attribute: TAttributeModel,
        isIndexField: Boolean
    ): ViewFieldDefinition {
        // filterNotNull drops a null string or number facet, so zero to two facets are passed on,
        // string first.
        val facets: List<IValueFacetRtMetadata?> = listOf(
            createStringFacet(allAttributes, attribute),
            attribute.numberValueFacet
        )
        return ViewFieldFactory.createViewField(
            attribute.qNames,
            attribute.typeSet,
            attribute.isHasDefault,
            facets.filterNotNull(),
            attribute.defaultValueFacet,
            getAlias(allAttributes, attribute),
            isIndexField
        )
    }

    /**
     * Creates the StringValueFacet that is put in the view field.
     * By default returns [TAttributeModel.stringValueFacet].
     * @param allAttributes The list of all attributes
     * @param attribute [TAttributeModel]
     * @return [IStringValueFacetRtMetadata] or null if there is no such facet
     */
    open fun createStringFacet(
        allAttributes: List<EntityModel>,
        attribute: TAttributeModel
    ): IStringValueFacetRtMetadata? {
        return attribute.stringValueFacet
    }

    /**
     * Returns the alias passed to the view field; null by default.
     * @return string
     */
    open fun getAlias(allAttributes: List<EntityModel>, attribute: TAttributeModel): String? {
        return null
    }

    /**
     * No index by default. Generators for attributes that define an index override this.
     */
    override fun getIndexData(
        allAttributes: List<EntityModel>,
        attribute: TAttributeModel
    ): List<TableIndexData> {
        return emptyList()
    }

}
