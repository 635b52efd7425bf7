// Stand-in for the platform's design-time model validation.
package com.e1c.g5rt.appengine.core.designtime.validation

import com.e1c.g5rt.appengine.core.designtime.diagnostics.DiagnosticsReporter
import com.e1c.g5rt.appengine.core.mdd.generator.IMessageList
import org.eclipse.emf.ecore.EObject
import org.eclipse.emf.ecore.EStructuralFeature

/** A name is valid when it is an identifier: a letter or underscore, then letters, digits or underscores. */
object ModelValidator {
    private val identifier = Regex("[\\p{L}_][\\p{L}\\p{N}_]*")

    @JvmStatic
    fun validate(element: EObject, feature: EStructuralFeature, reporter: DiagnosticsReporter): Boolean {
        val value = element.eGet(feature) as String?
        if (value != null && identifier.matches(value)) return true
        reporter.report(element, feature, IMessageList.invalid_name(value))
        return false
    }

    /** Checks the element's name, where it has one. */
    @JvmStatic
    fun validate(element: EObject, reporter: DiagnosticsReporter): Boolean =
        element.eClass().getEStructuralFeature("name")?.let { validate(element, it, reporter) } ?: true

    @JvmStatic
    fun isValid(element: EObject, reporter: DiagnosticsReporter) = validate(element, reporter)
}
