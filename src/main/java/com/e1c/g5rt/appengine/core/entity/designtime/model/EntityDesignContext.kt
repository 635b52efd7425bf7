/*
 * Abstract holder that pairs one project entity element with its TypePack. Subclasses expose that
 * element's design data from it.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.model

import com.e1c.g5rt.appengine.core.designtime.model.NumberingSeriesDefinition
import com.e1c.g5rt.appengine.core.designtime.model.ProjectAttribute
import com.e1c.g5rt.appengine.core.designtime.model.ProjectEntityElement
import com.e1c.g5rt.appengine.core.designtime.model.ProjectTabularSection
import com.e1c.g5rt.appengine.core.accesscontrol.designtime.AccessControlDesign
import com.e1c.g5rt.appengine.core.entity.common.TypePack

/**
 * The bound on T lets subclasses read projectElement as their concrete element type without casts.
 */
abstract class EntityDesignContext<T : ProjectEntityElement>(
    val projectElement: T,
    val typePack: TypePack,
) {
    abstract val isHierarchical: Boolean

    abstract val attributes: List<ProjectAttribute>

    abstract val tabularSections: List<ProjectTabularSection>

    /**
     * Holds NumberingSeriesDefinition values, a different type from the CodeNumberingSeries list
     * that CodeEntityModel takes.
     */
    abstract val codeNumberingSeries: List<NumberingSeriesDefinition>

    abstract val accessControl: AccessControlDesign
}
