/*
 * Tests the two static steps of EntityIndexPublisher. collectArrayTypedItems finds the attributes
 * whose types include an array and maps the table name built under the entity to its owning view
 * and field. publishIndexes writes entity, reference and table index metadata into the services,
 * keyed by runtime metadata path. The published key order is checked exactly, so it shows the
 * sequence the publisher follows: the entity's own entries per language, then each table per
 * language. Entries are added in a second language only where its name differs.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5rt.appengine.core.datalayer.common.ix.IMultipleFieldTableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.IReferenceIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ITableWithMetadataIndexMetadata
import com.e1c.g5rt.appengine.core.designtime.model.ProjectAttribute
import com.e1c.g5rt.appengine.core.entity.common.EntityReferenceType
import com.e1c.g5rt.appengine.core.entity.designtime.example.CATALOGS
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogType
import com.e1c.g5rt.appengine.core.mdd.generator.services.InMemoryGeneratorServices
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.ui.common.rtmetadata.ix.IEntityIndexMetadata
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.collections.ArrayG5Type
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class EntityIndexPublisherTest {
    private val goodsTerm = Term.term("Goods", "Товары")
    private val type = catalogType("Goods", "Товары")
    private val ref = EntityReferenceType(EntityReferenceType.Descriptor(type))

    /**
     * Types are set only when some are passed, so an attribute such as None has no types at all.
     */
    private fun attribute(en: String, ru: String, vararg types: com.e1c.g5rt.types.IG5Type) = ProjectAttribute().apply {
        setQNames(QNames.inStd(en, ru))
        if (types.isNotEmpty()) setTypes(types.toList())
    }

    @Test
    fun `array-typed attributes map to their tables under the entity`() {
        val tables = EntityIndexPublisher.collectArrayTypedItems(
            CATALOGS, goodsTerm,
            listOf(attribute("Tags", "Метки", NumberG5Type.INSTANCE, ArrayG5Type.INSTANCE), attribute("Weight", "Вес", NumberG5Type.INSTANCE), attribute("None", "Нет"))
        )

        // The table name joins the entity term and the attribute term with a dot in both
        // languages, for example Goods.Tags and Товары.Метки.
        val owner = tables.getValue(QNames.create(CATALOGS, Term.term("Goods.Tags", "Товары.Метки")))
        assertEquals(1, tables.size)
        assertEquals(QName("Catalogs", "Goods"), owner.owningView)
        assertEquals(QName("std", "Tags"), owner.owningField)
    }

    @Test
    fun `indexes are published per language where names differ, the reference index once`() {
        val services = InMemoryGeneratorServices()
        val lines = QNames.create(CATALOGS, Term.term("Goods.Lines", "Товары.Строки"))
        // Tags has only an English term, so no separate Russian table index is expected for it.
        val tags = QNames.create(CATALOGS, Term.term("Goods.Tags"))
        // Array-typed tables are passed with their owner reference, while ordinary tables such as
        // Lines are passed with a view metadata key.
        val tables = mapOf(tags to EntityIndexPublisher.TableOwnerRef(QName("Catalogs", "Goods"), QName("std", "Tags")))

        EntityIndexPublisher.publishIndexes(services, ref, type.typeName, mapOf(lines to "lines"), tables)

        val published = services.indexMetadata()
        // The reference index appears once, right after the English entity index, and is not
        // repeated for the Russian names.
        assertEquals(
            listOf(
                "entityIndex/Catalogs.Goods", "referenceIndex/${ref.uniqueId}", "tableIndex/Catalogs.Goods",
                "entityIndex/Справочники.Товары", "tableIndex/Справочники.Товары",
                "tableIndex/Catalogs.Goods.Lines", "tableIndex/Справочники.Товары.Строки", "tableIndex/Catalogs.Goods.Tags"
            ),
            published.keys.map { it.toString() }
        )
        assertEquals(ref, (published[RtMetadataPath.of("entityIndex", "Справочники.Товары")] as IEntityIndexMetadata).referenceType)
        assertEquals(type, (published[IReferenceIndexMetadata.REF_IX_ROOT_PATH.createChildPath(ref)] as IReferenceIndexMetadata).itemType)
        // The entity's own table index uses the serialized type id as its view key.
        assertEquals(type.serializeById(), (published[RtMetadataPath.of("tableIndex", "Catalogs.Goods")] as ITableWithMetadataIndexMetadata).viewMdKey)
        // A table from the key map keeps the supplied key ("lines") under both language paths.
        assertEquals("lines", (published[RtMetadataPath.of("tableIndex", "Справочники.Товары.Строки")] as ITableWithMetadataIndexMetadata).viewMdKey)
        // An array-typed table publishes multiple-field metadata that records the owning field.
        assertEquals(QName("std", "Tags"), (published[RtMetadataPath.of("tableIndex", "Catalogs.Goods.Tags")] as IMultipleFieldTableIndexMetadata).owningFieldName)
    }
}
