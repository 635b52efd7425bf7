/*
 * Binds the shared metadata type base to value entity models; only the model class is supplied
 * here, and the rest is inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.AbstractMetadataType
import com.e1c.g5rt.appengine.core.entity.designtime.model.ValueEntityModel

object ValueEntityMetadataFactory : AbstractMetadataType<ValueEntityModel>() {

    override val modelClass: Class<ValueEntityModel>
        get() = ValueEntityModel::class.java
}
