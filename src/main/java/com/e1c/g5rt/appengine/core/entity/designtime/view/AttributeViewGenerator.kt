/*
 * Sets the contract for generators that each handle one EntityModel subclass, declared through
 * attributeClass, which the registry uses as its lookup key. Each generator turns one attribute
 * into a view field and a list of index data.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.view

import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldDefinition
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel

interface AttributeViewGenerator<TAttributeModel : EntityModel> {

    val attributeClass: Class<TAttributeModel>

    fun buildViewField(
        allAttributes: List<EntityModel>,
        attribute: TAttributeModel,
        isIndexField: Boolean
    ): ViewFieldDefinition

    /**
     * Returns list with the fields of the index defined by the attribute model
     */
    fun getIndexData(
        allAttributes: List<EntityModel>,
        attribute: TAttributeModel
    ): List<TableIndexData>
}
