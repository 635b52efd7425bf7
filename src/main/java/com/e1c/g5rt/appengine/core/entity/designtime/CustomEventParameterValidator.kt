/*
 * Checks the parameter list stored in a model object's feature, reports every problem to a
 * DiagnosticsReporter, and registers handlers built from the valid parameters.
 * addParameterHandlers reads the feature and rejects an empty list. It then calls
 * buildParameterDescriptions, which runs the per-parameter checks and the caller's signature
 * validator, and stops if that returns null. The resulting descriptions become handlers under each
 * given event name. hasNoStandardNameConflicts reports each parameter whose name matches one of a
 * given set of terms.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5rt.appengine.core.designtime.diagnostics.DiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.model.ModelPackage
import com.e1c.g5rt.appengine.core.designtime.model.ParameterModel
import com.e1c.g5rt.appengine.core.designtime.validation.ModelValidator
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.CustomHandlersMetadataBuilder
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.CustomHandlersMetadataBuilder.ParameterDescriptionBuilder
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ICustomHandlersMetadata.ParameterDescription
import com.e1c.g5rt.appengine.core.mdd.model.collections.HandlerCollections
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.utils.common.Term
import org.eclipse.emf.ecore.EObject
import org.eclipse.emf.ecore.EStructuralFeature

/**
 * Валидатор параметров пользовательского обработчика
 */
object CustomEventParameterValidator {

	/**
	 * Returns null if any check fails for any parameter or the validator rejects the list.
	 * Otherwise it returns one description per parameter, in input order.
	 */
	private fun buildParameterDescriptions(
		parameters: List<ParameterModel>,
		diagnostics: DiagnosticsReporter,
		validator: (List<ParameterModel>, DiagnosticsReporter) -> Boolean
	): List<ParameterDescription>? {

		// isValid is never reset. After the first failure, later parameters are still checked and
		// reported, but none of them is added to descriptions.
		var isValid = true
		val descriptions = mutableListOf<ParameterDescription>()
		for (parameterEntity in parameters) {
			if (!ModelValidator.validate(parameterEntity, ModelPackage.ModelFeatures.name, diagnostics)) {
				isValid = false
				// A null name becomes an empty string, so later messages and the duplicate
				// comparison get a non-null name.
				if (parameterEntity.name == null)
					parameterEntity.name = ""
			}
			// A name is compared only against descriptions already built. For names a, b, a that
			// are otherwise valid, the third one is reported. After an earlier failure, however, a
			// repeated name goes unreported.
			if (descriptions.any { it.name == parameterEntity.name }) {
				val message = IMessageList.instance().parameter_name_not_unique(parameterEntity.name)
				diagnostics.report(parameterEntity, ModelPackage.ModelFeatures.name, message)
				isValid = false
			}
			if (parameterEntity.typeNames == null) {
				val message = IMessageList.instance().parameter_type_is_not_specified(parameterEntity.name)
				diagnostics.report(parameterEntity, ModelPackage.ModelFeatures.type, message)
				isValid = false
			}
			val typeNames = parameterEntity.typeNames
			// A non-empty type list must include the undefined type. An empty list passes both
			// this check and the null check.
			if (
				typeNames != null && typeNames.isNotEmpty()
				&& !typeNames.contains(UndefinedG5Type.INSTANCE)
			) {
				val message = IMessageList.instance().parameter_type_must_contain_undefined(parameterEntity.name)
				diagnostics.report(parameterEntity, ModelPackage.ModelFeatures.type, message)
				isValid = false
			}
			if (isValid) {
				val description = ParameterDescriptionBuilder.create()
					.setName(parameterEntity.name)
					.setTypes(parameterEntity.typeNames)
					.build()
				descriptions.add(description)
			}
		}
		// The signature validator runs even when earlier checks have already failed
		if (parameters.isNotEmpty() && !validator(parameters, diagnostics)) {
			isValid = false
		}
		if (!isValid) {
			return null
		}
		return descriptions
	}

	/**
	 * Returns silently if the feature is unset. Reports the descriptor and returns if the list is
	 * empty. If names is empty, nothing is added even when validation succeeds.
	 */
	fun CustomHandlersMetadataBuilder.addParameterHandlers(
		descriptor: EObject,
		feature: EStructuralFeature,
		diagnostics: DiagnosticsReporter,
		signatureValidator: (List<ParameterModel>, DiagnosticsReporter) -> Boolean,
		vararg names: Term
	) {
		if (!descriptor.eIsSet(feature)) {
			return
		}
		@Suppress("UNCHECKED_CAST")
		val parameters = descriptor.eGet(feature) as List<ParameterModel>
		if (parameters.isEmpty()) {
			diagnostics.report(
				descriptor,
				feature,
				IMessageList.instance().event_parameters_not_specified()
			)
			return
		}
		val parameterDescriptions = buildParameterDescriptions(parameters, diagnostics, signatureValidator)
			?: return
		for (eventName in names) {
			// A new handler collection is built for each event name from the same descriptions.
			val handlers = HandlerCollections.fromParameters(parameterDescriptions)
			addHandlers(eventName, handlers)
		}
	}

	/**
	 * Checks every parameter rather than stopping at the first conflict, so each conflict gets its
	 * own report. A conflict is any term in defaultArgs whose hasValue accepts the parameter's
	 * name.
	 */
	fun List<ParameterModel>.hasNoStandardNameConflicts(
		defaultArgs: Set<Term>,
		diagnostics: DiagnosticsReporter
	): Boolean {
		var isValid = true
		for (parameter in this) {
			val conflictWithStandardParameter = defaultArgs.any { it.hasValue(parameter.name) }
			if (conflictWithStandardParameter) {
				val message = IMessageList.instance().parameter_name_conflicts_with_standard_parameter(parameter.name)
				diagnostics.report(parameter, ModelPackage.ModelFeatures.name, message)
				isValid = false
			}
		}
		return isValid
	}
}
