/*
 * Binds the shared metadata type base to numbering prefix models; only the model class is supplied
 * here, and the rest is inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.numbering

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.AbstractMetadataType
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPrefixModel

object NumberingPrefixMetadataFactory : AbstractMetadataType<NumberingPrefixModel>() {
    override val modelClass: Class<NumberingPrefixModel>
        get() = NumberingPrefixModel::class.java
}
