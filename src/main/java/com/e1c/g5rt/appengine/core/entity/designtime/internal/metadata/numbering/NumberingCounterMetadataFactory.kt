/*
 * Binds the shared metadata type base to numbering counter models; only the model class is
 * supplied here, and all other behavior is inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.numbering

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.AbstractMetadataType
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingCounterModel

object NumberingCounterMetadataFactory : AbstractMetadataType<NumberingCounterModel>() {
    override val modelClass: Class<NumberingCounterModel>
        get() = NumberingCounterModel::class.java
}
