// Stand-in for the platform's design-time model helpers.
package com.e1c.g5rt.appengine.core.designtime.model.utils

import com.e1c.g5rt.appengine.core.designtime.model.ProjectEntityElement
import org.eclipse.emf.ecore.EObject

object ModelUtils {
    /** The nearest project element that contains [element], or null. */
    @JvmStatic
    fun owningElement(element: EObject): ProjectEntityElement? =
        generateSequence(element.eContainer()) { it.eContainer() }.filterIsInstance<ProjectEntityElement>().firstOrNull()
}
