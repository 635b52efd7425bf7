/*
 * Registers VersionStampModel with the base attribute view generator and overrides none of its
 * methods.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5rt.appengine.core.entity.designtime.model.VersionStampModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator

object VersionStampAttributeView : AbstractAttributeViewGenerator<VersionStampModel>(VersionStampModel::class.java)
