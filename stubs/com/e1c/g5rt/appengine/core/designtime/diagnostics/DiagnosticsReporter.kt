// Stand-in for the platform's design-time diagnostics.
package com.e1c.g5rt.appengine.core.designtime.diagnostics

import org.eclipse.emf.ecore.EObject
import org.eclipse.emf.ecore.EStructuralFeature

interface DiagnosticsReporter {
    fun report(element: EObject, feature: EStructuralFeature?, message: String)

    fun report(element: EObject, message: String) = report(element, null, message)
}

data class Diagnostic(val element: EObject, val feature: EStructuralFeature?, val message: String)

/** Keeps every diagnostic it is given, in order. */
class CollectingDiagnosticsReporter : DiagnosticsReporter {
    val diagnostics = mutableListOf<Diagnostic>()

    override fun report(element: EObject, feature: EStructuralFeature?, message: String) {
        diagnostics += Diagnostic(element, feature, message)
    }
}
