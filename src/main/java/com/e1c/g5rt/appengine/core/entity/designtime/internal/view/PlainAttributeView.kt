/*
 * Connects PlainEntityModel to the base attribute view generator and uses only the inherited
 * behaviour.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5rt.appengine.core.entity.designtime.model.PlainEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object PlainAttributeView : AbstractAttributeViewGenerator<PlainEntityModel>(PlainEntityModel::class.java)
