package com.e1c.g5rt.appengine.core.entity.designtime.metadata

import com.e1c.g5rt.appengine.core.commons.di.Injectable
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel

import javax.inject.Inject

/**
 * associateBy keeps the last generator per class, so a smaller map means duplicates; the exception
 * lists every class that has more than one.
 */
@Injectable
class EntityRegistry @Inject constructor(generators: Set<MetadataEntity<*>>) {
    // Every model class may have only one generator
    private val generatorsByType = generators
        .associateBy { it.modelClass }
        .takeIf { it.size == generators.size }
        ?: generators
            .groupBy { it.modelClass }
            .filterValues { it.size > 1 }
            .let { duplicates -> throw IllegalArgumentException("Duplicates encountered for ${duplicates.keys}") }

    /**
     * Lookup uses the exact runtime class, so a subclass of a registered model finds no generator
     * and fails; the cast holds because each key is that generator's own modelClass.
     */
    fun <T: EntityModel> metadataFor(attribute: T) = generatorsByType[attribute.javaClass]?.let {
        @Suppress("UNCHECKED_CAST")
        (it as MetadataEntity<T>).metadataFor(attribute)
    } ?: error("Generator not found for ${attribute.javaClass}")
}
