/*
 * Tests LockSpaceDefinitionBuilder, which turns lock space descriptors into definitions for one
 * entity type. The builder is given a reporter, the system lock space names with their ids, the
 * forbidden field terms, the type name, the reference type and the entity models. Definitions come
 * back in descriptor order, and problems are reported through the collecting reporter in the order
 * they are found. The tests therefore assert which descriptors and fields remain and the exact
 * list of messages.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal

import com.e1c.g5rt.appengine.core.designtime.diagnostics.CollectingDiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.model.AttributeName
import com.e1c.g5rt.appengine.core.entity.designtime.IMessageList
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogRef
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogType
import com.e1c.g5rt.appengine.core.entity.designtime.model.KeyHashEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.PlainEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingCounterModel
import com.e1c.g5rt.appengine.core.entitylocking.common.LockSpaceNameWithId
import com.e1c.g5rt.appengine.core.entitylocking.common.rtmetadata.LockSpaceField
import com.e1c.g5rt.appengine.core.entitylocking.designtime.model.LockSpaceDescriptor
import com.e1c.g5rt.appengine.core.entitylocking.designtime.model.LockingModelPackage.LockingFeatures
import com.e1c.g5rt.appengine.core.mdd.generator.IMessageList.Messages
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.UUID

class LockSpaceDefinitionBuilderTest {
    private val reporter = CollectingDiagnosticsReporter()
    private val messages = IMessageList.instance()
    private val type = catalogType("Goods", "Товары")
    /**
     * The system lock space id is kept so that a test can reuse it and expect the id clash to be
     * reported.
     */
    private val systemId = UUID.randomUUID()
    /**
     * Weight is the only plain attribute; KeyHash and Counter come from generated models.
     */
    private val weight = PlainEntityModel(
        type, QNames.inStd("Weight", "Вес"), false, UUID.randomUUID(), NumberG5Type.typeSet(), emptyList(), emptyList(), null, null
    )
    private val builder = LockSpaceDefinitionBuilder(
        reporter,
        listOf(LockSpaceNameWithId(Term.term("Main", "Основное"), systemId)),
        listOf(Term.term("Ref", "Ссылка")),
        type.typeName,
        catalogRef(type),
        listOf(KeyHashEntityModel(type), NumberingCounterModel(type), weight),
    )

    /**
     * Each lock space gets a fresh random id unless one is given, and its fields are added as raw
     * names.
     */
    private fun lockSpace(name: String?, id: UUID? = UUID.randomUUID(), vararg fields: String) = LockSpaceDescriptor().apply {
        this.name = name
        this.id = id
        fields.forEach { field -> lockFields().add(AttributeName().apply { this.name = field }) }
    }

    private fun reported() = reporter.diagnostics.map { it.message }

    @Test
    fun `lock spaces are built over the attributes their fields name`() {
        // The Russian field name "Вес" resolves to the Weight attribute.
        val definition = builder.buildLockSpaces(listOf(lockSpace("ByWeight", fields = arrayOf("Вес")))).single()

        assertEquals(Term.term("ByWeight"), definition.name)
        assertEquals(type.typeName, definition.elementName)
        assertEquals(catalogRef(type), definition.referenceType)
        assertEquals(listOf(LockSpaceField(weight.qNames, weight.typeSet)), definition.fields)
        assertEquals(emptyList<String>(), reported())
    }

    @Test
    fun `standard and repeated names, and ids that are not unique, are reported`() {
        val reused = UUID.randomUUID()
        val built = builder.buildLockSpaces(
            listOf(
                lockSpace("First", reused, "Weight"),
                lockSpace("Основное", fields = arrayOf("Weight")),
                lockSpace("First", fields = arrayOf("Weight")),
                lockSpace("Second", reused, "Weight"),
                lockSpace("Third", systemId, "Weight"),
                lockSpace("Fourth", null, "Weight"),
                lockSpace(" ", reused),
            )
        )

        assertEquals(listOf("First", "Second", "Third", "Fourth"), built.map { it.name.en() })
        assertEquals(
            listOf(
                messages.lock_space_name_is_standard("Основное"),
                messages.duplicate_lock_space_name("First"),
                messages.lock_space_id_not_unique("Second"),
                messages.lock_space_id_not_unique("Third"),
                Messages.id_not_specified(),
                Messages.invalid_name(" "),
            ),
            reported()
        )
    }

    @Test
    fun `repeated, forbidden, unknown and numbering fields are reported, and a lock space without fields gets the placeholder`() {
        val built = builder.buildLockSpaces(
            listOf(lockSpace("Fields", fields = arrayOf("Weight", "Вес", "Ref", "KeyHash", "Counter")), lockSpace("NoFields"))
        )

        // After "Вес" is reported as repeating Weight, the other names are reported as forbidden
        // or not found; Ref, KeyHash and Counter still appear as string-typed fields.
        assertEquals(
            listOf(
                LockSpaceField(weight.qNames, weight.typeSet),
                LockSpaceField(QNames.inStd("Ref"), StringG5Type.typeSet()),
                LockSpaceField(QNames.inStd("KeyHash"), StringG5Type.typeSet()),
                LockSpaceField(QNames.inStd("Counter"), StringG5Type.typeSet()),
            ),
            built[0].fields
        )
        // A lock space without fields gets one placeholder string field named by
        // FieldTerm.fieldTerm, and lock_space_fields_not_set is reported.
        assertEquals(listOf(LockSpaceField(QNames.inStd(FieldTerm.fieldTerm), StringG5Type.typeSet())), built[1].fields)
        assertEquals(
            listOf(
                messages.duplicate_lock_space_field("Вес"),
                messages.forbidden_lock_space_field("Ref"),
                messages.lock_space_field_not_found("Ref"),
                messages.lock_space_field_not_found("KeyHash"),
                messages.lock_space_field_not_found("Counter"),
                messages.lock_space_fields_not_set("NoFields"),
            ),
            reported()
        )
        // The last field diagnostic is tagged with the LOCK_SPACE_FIELDS feature.
        assertEquals(LockingFeatures.LOCK_SPACE_FIELDS, reporter.diagnostics.last().feature)
    }
}
