/*
 * Binds the shared metadata type base to generic entity models; only the model class is supplied
 * here, and the rest is inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.AbstractMetadataType
import com.e1c.g5rt.appengine.core.entity.designtime.model.GenericEntityModel

object GenericEntityMetadataFactory : AbstractMetadataType<GenericEntityModel>() {

    override val modelClass: Class<GenericEntityModel>
        get() = GenericEntityModel::class.java
}
