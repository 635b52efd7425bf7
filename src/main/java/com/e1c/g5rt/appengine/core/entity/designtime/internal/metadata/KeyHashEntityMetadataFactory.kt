/*
 * Binds the shared metadata type base to key-hash entity models; only the model class is supplied
 * here, and the rest is inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.AbstractMetadataType
import com.e1c.g5rt.appengine.core.entity.designtime.model.KeyHashEntityModel

object KeyHashEntityMetadataFactory : AbstractMetadataType<KeyHashEntityModel>() {

    override val modelClass: Class<KeyHashEntityModel>
        get() = KeyHashEntityModel::class.java
}
