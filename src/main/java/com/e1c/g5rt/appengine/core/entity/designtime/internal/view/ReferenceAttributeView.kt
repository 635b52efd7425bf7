/*
 * Associates ReferenceEntityModel with the base attribute view generator, inheriting every method
 * without change.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5rt.appengine.core.entity.designtime.model.ReferenceEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object ReferenceAttributeView : AbstractAttributeViewGenerator<ReferenceEntityModel>(ReferenceEntityModel::class.java)
