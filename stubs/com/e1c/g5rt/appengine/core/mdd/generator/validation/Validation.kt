// Stand-in for the platform's generator-side validation.
package com.e1c.g5rt.appengine.core.mdd.generator.validation

import com.e1c.g5rt.appengine.core.designtime.diagnostics.DiagnosticsReporter
import com.e1c.g5rt.appengine.core.mdd.generator.IMessageList
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import org.eclipse.emf.ecore.EObject

/** The types a model element asks for, as found by validation. */
class ValidationResult<T>(val owner: T, val candidates: List<IG5Type>)

object ModelValidation {
    /** An attribute model with its corrected type set and multiplicity. */
    class ValidationResult<T>(val model: T, val typeSet: G5TypeSet, val multiple: Boolean)
}

object IdValidator {
    /** An element with an id feature is valid when the id is set; otherwise that is reported. */
    @JvmStatic
    fun validate(element: EObject, reporter: DiagnosticsReporter): Boolean {
        val feature = element.eClass().getEStructuralFeature("id") ?: return true
        if (element.eGet(feature) != null) return true
        reporter.report(element, feature, IMessageList.id_not_specified())
        return false
    }
}
