/*
 * Binds the shared metadata type base to numbering postfix models; only the model class is
 * supplied here, and all other behavior is inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.numbering

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.AbstractMetadataType
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPostfixModel

object NumberingPostfixMetadataFactory : AbstractMetadataType<NumberingPostfixModel>() {
    override val modelClass: Class<NumberingPostfixModel>
        get() = NumberingPostfixModel::class.java
}
