/*
 * Tests the Dagger-built generator component against the GoodsCatalog example. EntityViewBuilder
 * takes entity models and attribute names and builds a view with one field per model plus
 * generated and declared indexes. The view and entity registries dispatch each model to the single
 * generator or metadata factory registered for its class. The code, owner and regular metadata
 * factories decide flags and numbering from the model. Registries are checked both through the
 * component and through their factories, so both wiring paths must stay consistent.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.designtime.model.CodeNumberingSeries
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.CodeAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.AutoNumberingMetadata.NumberingPartUsage
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.OwnerAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RegularAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.component.CodeAttributeMetadataProviderFactory
import com.e1c.g5rt.appengine.core.entity.designtime.component.OwnerAttributeMetadataProviderFactory
import com.e1c.g5rt.appengine.core.entity.designtime.example.DaggerGeneratorsComponent
import com.e1c.g5rt.appengine.core.entity.designtime.example.GoodsCatalog
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.AttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.CodeAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.OwnerAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.CodeAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.EntityRegistry
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.EntityRegistryFactory
import com.e1c.g5rt.appengine.core.entity.designtime.model.CodeEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.GenericEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.OwnerEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.PresentationEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.VersionStampModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingCounterModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPostfixModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.view.AttributeViewGeneratorRegistry
import com.e1c.g5rt.appengine.core.entity.designtime.view.EntityViewBuilder
import com.e1c.g5rt.appengine.core.entity.designtime.view.ViewRegistryFactory
import com.e1c.g5rt.appengine.core.mdd.common.facets.IStringValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.generator.services.InMemoryGeneratorServices
import com.e1c.g5rt.appengine.core.numbering.common.NumberingConstants
import com.e1c.g5rt.appengine.core.numbering.common.rtmetadata.ProjectNumberingSpaceInfoBuilder
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.QName
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class GeneratorsTest {
    private val component = DaggerGeneratorsComponent.create()
    private val services = InMemoryGeneratorServices()
    private val goods = GoodsCatalog(services)

    /**
     * Models and names are added separately because the builder lists a name among the attribute
     * short names only when it produced a field.
     */
    private fun buildView(models: List<EntityModel>) =
        EntityViewBuilder.create(services, component.viewRegistry(), goods.context).apply {
            attributeModels += models
            attributeNames += models.map { it.qNames }
        }.build()

    @Test
    fun `entity view has a field per model, generated and declared indexes, and the names that made fields`() {
        val view = buildView(goods.models)

        // One field per model, in model order, is named by its English name.
        assertEquals(goods.models.map { it.qNames.en().toString() }, view.fields.map { it.shortName.toString() })
        assertEquals(goods.models.map { it.isHasDefault to it.defaultValueFacet }, view.fields.map { it.hasDefault to it.defaultValue })
        assertTrue(view.fields.all { it.isIndexField })
        val counter = goods.models.single { it is NumberingCounterModel }
        // The counter field carries only its number facet.
        assertEquals(listOf(counter.numberValueFacet), view.fields.single { it.qNames == counter.qNames }.facets)
        val presentation = view.fields.single { it.shortName.name == "Description" }
        // The default presentation uses this alias and a string facet with a maximum length of 4.
        assertEquals("\"<>\"", presentation.alias)
        assertEquals(4, (presentation.facets.single() as IStringValueFacetRtMetadata).maxLength)
        // The generated Code and NumberingFields indexes come before the declared ByWeight index.
        assertEquals(
            listOf("std.Code", "std.NumberingFields", "Catalogs.ByWeight"),
            view.indices.map { it.name.toString() }
        )
        // The numbering index orders its fields counter first, then prefix.
        assertEquals(
            listOf(NumberingConstants.COUNTER_PROPERTY_NAME, NumberingConstants.PREFIX_PROPERTY_NAME),
            view.indices[1].fieldNames
        )
        assertEquals(view.fields.map { it.shortName }, view.attributeShortNames)
        assertEquals("Ref", view.referenceField.name)
    }

    @Test
    fun `presentation based on an attribute takes its string facet and name, and only names with fields are listed`() {
        // The presentation is based on the Code attribute rather than the default.
        val presentation = PresentationEntityModel(goods.type, true, QName("std", "Code"))
        val view = EntityViewBuilder.create(services, component.viewRegistry(), goods.context).apply {
            attributeModels += listOf(goods.code, presentation)
            // The names include one without a model (weightName) and Code twice; the expected
            // output lists Code once and drops the other name.
            attributeNames += listOf(goods.code.qNames, goods.weightName, goods.code.qNames)
        }.build()

        val field = view.fields.single { it.shortName.name == "Description" }
        // A presentation based on an attribute takes that attribute's name as its alias and its
        // string facet.
        assertEquals("std.Code", field.alias)
        assertEquals(goods.code.stringValueFacet, field.facets.single())
        assertEquals(listOf(ShortName("std", "Code")), view.attributeShortNames)
    }

    @Test
    fun `generator wiring covers every model class and the factories give the same generators`() {
        val views = component.viewRegistry()
        val metadata = component.entityRegistry()
        val postfix = NumberingPostfixModel(goods.type, 2)
        // The loop passes only if every model class, including a postfix model that is not in the
        // catalog, has both a view generator and a metadata factory; a missing one throws.
        for (model in goods.models + postfix) {
            views.buildField(goods.models, model, true)
            metadata.metadataFor(model)
        }

        val viewGenerators = setOf(CodeAttributeView)
        // The factory takes a provider of the generator set, here with just CodeAttributeView.
        val viewRegistry = ViewRegistryFactory.create { viewGenerators }.get()
        assertEquals(goods.code.qNames, viewRegistry.buildField(goods.models, goods.code, false).qNames)
        val entityRegistry = EntityRegistryFactory.create { setOf(CodeAttributeMetadataProviderFactory.create().get(), OwnerAttributeMetadataProviderFactory.create().get()) }.get()
        assertTrue(entityRegistry.metadataFor(goods.code) is CodeAttributeMetadata)
        // The provider factories return the shared factory objects themselves.
        assertSame(CodeAttributeMetadataFactory, CodeAttributeMetadataProviderFactory.provideEntity())
        assertSame(OwnerAttributeMetadataFactory, OwnerAttributeMetadataProviderFactory.provideEntity())
    }

    @Test
    fun `registries refuse two generators for one class and fail for a class with none`() {
        // A second generator for CodeEntityModel makes construction fail with a message naming the
        // model class.
        val twin = object : AbstractAttributeViewGenerator<CodeEntityModel>(CodeEntityModel::class.java) {}
        val viewError = assertThrows<IllegalArgumentException> { AttributeViewGeneratorRegistry(setOf(CodeAttributeView, twin)) }
        assertTrue(viewError.message!!.contains(CodeEntityModel::class.java.name))
        val metadataError = assertThrows<IllegalArgumentException> {
            EntityRegistry(setOf(CodeAttributeMetadataFactory, object : AttributeMetadataFactory<CodeEntityModel>() {
                override val modelClass = CodeEntityModel::class.java
                override fun metadataFor(model: CodeEntityModel) = CodeAttributeMetadataFactory.metadataFor(model)
            }))
        }
        assertTrue(metadataError.message!!.contains(CodeEntityModel::class.java.name))

        // A lookup for a class with no registered factory throws IllegalStateException instead of
        // returning null.
        assertThrows<IllegalStateException> { EntityRegistry(setOf(OwnerAttributeMetadataFactory)).metadataFor(goods.code) }
        // goods.models[3] is a model that CodeAttributeView does not handle, so the lookup fails.
        assertThrows<IllegalStateException> { AttributeViewGeneratorRegistry(setOf(CodeAttributeView)).buildField(goods.models, goods.models[3], true) }
    }

    @Test
    fun `attribute metadata is regular, code or owner by the model, read-only unless editable`() {
        val registry = component.entityRegistry()
        val code = registry.metadataFor(goods.code) as CodeAttributeMetadata
        // The catalog's code has length 9 and is read-only and unique, and its owner does not
        // matter.
        assertEquals(9, code.length)
        assertEquals(true, code.readonly)
        assertEquals(false, code.ownerMatters)
        assertEquals(true, code.unique)
        val numbering = code.autoNumberingMetadata!!
        // The numbering space is identified by the entity type's unique id.
        assertEquals(goods.type.uniqueId, numbering.spaceId)
        assertEquals(NumberingPartUsage.MATTERS, numbering.prefixUsage)
        assertEquals(NumberingPartUsage.NONE, numbering.postfixUsage)

        val owner = goods.models.filterIsInstance<OwnerEntityModel>().single()
        // Owner metadata carries the owner type set with true and false flags in that order.
        assertEquals(OwnerAttributeMetadata(owner.typeSet, true, false), registry.metadataFor(owner))
        // The presentation model yields plain regular metadata that keeps its names and id and
        // stays editable.
        val presentation = registry.metadataFor(goods.models[3]) as RegularAttributeMetadata
        assertEquals(goods.models[3].qNames, presentation.qNames)
        assertEquals(goods.models[3].id, presentation.id)
        assertEquals(false, presentation.readonly)
        val comment = registry.metadataFor(goods.models.single { it is GenericEntityModel }) as RegularAttributeMetadata
        assertEquals(listOf(false, false), listOf(comment.readonly, comment.isOverride))
        // A version stamp built here is neither read-only nor an override.
        val stamp = registry.metadataFor(VersionStampModel(goods.type, true)) as RegularAttributeMetadata
        assertEquals(listOf(false, false), listOf(stamp.readonly, stamp.isOverride))
    }

    @Test
    fun `code metadata tells owner matters, part usages by length and series, and no numbering without a space`() {
        // The space has a prefix length of 0 and a postfix length of 2, with only the prefix in
        // the numbering series.
        val space = ProjectNumberingSpaceInfoBuilder.create().setPrefixLength(0).setPostfixLength(2)
            .addAllNumberingSeries(setOf(NumberingConstants.PREFIX_PROPERTY_NAME)).build()
        // Listing OWNER among the code's numbering series makes ownerMatters true.
        val numbered = CodeEntityModel(goods.type, StringG5Type.INSTANCE, 5, false, false, listOf(CodeNumberingSeries.OWNER), null, space)
        val metadata = CodeAttributeMetadataFactory.metadataFor(numbered) as CodeAttributeMetadata
        assertEquals(true, metadata.ownerMatters)
        // With this space the prefix usage is NONE and the postfix usage is NO_MATTERS.
        assertEquals(NumberingPartUsage.NONE, metadata.autoNumberingMetadata!!.prefixUsage)
        assertEquals(NumberingPartUsage.NO_MATTERS, metadata.autoNumberingMetadata.postfixUsage)

        // With no numbering space (the last argument is null), no auto-numbering metadata is
        // produced.
        val plain = CodeEntityModel(goods.type, StringG5Type.INSTANCE, 5, false, false, emptyList(), null, null)
        assertEquals(null, (CodeAttributeMetadataFactory.metadataFor(plain) as CodeAttributeMetadata).autoNumberingMetadata)
    }
}
