/*
 * Checks addParameterHandlers and hasNoStandardNameConflicts against a hand-built event class. Its
 * parameters feature is unsettable, so "never set" can be told apart from "set to an empty list".
 * Each case declares parameters with declare, then runs add. add feeds a new
 * CustomHandlersMetadataBuilder for the two events OnWrite and OnRead and returns its handlers
 * map. The per-instance reporter collects diagnostics, and cases within one test clear it when
 * needed.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5rt.appengine.core.designtime.diagnostics.CollectingDiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.diagnostics.DiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.model.DesignTimeModelPackage
import com.e1c.g5rt.appengine.core.designtime.model.ModelObject
import com.e1c.g5rt.appengine.core.designtime.model.ParameterModel
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.CustomHandlersMetadataBuilder
import com.e1c.g5rt.appengine.core.entity.designtime.CustomEventParameterValidator.addParameterHandlers
import com.e1c.g5rt.appengine.core.entity.designtime.CustomEventParameterValidator.hasNoStandardNameConflicts
import com.e1c.g5rt.appengine.core.mdd.generator.IMessageList.Messages
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CustomEventParameterValidatorTest {
    private val reporter = CollectingDiagnosticsReporter()
    private val messages = IMessageList.instance()
    private val onWrite = Term.term("OnWrite", "ПриЗаписи")
    private val onRead = Term.term("OnRead", "ПриЧтении")

    /** An event declaration whose parameters feature is unsettable, so that set and empty differ from unset. */
    private val parameters = DesignTimeModelPackage.containment(
        DesignTimeModelPackage.eClass("EventDeclaration", DesignTimeModelPackage.MODEL_NODE), "parameters", DesignTimeModelPackage.PARAMETER, true
    ).apply { isUnsettable = true }

    /**
     * An anonymous ModelObject of the feature's own containing class, so eSet accepts the
     * parameters feature on it.
     */
    private val event = object : ModelObject(parameters.eContainingClass) {}

    /**
     * Called with no arguments, this sets an empty list, which is not the same as leaving the
     * feature unset.
     */
    private fun declare(vararg declared: ParameterModel) {
        event.eSet(parameters, declared.toList())
    }

    /**
     * Both name and types may be null, so that faulty parameters can be built.
     */
    private fun parameter(name: String?, types: List<IG5Type>?) = ParameterModel().apply {
        this.name = name
        typeNames = types
    }

    /**
     * The default signature check accepts everything. The last case passes one that rejects.
     */
    private fun add(signature: (List<ParameterModel>, DiagnosticsReporter) -> Boolean = { _, _ -> true }) =
        CustomHandlersMetadataBuilder.create().apply {
            addParameterHandlers(event, parameters, reporter, signature, onWrite, onRead)
        }.build().handlers

    @Test
    fun `valid parameters give every event the same handler parameters`() {
        // An empty type list is accepted. A non-empty list passes only when it contains Undefined,
        // as the next tests show.
        declare(parameter("Cancel", listOf(UndefinedG5Type.INSTANCE, StringG5Type.INSTANCE)), parameter("Mode", emptyList()))

        val handlers = add()

        // Both events get handlers, keyed in the order the terms were passed.
        assertEquals(listOf(onWrite, onRead), handlers.keys.toList())
        assertEquals(listOf("Cancel", "Mode"), handlers.getValue(onRead).map { it.name })
        assertEquals(emptyList<Any>(), reporter.diagnostics)
    }

    @Test
    fun `undeclared parameters add nothing, and a declared empty list is reported`() {
        // An unset feature adds nothing and reports nothing. Only an explicitly empty list is
        // reported.
        assertEquals(emptyMap<Term, Any>(), add())
        assertEquals(emptyList<Any>(), reporter.diagnostics)

        declare()
        assertEquals(emptyMap<Term, Any>(), add())
        assertEquals(listOf(messages.event_parameters_not_specified()), reporter.diagnostics.map { it.message })
    }

    @Test
    fun `every faulty parameter is reported, and neither they nor a failed signature add a handler`() {
        val unnamed = parameter(null, emptyList())
        declare(
            parameter("Cancel", null),
            parameter("Cancel", listOf(StringG5Type.INSTANCE)),
            unnamed,
        )

        assertEquals(emptyMap<Term, Any>(), add())

        // One message for each faulty parameter, in declaration order. The two parameters named
        // Cancel draw no uniqueness report here.
        assertEquals(
            listOf(
                messages.parameter_type_is_not_specified("Cancel"),
                messages.parameter_type_must_contain_undefined("Cancel"),
                Messages.invalid_name(null),
            ),
            reporter.diagnostics.map { it.message }
        )
        // After the run, the unnamed parameter's name reads as an empty string instead of null.
        assertEquals("", unnamed.name)

        declare(parameter("Cancel", emptyList()), parameter("Cancel", emptyList()))
        // Cleared after declare, so only this case's diagnostics are compared.
        reporter.diagnostics.clear()
        // Two otherwise valid parameters with the same name give the uniqueness report and no
        // handlers.
        assertEquals(emptyMap<Term, Any>(), add())
        assertEquals(listOf(messages.parameter_name_not_unique("Cancel")), reporter.diagnostics.map { it.message })

        declare(parameter("Cancel", emptyList()))
        // Even a valid parameter list adds no handlers when the signature check returns false.
        assertEquals(emptyMap<Term, Any>(), add { _, _ -> false })
    }

    @Test
    fun `parameters named as standard ones are each reported`() {
        val standard = setOf(Term.term("Source", "Источник"))

        assertTrue(listOf(parameter("Mode", null)).hasNoStandardNameConflicts(standard, reporter))
        // Each language form of a standard term conflicts on its own. Both parameters are
        // reported, so checking does not stop at the first conflict.
        assertFalse(listOf(parameter("Источник", null), parameter("Source", null)).hasNoStandardNameConflicts(standard, reporter))
        assertEquals(
            listOf(messages.parameter_name_conflicts_with_standard_parameter("Источник"), messages.parameter_name_conflicts_with_standard_parameter("Source")),
            reporter.diagnostics.map { it.message }
        )
    }
}
