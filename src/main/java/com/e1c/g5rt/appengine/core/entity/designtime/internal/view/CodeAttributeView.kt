/*
 * Builds view data for code attributes, using the base generator for everything except table
 * indexes, which come from the auto-numbering space built for the attribute.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.entity.designtime.AutoNumberingSpaceFactory
import com.e1c.g5rt.appengine.core.entity.designtime.model.CodeEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object CodeAttributeView : AbstractAttributeViewGenerator<CodeEntityModel>(CodeEntityModel::class.java) {
    /**
     * The allAttributes list is ignored, so the indexes depend only on this code attribute.
     */
    override fun getIndexData(allAttributes: List<EntityModel>, attribute: CodeEntityModel): List<TableIndexData> =
        AutoNumberingSpaceFactory.buildIndexes(attribute)
}
