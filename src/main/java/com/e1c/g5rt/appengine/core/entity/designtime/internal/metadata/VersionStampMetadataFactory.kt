/*
 * Binds the shared metadata type base to version stamp models; only the model class is supplied
 * here, and the rest is inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.AbstractMetadataType
import com.e1c.g5rt.appengine.core.entity.designtime.model.VersionStampModel

object VersionStampMetadataFactory : AbstractMetadataType<VersionStampModel>() {

    override val modelClass: Class<VersionStampModel>
        get() = VersionStampModel::class.java
}
