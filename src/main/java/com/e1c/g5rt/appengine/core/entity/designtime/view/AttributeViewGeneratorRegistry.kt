/*
 * Indexes the injected generators by the attribute model class they handle and sends field and
 * index building to the matching one. Lookup uses the attribute's exact runtime class, so an
 * instance of a subclass of a registered model class finds no generator and fails.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.view

import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.commons.di.ScopedComponent
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldDefinition
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import javax.inject.Inject

/**
 * Registry of [AttributeViewGenerator]s keyed by their attribute model class
 */
@ScopedComponent
class AttributeViewGeneratorRegistry @Inject constructor(
    generators: Set<@JvmSuppressWildcards AttributeViewGenerator<*>>
) {

    private val generatorsByModelClass: Map<Class<out EntityModel>, AttributeViewGenerator<*>> = generators
        .associateBy { it.attributeClass }

    init {
        // associateBy keeps only the last generator for each key, so a size mismatch means two
        // generators share a class. The grouping lists the clashing classes in the exception.
        if (generators.size != generatorsByModelClass.size) {
            val entriesWithDuplicates = generators
                .groupBy { it.attributeClass }
                .filterValues { it.size > 1 }
            throw IllegalArgumentException("Duplicates encountered for ${entriesWithDuplicates.keys}")
        }
    }

    fun <T : EntityModel> buildField(
        allAttributes: List<EntityModel>,
        attribute: T,
        isIndexField: Boolean
    ): ViewFieldDefinition = findGenerator(attribute)
        .buildViewField(allAttributes, attribute, isIndexField)

    fun <T : EntityModel> getIndexDataSequence(
        attributes: List<EntityModel>,
        targetAttribute: T
    ): Sequence<TableIndexData> = findGenerator(targetAttribute)
        .getIndexData(attributes, targetAttribute)
        .asSequence()

    @Suppress("UNCHECKED_CAST")
    private fun <T : EntityModel> findGenerator(attribute: T): AttributeViewGenerator<T> {
        // Throws IllegalStateException when nothing is registered for the class. The unchecked
        // cast relies on the map key being equal to the attribute's own class.
        return checkNotNull(generatorsByModelClass[attribute.javaClass]) {
            "Generator not found for ${attribute.javaClass}"
        } as AttributeViewGenerator<T>
    }

}
