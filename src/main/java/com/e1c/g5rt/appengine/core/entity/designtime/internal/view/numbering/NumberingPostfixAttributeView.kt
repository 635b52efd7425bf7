/*
 * Binds the numbering postfix model to the base attribute view generator without overriding any of
 * the inherited methods.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view.numbering

import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPostfixModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object NumberingPostfixAttributeView : AbstractAttributeViewGenerator<NumberingPostfixModel>(NumberingPostfixModel::class.java)
