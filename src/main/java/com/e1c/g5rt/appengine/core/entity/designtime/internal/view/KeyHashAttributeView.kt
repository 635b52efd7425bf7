/*
 * Ties KeyHashEntityModel to the base attribute view generator and keeps every inherited alias,
 * facet and index behaviour.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5rt.appengine.core.entity.designtime.model.KeyHashEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object KeyHashAttributeView : AbstractAttributeViewGenerator<KeyHashEntityModel>(KeyHashEntityModel::class.java)
