/*
 * Binds the shared metadata type base to presentation entity models; only the model class is
 * supplied here, and the rest is inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.AbstractMetadataType
import com.e1c.g5rt.appengine.core.entity.designtime.model.PresentationEntityModel

object PresentationEntityMetadataFactory : AbstractMetadataType<PresentationEntityModel>() {

    override val modelClass: Class<PresentationEntityModel>
        get() = PresentationEntityModel::class.java
}
