/*
 * Registers GenericEntityModel with the base attribute view generator, overriding nothing, so all
 * view behaviour is inherited unchanged.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5rt.appengine.core.entity.designtime.model.GenericEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object GenericAttributeView : AbstractAttributeViewGenerator<GenericEntityModel>(GenericEntityModel::class.java)
