/*
 * Ties the numbering prefix model to the base attribute view generator and relies only on
 * inherited behaviour.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view.numbering

import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPrefixModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object NumberingPrefixAttributeView : AbstractAttributeViewGenerator<NumberingPrefixModel>(NumberingPrefixModel::class.java)
