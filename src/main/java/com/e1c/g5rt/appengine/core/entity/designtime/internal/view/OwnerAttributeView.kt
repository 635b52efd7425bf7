/*
 * Binds the attribute view generator to OwnerEntityModel and adds no overrides of its own.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5rt.appengine.core.entity.designtime.model.OwnerEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object OwnerAttributeView : AbstractAttributeViewGenerator<OwnerEntityModel>(OwnerEntityModel::class.java)
