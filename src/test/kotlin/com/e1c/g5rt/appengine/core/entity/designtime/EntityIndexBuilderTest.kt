/*
 * Checks that EntityIndexBuilder appends the declared indexes of a catalog element after the
 * indexes it is given as already known, and reports faulty declarations through the services'
 * reporter. The helpers share mutable state. attribute() appends to the attribute list and index()
 * appends to element.indexes, so the order of calls in a test fixes the order of both. collect()
 * derives one view field per registered attribute and then runs the builder. reported() reads the
 * diagnostic messages back in the order they were raised, which is why the expected message lists
 * are order-sensitive.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.designtime.model.AttributeName
import com.e1c.g5rt.appengine.core.designtime.model.IndexDescriptor
import com.e1c.g5rt.appengine.core.designtime.model.ProjectAttribute
import com.e1c.g5rt.appengine.core.designtime.model.ProjectEntityElement
import com.e1c.g5rt.appengine.core.entity.designtime.example.CATALOGS
import com.e1c.g5rt.appengine.core.mdd.generator.IMessageList.Messages
import com.e1c.g5rt.appengine.core.mdd.generator.services.InMemoryGeneratorServices
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.collections.ArrayG5Type
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class EntityIndexBuilderTest {
    /**
     * JUnit 5 creates a new test instance per method by default, so each test starts with its own
     * empty reporter and element.
     */
    private val services = InMemoryGeneratorServices()
    private val messages = IMessageList.instance()
    private val element = ProjectEntityElement().apply {
        namespace = CATALOGS
        nameTerm = Term.term("Goods", "Товары")
    }
    private val attributes = mutableListOf<ProjectAttribute>()

    /**
     * The attribute is registered as a side effect of creation, so declaring it is enough for it
     * to get a view field in collect().
     */
    private fun attribute(en: String, ru: String, type: IG5Type) = ProjectAttribute().apply {
        setQNames(QNames.inStd(en, ru))
        setTypes(listOf(type))
        attributes += this
    }

    /**
     * Inside apply, attributes resolves to the descriptor's own name list (it takes AttributeName
     * entries), not to the test's attribute list; names are kept raw so blank or unknown ones can
     * be exercised.
     */
    private fun index(name: String?, vararg attributeNames: String?) = IndexDescriptor().apply {
        this.name = name
        attributeNames.forEach { attributeName -> attributes.add(AttributeName().apply { this.name = attributeName }) }
        element.indexes.add(this)
    }

    /**
     * The fields are rebuilt from the current attribute list on every call, so attributes must be
     * declared before collecting.
     */
    private fun collect(known: List<TableIndexData> = emptyList()): List<TableIndexData> {
        val fields = attributes.map {
            ViewFieldFactory.createViewField(it.qNames, G5TypeSet.typeSet(it.types), false, emptyList(), null, null, true)
        }
        return EntityIndexBuilder(services, element).collectIndices(attributes, element.indexes, known, fields)
    }

    private fun reported() = services.reporter.diagnostics.map { it.message }

    @Test
    fun `declared indexes are built after the known ones`() {
        attribute("Weight", "Вес", NumberG5Type.INSTANCE)
        attribute("Name", "Имя", StringG5Type.INSTANCE)
        index("ByWeight", "Weight")
        // The Russian name "Имя" is given on purpose; the assertions below expect it to resolve to
        // std.Name.
        index("ByName", "Имя", "Weight")
        val known = TableIndexData(ShortName("std", "Code"), ShortName("std", "Code"), listOf(ShortName("std", "Code")), false)

        val indexes = collect(listOf(known))

        // The known index stays first, and the declared ones follow in declaration order under the
        // Catalogs namespace.
        assertEquals(listOf(known.name, ShortName("Catalogs", "ByWeight"), ShortName("Catalogs", "ByName")), indexes.map { it.name })
        // The Russian name swaps only the namespace; the index name itself is not translated.
        assertEquals(ShortName("Справочники", "ByName"), indexes[2].ruName)
        assertEquals(listOf(ShortName("std", "Name"), ShortName("std", "Weight")), indexes[2].fieldNames)
        assertEquals(emptyList<String>(), reported())
    }

    @Test
    fun `faulty declarations are reported and only valid indexes are kept`() {
        attribute("Weight", "Вес", NumberG5Type.INSTANCE)
        attribute("Name", "Имя", StringG5Type.INSTANCE)
        attribute("Tags", "Метки", ArrayG5Type.INSTANCE)
        // The blank field raises index_field_name_shouldnt_be_empty, and the remaining Weight
        // field is still used.
        index("Blank", " ", "Weight")
        // Both the literal repeat of Weight and "Имя" naming the same attribute as Name are
        // reported as duplicates, each by the entry that repeats.
        index("Twice", "Weight", "Weight", "Name", "Имя")
        // An unknown attribute is reported, and the index left with no fields is then also
        // reported as empty.
        index("Empty", "Unknown")
        index("Blank", "Name")
        // Its single Weight field repeats the field list of an earlier declaration, so
        // index_has_duplicate_content is raised.
        index("Same", "Weight")
        index("1st", "Name", "Weight")
        // An array-typed field raises two messages: one about multiple-field indexing and one
        // about the unsupported sys.Array type.
        index("Array", "Tags")

        val indexes = collect()

        assertEquals(
            listOf(
                messages.index_field_name_shouldnt_be_empty(),
                messages.index_contains_duplicate("Twice", "Weight"),
                messages.index_contains_duplicate("Twice", "Имя"),
                Messages.attribute_not_found("Unknown"),
                messages.index_is_empty("Empty"),
                messages.index_name_is_not_unique("Blank"),
                messages.index_has_duplicate_content("Same"),
                Messages.invalid_name("1st"),
                messages.indexing_by_multiple_fields_not_supported("Array", "Tags", "Array"),
                messages.index_has_unsupported_type("Array", "Tags", "sys.Array"),
            ),
            reported()
        )
        // The result holds entries for the first four declarations, including Empty and the second
        // Blank; Same, 1st and Array are absent.
        assertEquals(listOf("Blank", "Twice", "Empty", "Blank"), indexes.map { it.name.name })
        // Twice keeps each attribute once, in first-seen order: Weight, then Name.
        assertEquals(listOf(ShortName("std", "Weight"), ShortName("std", "Name")), indexes[1].fieldNames)
    }

    @Test
    fun `indexes past the column or size limit are reported, and repeats or unmatched ones are dropped`() {
        // Seventeen numeric columns exceed the limit of 16 given in the expected message.
        val numbers = (1..17).map { attribute("N$it", "Ч$it", NumberG5Type.INSTANCE).qNames.enName() }
        // Seven string fields sum to 1050 bytes against a limit of 900, so the builder counts 150
        // bytes per string field.
        val strings = (1..7).map { attribute("S$it", "С$it", StringG5Type.INSTANCE).qNames.enName() }
        index("Wide", *numbers.toTypedArray())
        index("Long", *strings.toTypedArray())
        // Again repeats the known index's single N1 field and is dropped without a message.
        index("Again", "N1")
        index("Lost", "Gone")
        val known = TableIndexData(ShortName("Catalogs", "Known"), ShortName("Catalogs", "Known"), listOf(ShortName("std", "N1")), false)
        // Gone is removed from the list right away, so it is passed to the builder as an attribute
        // but gets no view field; this leaves Lost unmatched.
        val lost = attribute("Gone", "Пропал", NumberG5Type.INSTANCE).also { attributes.remove(it) }

        // The fields are computed from attributes, which no longer holds Gone, while the attribute
        // argument adds it back.
        val indexes = EntityIndexBuilder(services, element).collectIndices(
            attributes + lost, element.indexes, listOf(known),
            attributes.map { ViewFieldFactory.createViewField(it.qNames, G5TypeSet.typeSet(it.types), false, emptyList(), null, null, true) }
        )

        assertEquals(
            listOf(messages.index_column_quantity_violation("Wide", 17, 16), messages.index_total_size_violation("Long", 1050, 900)),
            reported()
        )
        // Apart from the two size reports, nothing new survives, so only the known index is
        // returned.
        assertEquals(listOf(known), indexes)
    }
}
