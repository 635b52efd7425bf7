/*
 * Binds ValueEntityModel to the base attribute view generator, with all of its behaviour
 * inherited.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5rt.appengine.core.entity.designtime.model.ValueEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object ValueAttributeView : AbstractAttributeViewGenerator<ValueEntityModel>(ValueEntityModel::class.java)
