/*
 * Checks attribute models against an entity's standard attribute models. checkAttributes builds
 * lookup maps from the standard attributes, then tests each non-visible attribute for a clashing
 * id, enName and ruName in that order. The first clash is reported through the generator
 * diagnostics on the attribute's EObject and marks the attribute invalid. Message texts come from
 * each attribute's Hint, so callers can change the wording without changing the checks.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.validation

import com.e1c.g5rt.appengine.core.designtime.model.ModelPackage.ModelFeatures
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.mdd.generator.IMessageList.Messages
import com.e1c.g5rt.appengine.core.mdd.generator.services.GeneratorServices
import com.e1c.g5rt.types.utils.NamespaceUtils
import org.eclipse.emf.ecore.EObject
import java.util.Locale

class EntityAttributeModelsValidator(
    private val stdAttributes: Collection<EntityModel>,
    private val attributes: Collection<AttributeInfo>,
    private val services: GeneratorServices
) {

    /**
     * Pairs a model with the EObject that diagnostics are attached to; hint defaults to the shared
     * defaultHint.
     */
    class AttributeInfo(
        val model: EntityModel,
        val attr: EObject,
        val hint: Hint = defaultHint
    )

    abstract class Hint {

        open fun attrIdIsNotUnique(attrName: String, stdAttrName: String): String =
            Messages.uuid_of_attr__0__equals_std_attr(attrName, stdAttrName)

        open fun attrNameIsNotUnique(attrName: String): String =
            Messages.name_of_attr__0__equals_std_attr(attrName)

        open fun attrNameIsNotUniqueIgnoreCase(attrName: String, stdAttrName: String): String =
            Messages.name_of_attr_is_not_unique_ignore_case_std_attr(attrName, stdAttrName)
    }

    /**
     * One entry per checked attribute; isValid is false when a check reported a diagnostic.
     */
    class ValidationResult(
        val model: EntityModel,
        val isValid: Boolean
    )

    @Suppress("SpellCheckingInspection")
    fun checkAttributes(): Collection<ValidationResult> {
        /**
         * Keys are lowercased with the default locale, so lookups ignore case. Standard attributes
         * in a namespace nested in sys are left out of both name maps but still count in the id
         * map. When keys repeat, associateBy keeps the last attribute.
         */
        val stdEnAttrMap = stdAttributes
            .filter { !NamespaceUtils.isNestedInSys(it.qNames.namespace) }
            .associateBy({ it.qNames.enName().lowercase(Locale.getDefault()) })

        val stdRuAttrMap = stdAttributes
            .filter { !NamespaceUtils.isNestedInSys(it.qNames.namespace) }
            .associateBy({ it.qNames.ruName().lowercase(Locale.getDefault()) })

        val stdIdAttrMap = stdAttributes.associateBy({ it.id })
        val result = ArrayList<ValidationResult>(attributes.size)

        for (attrInfo in attributes) {
            // Visible models are skipped and get no ValidationResult, so the result can hold fewer
            // entries than attributes.
            if (attrInfo.model.isVisible) continue

            // The id check runs first, and a clash skips the name checks, so each attribute gets
            // at most one diagnostic.
            val stdAttr = stdIdAttrMap[attrInfo.model.id]
            if (stdAttr != null) {
                services.diagnostics().report(
                    attrInfo.attr,
                    ModelFeatures.idFeature,
                    attrInfo.hint.attrIdIsNotUnique(
                        services.inLangAlias(attrInfo.model.qNames),
                        services.inLangAlias(stdAttr.qNames)
                    )
                )

                result.add(ValidationResult(attrInfo.model, false))
                continue
            }

            val enName = attrInfo.model.qNames.enName()

            if (!checkNameUnique(stdEnAttrMap, attrInfo, enName)) {
                result.add(ValidationResult(attrInfo.model, false))
                continue
            }

            val ruName = attrInfo.model.qNames.ruName()

            if (!checkNameUnique(stdRuAttrMap, attrInfo, ruName)) {
                result.add(ValidationResult(attrInfo.model, false))
                continue
            }

            result.add(ValidationResult(attrInfo.model, true))
        }

        return result
    }

    // Reports a diagnostic and returns false when a standard attribute already uses the name, ignoring case.
    private fun checkNameUnique(
        stdAttrMap: Map<String, EntityModel>,
        attrInfo: AttributeInfo,
        name: String
    ): Boolean {
        // Example: with the name "Code" and a standard "code", the lookup under "code" succeeds.
        // If hasName("Code") is false, the ignore-case message is reported; otherwise the plain
        // not-unique message is reported. Both branches return false.
        val stdAttr: EntityModel = stdAttrMap[name.lowercase(Locale.getDefault())] ?: return true

        return if (!stdAttr.qNames.hasName(name)) {
            services.diagnostics().report(
                attrInfo.attr,
                ModelFeatures.nameFeature,
                attrInfo.hint.attrNameIsNotUniqueIgnoreCase(
                    services.inLangAlias(attrInfo.model.qNames),
                    services.inLangAlias(stdAttr.qNames)
                )
            )

            false
        } else {
            services.diagnostics().report(
                attrInfo.attr,
                ModelFeatures.nameFeature,
                attrInfo.hint.attrNameIsNotUnique(
                    services.inLangAlias(attrInfo.model.qNames)
                )
            )

            false
        }
    }

    companion object {
        /**
         * Anonymous subclass that overrides nothing, so every text falls back to the Messages
         * defaults.
         */
        private val defaultHint = object : Hint() {}
    }
}
