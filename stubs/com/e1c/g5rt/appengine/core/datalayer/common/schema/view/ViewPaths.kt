// Stand-in for the platform's view metadata paths and runtime form.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view

import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath

object ViewPaths {
    @JvmStatic
    fun forType(type: EntityType) = viewPath(type.uniqueId)

    @JvmStatic
    fun viewPath(viewName: String) = RtMetadataPath.of("views", viewName)
}

object ViewRtMetadataFactory {
    /** A view as the runtime reads it. */
    data class ViewRtMetadata(val view: ViewMetadata)

    @JvmStatic
    fun create(view: ViewMetadata) = ViewRtMetadata(view)
}
