/*
 * Publishes runtime metadata for a view entity. It builds one record holding only the entity type,
 * registers it under the view's primary path, and registers it again under the secondary path when
 * the view is split.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.metadata

import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMd
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ViewEntityMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ViewEntityMetadataBuilder
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.generator.services.GeneratorServices

object ViewEntityMetadataPublisher {
    @JvmStatic
    fun addViewMetadata(services: GeneratorServices, viewMd: ViewMd, entityType: EntityType) {
        val metadata = ViewEntityMetadataBuilder.create().setEntityType(entityType).build()
        // Both registrations share the same metadata instance, which carries only the entity type.
        services.rtMetadataRegistry.register(ViewEntityMetadata.getPath(viewMd.primaryPath), metadata)
        // Non-split views get only the primary-path registration, and secondaryPath is never read
        // for them.
        if (viewMd.isSplit)
            services.rtMetadataRegistry.register(ViewEntityMetadata.getPath(viewMd.secondaryPath), metadata)
    }
}
