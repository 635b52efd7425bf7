/*
 * Turns the lock space descriptors of one element into lock space definitions, reporting each
 * problem to the DiagnosticsReporter instead of throwing. The constructor flattens the system lock
 * space names, the system ids and the forbidden field names into lookup sets, keeping both the
 * English and the Russian form of each name. buildLockSpaces walks the descriptors in order and
 * checks ids and names against those sets and against earlier descriptors. It resolves each lock
 * field against the element's non-system attribute models and hands the results to
 * LockSpaceFactory. Descriptors whose name is blank, standard or repeated are dropped; other
 * errors are reported, but a definition is still built.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal

import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5rt.appengine.core.designtime.diagnostics.DiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.model.DesignTimeModelPackage.ModelFeatures
import com.e1c.g5rt.appengine.core.designtime.validation.ModelValidator
import com.e1c.g5rt.appengine.core.entity.designtime.IMessageList
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.entitylocking.common.LockSpaceNameWithId
import com.e1c.g5rt.appengine.core.entitylocking.common.rtmetadata.LockSpaceDefinition
import com.e1c.g5rt.appengine.core.entitylocking.common.rtmetadata.LockSpaceField
import com.e1c.g5rt.appengine.core.entitylocking.designtime.LockSpaceFactory
import com.e1c.g5rt.appengine.core.entitylocking.designtime.model.LockSpaceDescriptor
import com.e1c.g5rt.appengine.core.entitylocking.designtime.model.LockingModelPackage.LockingFeatures
import com.e1c.g5rt.appengine.core.mdd.generator.validation.IdValidator
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.NamespaceUtils
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.Term

import java.util.UUID

class LockSpaceDefinitionBuilder(
    private val diagnosticsReporter: DiagnosticsReporter,
    systemLockSpaceNamesWithId: Collection<LockSpaceNameWithId>,
    forbiddenLockFieldNames: Collection<Term>,
    private val elementName: QNames,
    private val referenceType: IReferenceType,
    private val attributeModels: List<EntityModel>,
) {

    /**
     * Holds both language forms, so a descriptor name equal to either the English or the Russian
     * name of any system lock space counts as standard.
     */
    private val systemLockSpaceNames = systemLockSpaceNamesWithId
        .asSequence()
        .flatMap { sequenceOf(it.name.en(), it.name.ru()) }
        .toSet()

    private val systemLockSpaceIds = systemLockSpaceNamesWithId
        .asSequence()
        .map { it.id }
        .toSet()

    /**
     * Shadows the constructor parameter with the English and Russian forms flattened into one set;
     * a match only triggers a report, it does not drop the field.
     */
    private val forbiddenLockFieldNames = forbiddenLockFieldNames
        .asSequence()
        .flatMap { sequenceOf(it.en(), it.ru()) }
        .toSet()

    /**
     * Returns one definition per descriptor whose name is non-blank, not standard and not a
     * repeat, in input order; an empty input gives an empty list.
     */
    public fun buildLockSpaces(lockSpaceDescriptors: List<LockSpaceDescriptor>): List<LockSpaceDefinition> {
        val lockSpaceDefs = mutableListOf<LockSpaceDefinition>()

        val lockSpaceNames = mutableSetOf<String>()
        // Ids seen so far across all descriptors, sized up front to the descriptor count.
        val lockSpaceIds = HashSet<UUID>(lockSpaceDescriptors.size)
        for (descriptor in lockSpaceDescriptors) {
            ModelValidator.validate(descriptor, diagnosticsReporter)
            // A null or blank name skips the id and name checks too, and such a descriptor yields
            // no definition.
            if (descriptor.name.isNullOrBlank()) continue
            //UUID will be checked further only if lockspace id not system standard
            if (IdValidator.validate(descriptor, diagnosticsReporter) && (systemLockSpaceIds.contains(descriptor.getId()) || !lockSpaceIds.add(descriptor.getId() ))) {
                // Reached when the id passes IdValidator and is either a system id or already
                // seen. Because of the short-circuit, a system id is never added to lockSpaceIds.
                // An id is recorded even if this descriptor is later dropped for its name. This
                // error does not skip the descriptor.
                val message = IMessageList.instance().lock_space_id_not_unique(descriptor.name)
                diagnosticsReporter.report(descriptor, ModelFeatures.LOCK_SPACE_ID, message)
            }
            if (systemLockSpaceNames.contains(descriptor.name)) {
                val message = IMessageList.instance().lock_space_name_is_standard(descriptor.name)
                diagnosticsReporter.report(descriptor, ModelFeatures.LOCK_SPACE_NAME, message)
                continue
            }
            // Comparison is exact string equality against names accepted earlier; a name that was
            // rejected as standard was never added, so it cannot trigger this.
            if (lockSpaceNames.contains(descriptor.name)) {
                val message = IMessageList.instance().duplicate_lock_space_name(descriptor.name)
                diagnosticsReporter.report(descriptor, ModelFeatures.LOCK_SPACE_NAME, message)
                continue
            }
            lockSpaceNames.add(descriptor.name)

            // Names already used by fields of this descriptor only; each descriptor starts with an
            // empty set.
            val lockSpaceFieldNames = mutableSetOf<String>()
            val fields = mutableListOf<LockSpaceField>()
            for (fieldName in descriptor.lockFields()) {
                if (lockSpaceFieldNames.contains(fieldName.name)) {
                    val message = IMessageList.instance().duplicate_lock_space_field(fieldName.name)
                    diagnosticsReporter.report(fieldName, ModelFeatures.FIELD_NAME, message)
                    continue
                }
                if (forbiddenLockFieldNames.contains(fieldName.name)) {
                    val message = IMessageList.instance().forbidden_lock_space_field(fieldName.name)
                    diagnosticsReporter.report(fieldName, ModelFeatures.FIELD_NAME, message)
                }
                // Takes the first attribute outside the system namespace whose English or Russian
                // name equals the field name, so system attributes can never back a lock field.
                val attributeModel = attributeModels.firstOrNull {
                    NamespaceUtils.SYS_NAMESPACE_TERM != it.qNames.namespace
                            && (it.qNames.enName() == fieldName.name || it.qNames.ruName() == fieldName.name)
                }
                if (attributeModel == null) {
                    val message = IMessageList.instance().lock_space_field_not_found(fieldName.name)
                    diagnosticsReporter.report(fieldName, ModelFeatures.FIELD_NAME, message)
                    // An unresolved field still becomes a string-typed field under the raw name in
                    // the standard namespace, and only that raw name is marked as taken.
                    lockSpaceFieldNames.add(fieldName.name)
                    fields.add(LockSpaceFactory.createField(QNames.inStd(fieldName.name), StringG5Type.typeSet()))
                } else {
                    // Both language names are marked, so listing the same attribute again by its
                    // other-language name is reported as a duplicate field.
                    lockSpaceFieldNames.add(attributeModel.qNames.enName())
                    lockSpaceFieldNames.add(attributeModel.qNames.ruName())
                    fields.add(LockSpaceFactory.createField(attributeModel.qNames, attributeModel.typeSet))
                }
            }

            // Reached only when the descriptor lists no lock fields, because the first listed
            // field is always added. The placeholder string field keeps the definition from being
            // empty.
            if (fields.isEmpty()) {
                val message = IMessageList.instance().lock_space_fields_not_set(descriptor.name)
                diagnosticsReporter.report(descriptor, LockingFeatures.LOCK_SPACE_FIELDS, message)
                fields.add(LockSpaceFactory.createField(QNames.inStd(FieldTerm.fieldTerm), StringG5Type.typeSet()))
            }
            // Built even when the id, forbidden fields or missing attributes were reported above.
            lockSpaceDefs.add(
                LockSpaceFactory.createLockSpace(
                    elementName,
                    Term.term(descriptor.name),
                    this.referenceType,
                    false,
                    fields
                )
            )
        }
        return lockSpaceDefs
    }

}
