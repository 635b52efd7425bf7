/*
 * Turns an entity's candidate owner types into a type set. A candidate equal to the entity's own
 * reference type is rejected, and so is any candidate whose spec is neither Undefined nor a
 * catalog reference. Each rejection is reported through the generator's message reporter against
 * the owner object and the given feature. Undefined is added, with its own report, when the
 * candidates lack it, so it is in every non-null result.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.validation

import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5rt.appengine.core.designtime.model.EntityTypeModel
import com.e1c.g5rt.appengine.core.entity.common.CatalogRefSpec
import com.e1c.g5rt.appengine.core.mdd.generator.IMessageList
import com.e1c.g5rt.appengine.core.mdd.generator.services.GeneratorServices
import com.e1c.g5rt.appengine.core.mdd.generator.validation.ValidationResult
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.UndefinedG5Type
import org.eclipse.emf.ecore.EObject
import org.eclipse.emf.ecore.EStructuralFeature

object OwnerTypeValidator {

    @JvmStatic
    fun isValidOwnerSpec(type: G5TypeSpec) = type == UndefinedG5Type.INSTANCE || type is CatalogRefSpec

    /**
     * Keeps the valid owner types and reports the others; Undefined is always added.
     * Returns null when nothing but Undefined remains.
     */
    @JvmStatic
    fun validateOwnerTypes(
        ownerValidationResult: ValidationResult<out EntityTypeModel>,
        typesFeature: EStructuralFeature,
        type: IReferenceType?,
        services: GeneratorServices
    ): G5TypeSet? {
        val ownerTypeList = ownerValidationResult.candidates
        // A HashSet, so duplicate candidates collapse into one entry; its initial capacity is the
        // candidate count.
        val validOwnerTypesSet: MutableSet<IG5Type> = HashSet(ownerTypeList.size)
        for (ownerType in ownerTypeList) {
            // When type is null, no candidate counts as the entity's own type.
            if (ownerType == type) {
                services.messageReporter().report(
                    ownerValidationResult.owner as EObject,
                    typesFeature,
                    IMessageList.Messages.invalid_owner_type_contains_self_type()
                )
            } else if (isValidOwnerSpec(ownerType.spec)) {
                validOwnerTypesSet.add(ownerType)
            } else {
                services.messageReporter().report(
                    ownerValidationResult.owner as EObject,
                    typesFeature,
                    IMessageList.Messages.invalid_owner_type_not_catalog_ref(ownerType.getSignature(services.language()))
                )
            }
        }
        if (!validOwnerTypesSet.contains(UndefinedG5Type.INSTANCE)) {
            services.messageReporter().report(
                ownerValidationResult.owner as EObject,
                typesFeature,
                IMessageList.Messages.no_undefined_in_owner_types(UndefinedG5Type.TYPE_NAME.getName(services.language()))
            )
            // Added after the report so that the result always allows an undefined owner.
            validOwnerTypesSet.add(UndefinedG5Type.INSTANCE)
        }
        // A set holding only Undefined yields null. For example, candidates [the entity's own
        // type, a non-catalog type] give two reports and then the missing-Undefined report,
        // leaving {Undefined} and returning null.
        return if (validOwnerTypesSet.isEmpty())
            null
        else if (validOwnerTypesSet.size == 1 && validOwnerTypesSet.contains(UndefinedG5Type.INSTANCE))
            null
        else
            G5TypeSet.typeSet(validOwnerTypesSet)
    }
}
