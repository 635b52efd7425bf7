/*
 * Checks AutoNumberingSpaceFactory in four areas: which numbering fields a code gets, which
 * indexes it gets, which series names survive, and how a numbering space is built and registered
 * with its diagnostics. Helpers build a numbering space directly, wrap it in a nine-long code
 * model, and run createNumberingSpace with fixed Goods identifiers. JUnit 5 creates a new instance
 * for each test, so every test starts with an empty registry and reporter.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.designtime.model.AutoNumberingFormatControl
import com.e1c.g5rt.appengine.core.designtime.model.AutoNumberingModel
import com.e1c.g5rt.appengine.core.designtime.model.CodeNumberingSeries
import com.e1c.g5rt.appengine.core.designtime.model.ModelFeatures.Literals
import com.e1c.g5rt.appengine.core.designtime.model.NumberingFormat
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.OwnerAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogType
import com.e1c.g5rt.appengine.core.entity.designtime.model.CodeEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingCounterModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPostfixModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPrefixModel
import com.e1c.g5rt.appengine.core.mdd.generator.services.InMemoryGeneratorServices
import com.e1c.g5rt.appengine.core.numbering.common.NumberingConstants.COUNTER_PROPERTY_NAME
import com.e1c.g5rt.appengine.core.numbering.common.NumberingConstants.POSTFIX_PROPERTY_NAME
import com.e1c.g5rt.appengine.core.numbering.common.NumberingConstants.PREFIX_PROPERTY_NAME
import com.e1c.g5rt.appengine.core.numbering.common.rtmetadata.IProjectNumberingSpaceInfo
import com.e1c.g5rt.appengine.core.numbering.common.rtmetadata.ProjectNumberingSpaceInfoBuilder
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class AutoNumberingSpaceFactoryTest {
    private val type = catalogType("Goods", "Товары")
    /**
     * Within a single test, diagnostics from several create calls build up in this reporter. That
     * is why one test clears it between cases.
     */
    private val services = InMemoryGeneratorServices()

    /**
     * The lengths are passed through unchecked, so negative values such as -1 can be tried.
     */
    private fun space(prefixLength: Int, postfixLength: Int, series: Set<ShortName>) = ProjectNumberingSpaceInfoBuilder.create()
        .setPrefixLength(prefixLength).setPostfixLength(postfixLength).addAllNumberingSeries(series).build()

    private fun code(codeType: IG5Type, space: IProjectNumberingSpaceInfo?) =
        CodeEntityModel(type, codeType, 9, false, false, emptyList(), null, space)

    /**
     * this. is needed on prefix and postfix, because the parameters shadow the model's properties
     * inside apply.
     */
    private fun model(prefix: String?, postfix: String?, length: Int, format: NumberingFormat) = AutoNumberingModel().apply {
        this.prefix = prefix
        this.postfix = postfix
        numberingLength = length
        this.format = format
    }

    /**
     * The id "Goods" fixes the registry path, and the series set always holds only the prefix
     * name.
     */
    private fun create(model: AutoNumberingModel, codeType: IG5Type, control: AutoNumberingFormatControl = AutoNumberingFormatControl.STRICT) =
        AutoNumberingSpaceFactory.createNumberingSpace(
            model, "Goods", LongName("Catalogs.Goods"), ShortName("std", "Code"), 9, codeType, control,
            setOf(PREFIX_PROPERTY_NAME), services
        )

    @Test
    fun `numbering fields are prefix, postfix and counter by the space's lengths`() {
        // The postfix length is -1, yet the postfix field still appears. Only two of the three
        // fields carry a string facet, with maximum lengths 3 and 50 in field order.
        val fields = AutoNumberingSpaceFactory.numberingSpaceFields(listOf(code(StringG5Type.INSTANCE, space(3, -1, emptySet()))))

        assertEquals(listOf(NumberingPrefixModel::class, NumberingPostfixModel::class, NumberingCounterModel::class), fields.map { it::class })
        assertEquals(listOf(3, 50), fields.mapNotNull { it.stringValueFacet?.maxLength })
    }

    @Test
    fun `zero parts give no field, and a non-string code, no space or several typed attributes give none at all`() {
        // Prefix and postfix lengths of 0 leave only the counter field.
        val counterOnly = AutoNumberingSpaceFactory.numberingSpaceFieldsFor(code(StringG5Type.INSTANCE, space(0, 0, emptySet())))
        assertEquals(listOf(NumberingCounterModel::class), counterOnly.map { it::class })
        // A code of number type gets no numbering fields, even with non-zero part lengths.
        assertEquals(emptyList<Any>(), AutoNumberingSpaceFactory.numberingSpaceFieldsFor(code(NumberG5Type.INSTANCE, space(3, 3, emptySet()))))
        assertEquals(emptyList<Any>(), AutoNumberingSpaceFactory.numberingSpaceFieldsFor(code(StringG5Type.INSTANCE, null)))
        val numbered = code(StringG5Type.INSTANCE, space(3, 3, emptySet()))
        // The same numbered code passed twice yields no fields at all, not fields for one of them.
        assertEquals(emptyList<Any>(), AutoNumberingSpaceFactory.numberingSpaceFields(listOf(numbered, numbered)))
    }

    @Test
    fun `indexes are the code's, then the counter with the parts that matter`() {
        // The space has prefix and postfix lengths of 2, with both parts in its series.
        val indexes = AutoNumberingSpaceFactory.buildIndexes(code(StringG5Type.INSTANCE, space(2, 2, setOf(PREFIX_PROPERTY_NAME, POSTFIX_PROPERTY_NAME))))

        assertEquals(listOf(ShortName("std", "Code")), indexes[0].fieldNames)
        // In the second index the counter comes first, followed by the series parts in the order
        // they were given.
        assertEquals(listOf(COUNTER_PROPERTY_NAME, PREFIX_PROPERTY_NAME, POSTFIX_PROPERTY_NAME), indexes[1].fieldNames)
        // Without a string code or without a space, only the code's own index remains.
        assertEquals(1, AutoNumberingSpaceFactory.buildIndexes(code(NumberG5Type.INSTANCE, space(2, 2, emptySet()))).size)
        assertEquals(1, AutoNumberingSpaceFactory.buildIndexes(code(StringG5Type.INSTANCE, null)).size)
    }

    @Test
    fun `series names keep the parts of non-zero length and the owner`() {
        val format = NumberingFormat().apply { prefixLength = 2 }
        // THROUGH yields no name. POSTFIX drops out because the format leaves its length at the
        // default, while the prefix length is 2.
        val series = listOf(CodeNumberingSeries.PREFIX, CodeNumberingSeries.POSTFIX, CodeNumberingSeries.OWNER, CodeNumberingSeries.THROUGH)

        assertEquals(
            setOf(PREFIX_PROPERTY_NAME, ShortName("std", OwnerAttributeMetadata.ATTR_NAME.enName())),
            AutoNumberingSpaceFactory.numberingSeriesNames(series, format)
        )
        assertEquals(emptySet<ShortName>(), AutoNumberingSpaceFactory.numberingSeriesNames(emptyList(), format))
    }

    @Test
    fun `numbering space is built and registered under its path`() {
        // A three-letter prefix and a two-letter postfix, matching "ABC" and "XY" below.
        val format = NumberingFormat().apply { prefixLength = 3; postfixLength = 2; postfixDelimiter = "-" }
        val info = create(model("ABC", "XY", 6, format), StringG5Type.INSTANCE)

        // assertSame: the registry holds the very object that create returned, under the path made
        // from the id "Goods".
        assertSame(info, services.registry[IProjectNumberingSpaceInfo.createPathForSpace("Goods")])
        assertEquals("ABC", info.prefix())
        assertEquals("XY", info.postfix())
        assertEquals("-", info.postfixDelimiter())
        // For a string code, the counter field is numbered, not the code itself.
        assertEquals(COUNTER_PROPERTY_NAME, info.fieldName())
        assertEquals(IProjectNumberingSpaceInfo.AutoNumberingFormatControl.STRICT, info.formatControl())
        assertEquals(1L, info.initValue())
        assertEquals(emptyList<Any>(), services.reporter.diagnostics)
    }

    @Test
    fun `non-string code drops its prefix and postfix and numbers its own field`() {
        val autoNumbering = model("A", "B", 6, NumberingFormat())
        // A number code combined with DISABLED control.
        val info = create(autoNumbering, NumberG5Type.INSTANCE, AutoNumberingFormatControl.DISABLED)

        assertEquals("", info.prefix())
        assertEquals("", info.postfix())
        // Without prefix and postfix, the space numbers the code's own field, std Code.
        assertEquals(ShortName("std", "Code"), info.fieldName())
        assertEquals(IProjectNumberingSpaceInfo.AutoNumberingFormatControl.DISABLED, info.formatControl())
        // One report for each dropped part, prefix first and then postfix.
        assertEquals(
            listOf(Literals.AUTO_NUMBERING__PREFIX, Literals.AUTO_NUMBERING__POSTFIX),
            services.reporter.diagnostics.map { it.feature }
        )
    }

    @Test
    fun `format problems are reported each on its feature`() {
        // Lengths of -1 mean a part's format is not specified. Each part gets its own message,
        // prefix before postfix.
        val format = NumberingFormat().apply { prefixLength = -1; postfixLength = -1 }
        create(model(null, null, 0, format), StringG5Type.INSTANCE)
        assertEquals(
            listOf(IMessageList.instance().prefix_format_not_specified(), IMessageList.instance().postfix_format_not_specified()),
            services.reporter.diagnostics.map { it.message }
        )

        services.reporter.diagnostics.clear()
        val digits = NumberingFormat().apply { prefixLength = 2; prefixDelimiter = "1"; postfixDelimiter = "a2" }
        // The four-letter prefix "ABCD" against a prefix length of 2 is reported after both
        // delimiter reports.
        create(model("ABCD", null, 6, digits), StringG5Type.INSTANCE)
        assertEquals(
            listOf(Literals.NUMBERING_FORMAT__PREFIX_DELIMITER, Literals.NUMBERING_FORMAT__POSTFIX_DELIMITER, Literals.AUTO_NUMBERING__PREFIX),
            services.reporter.diagnostics.map { it.feature }
        )
        // The first report points at the NumberingFormat itself, the object that owns the
        // delimiter feature.
        assertSame(digits, services.reporter.diagnostics[0].element)
    }
}
