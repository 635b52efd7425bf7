/*
 * Binds the shared metadata type base to reference entity models; only the model class is supplied
 * here, and the rest is inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.AbstractMetadataType
import com.e1c.g5rt.appengine.core.entity.designtime.model.ReferenceEntityModel

object ReferenceEntityMetadataFactory : AbstractMetadataType<ReferenceEntityModel>() {
    override val modelClass: Class<ReferenceEntityModel>
        get() = ReferenceEntityModel::class.java
}
