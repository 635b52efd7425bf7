/*
 * Connects the numbering counter model to the base attribute view generator, taking its alias,
 * facet and index handling unchanged.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view.numbering

import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingCounterModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object NumberingCounterAttributeView : AbstractAttributeViewGenerator<NumberingCounterModel>(NumberingCounterModel::class.java)
