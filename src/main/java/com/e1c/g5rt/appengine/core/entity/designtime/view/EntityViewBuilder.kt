/*
 * Builds the view definition of one entity from the models collected in attributeModels. Each
 * model becomes a view field through the generator registry, and the same models supply index
 * data. EntityIndexBuilder then merges that index data with the entity's attributes and tabular
 * sections. Callers fill attributeModels and attributeNames, and may replace the reference and
 * presentation field names, before calling build; both lists are read anew on each call.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.view

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewConstructionFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldDefinition
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewDefinition
import com.e1c.g5rt.appengine.core.designtime.model.ProjectEntityElement
import com.e1c.g5rt.appengine.core.entity.common.CommonAttributes
import com.e1c.g5rt.appengine.core.entity.designtime.EntityIndexBuilder
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityDesignContext
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.mdd.generator.services.GeneratorServices
import com.e1c.g5rt.types.utils.QNames

class EntityViewBuilder private constructor (
    private val services: GeneratorServices,
    private val fieldMetadataGenerator: AttributeViewGeneratorRegistry,
    private val entity: EntityDesignContext<out ProjectEntityElement>)
{

    companion object Factory {
        fun create(
            services: GeneratorServices,
            fieldMetadataGenerator: AttributeViewGeneratorRegistry,
            entity: EntityDesignContext<out ProjectEntityElement>
        ): EntityViewBuilder {
            return EntityViewBuilder(services, fieldMetadataGenerator, entity)
        }
    }

    var presentationFieldName: QNames = CommonAttributes.PRESENTATION_ATTRIBUTE_NAME
    var referenceFieldName: QNames = CommonAttributes.REFERENCE_ATTRIBUTE_NAME
    val attributeModels: MutableList<EntityModel> = ArrayList<EntityModel>()
    /**
     * Used only to choose which short names the view lists; it need not match attributeModels in
     * length or order.
     */
    val attributeNames: MutableList<QNames> = ArrayList<QNames>()

    fun build(): ViewDefinition {

        // Built once, so that index collection and short-name selection work on the same field
        // list.
        val fields: List<ViewFieldDefinition> = buildFields()

        return ViewConstructionFactory.createView(
            entity.projectElement.namespace,
            entity.projectElement.nameTerm,
            entity.typePack.entityType.visibilityScope,
            ViewConstructionFactory.referenceField(referenceFieldName.enName()),
            ViewConstructionFactory.presentationField(presentationFieldName.enName()),
            ViewConstructionFactory.fields(fields),
            ViewConstructionFactory.indices(buildIndexData(fields)),
            ViewConstructionFactory.attributeShortNames(getIntersectingShortNames(fields))
        )
    }

    private fun getIntersectingShortNames(
        fields: List<ViewFieldDefinition>
    ): List<ShortName> {
        // A name is kept only if some built field has the same short name. For example, names A
        // and B with only A's field built give [A]. The result follows attributeNames order with
        // duplicates dropped.
        val shortNames = attributeNames.map { ShortNameUtil.fromQNames(it) }
        val fieldNames = fields.map { it.shortName }
        return shortNames.intersect(fieldNames.toSet()).toList()
    }

    private fun buildIndexData(fields: List<ViewFieldDefinition>): List<TableIndexData> {
        val indexData = mutableListOf<TableIndexData>()
        for (attributeModel: EntityModel in attributeModels) {
            // Each model's generator receives the full model list, so its index data can depend on
            // sibling attributes.
            indexData.addAll(fieldMetadataGenerator.getIndexDataSequence(attributeModels, attributeModel))
        }

        return EntityIndexBuilder(services, entity.projectElement).collectIndices(
            entity.attributes,
            entity.tabularSections,
            indexData,
            fields
        )
    }

    private fun buildFields(): List<ViewFieldDefinition> {
        return attributeModels.map {
            // isIndexField is passed as true for every model, whatever its kind.
            fieldMetadataGenerator.buildField(attributeModels, it, true)
        }
    }

}
