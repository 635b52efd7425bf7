/*
 * Tests how entity metadata is written into the generator services' registry. The checks cover
 * registering the owner types of an entity, deciding whether an owner link is still used by any
 * attribute, and registering a view with its migration parameters and view-entity entry. They also
 * cover publishing a view that has a secondary path, assembling migration parameters per field and
 * per view, and building regular attribute metadata. Each test reads back services.registry or the
 * built parameters, so entry counts show that nothing extra was written.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationPaths
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewPaths
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewRtMetadataFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewConstructionFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.designtime.model.ProjectAttribute
import com.e1c.g5rt.appengine.core.entity.common.CommonAttributes
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.CodeAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ItemsOwner
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.OwnerAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ViewEntityMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.example.CATALOGS
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogRef
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogType
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.ViewEntityMetadataPublisher
import com.e1c.g5rt.appengine.core.entity.designtime.model.OwnerEntityModel
import com.e1c.g5rt.appengine.core.mdd.generator.services.InMemoryGeneratorServices
import com.e1c.g5rt.appengine.core.mdd.generator.validation.ModelValidation
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID

class EntityMetadataRegistryTest {
    private val services = InMemoryGeneratorServices()
    private val type = catalogType("Goods", "Товары")
    private val suppliers = catalogRef(catalogType("Suppliers", "Поставщики"))
    private val warehouses = catalogRef(catalogType("Warehouses", "Склады"))

    /**
     * Fields live in the std namespace, which is the namespace the migration parameters are keyed
     * by below.
     */
    private fun field(name: String) = ViewConstructionFactory.field(ViewConstructionFactory.name(ShortName("std", name)))

    /**
     * Every view built here is named Goods in CATALOGS and differs only in its fields.
     */
    private fun view(vararg fields: String) = ViewConstructionFactory.createView(
        CATALOGS, Term.term("Goods"), VisibilityScope.GLOBAL, ViewConstructionFactory.fields(fields.map(::field))
    )

    /**
     * The items-owner path is keyed by the owner type's unique id; the owned type is then added as
     * a child path under it.
     */
    private fun ownerPath(owner: com.e1c.g5rt.types.IG5Type) = ItemsOwner.getMdKeyByOwnerTypeId(owner.spec.uniqueId).mdPath()

    @Test
    fun `owner types but undefined are registered as items owners of the entity type`() {
        // The owner set contains Undefined plus two catalog references, and only the two
        // references are expected to produce entries.
        EntityMetadataRegistry.registerOwnerAttributeMetadata(
            services, OwnerEntityModel(type, false, G5TypeSet.typeSet(setOf(UndefinedG5Type.INSTANCE, suppliers, warehouses)), null)
        )

        assertEquals(
            setOf(ownerPath(suppliers).createChildPath(type), ownerPath(warehouses).createChildPath(type)),
            services.registry.entries.keys
        )
    }

    @Test
    fun `an owner type is unused when no attribute lists it`() {
        val path = ownerPath(suppliers).createChildPath(type)
        // The attribute lists suppliers among other types; one match is enough to count the owner
        // as used.
        val ownedBySuppliers = ProjectAttribute().apply { setTypes(listOf(warehouses, suppliers)) }

        assertFalse(EntityMetadataRegistry.isOwnerTypeUnused(path, listOf(ownedBySuppliers)))
        assertTrue(EntityMetadataRegistry.isOwnerTypeUnused(path, listOf(ProjectAttribute().apply { setTypes(listOf(warehouses)) })))
        // A path outside the items-owner layout is not reported as unused, even when no attributes
        // are given.
        assertFalse(EntityMetadataRegistry.isOwnerTypeUnused(RtMetadataPath.of("views", "Goods"), emptyList()))
    }

    @Test
    fun `a view is registered with its migration parameters and its entity`() {
        val view = view("Code")
        val migration = MigrationParametersMetadataBuilder.create()

        // Three entries are expected: runtime view metadata, migration parameters, and the
        // view-entity link back to the type.
        EntityMetadataRegistry.registerViewMetadata(type, view, migration, services)

        assertEquals(ViewRtMetadataFactory.create(view), services.registry[ViewPaths.forType(type)])
        assertEquals(migration.build(), services.registry[MigrationPaths.forType(type)])
        assertEquals(type, (services.registry[ViewEntityMetadata.getPath(view.viewName)] as ViewEntityMetadata).entityType)
        assertEquals(3, services.registry.entries.size)
    }

    @Test
    fun `a split view's entity is registered on both its paths`() {
        val secondary = QName("Catalogs", "GoodsMore")
        // The anonymous subclass overrides only the secondary path, which gives the view a second
        // name to be published under.
        val split = object : ViewMetadata(CATALOGS, Term.term("Goods"), VisibilityScope.GLOBAL, emptyMap()) {
            override fun getSecondaryPath() = secondary
        }

        ViewEntityMetadataPublisher.addViewMetadata(services, split, type)

        // Both paths hold the very same metadata instance, not two equal copies.
        assertSame(services.registry[ViewEntityMetadata.getPath(split.viewName)], services.registry[ViewEntityMetadata.getPath(secondary)])
        assertEquals(2, services.registry.entries.size)
    }

    @Test
    fun `migration parameters describe each property that has a field, then the view`() {
        val description = EntityAttributeMetadata(CommonAttributes.PRESENTATION_ATTRIBUTE_NAME, CommonAttributes.PRESENTATION_ATTRIBUTE_UUID)
        val weight = EntityAttributeMetadata(QNames.inStd("Weight", "Вес"), UUID.randomUUID())
        val code = CodeAttributeMetadata(StringG5Type.INSTANCE, false, false, 9, false, null, true)
        val owner = OwnerAttributeMetadata(suppliers.asTypeSet(), false, false)
        // Missing has no field in the view, so it is expected to get no parameters at all.
        val missing = EntityAttributeMetadata(QNames.inStd("Missing"), UUID.randomUUID())
        val extra = ParameterValueMetadata.parameterValue("extra")

        // The arguments are the runtime metadata, the view, a supplier of full-text-search fields
        // (Weight only), the entity type, extra parameters per property, and extra parameters for
        // the view.
        val parameters: MigrationParametersMetadata = EntityMetadataRegistry.buildMigrationParameters(
            RuntimeEntityMetadata(listOf(code, description, owner, weight, missing), true),
            view("Code", "Description", "Owner", "Weight"),
            { listOf(IFtsFieldRtMetadata { weight.qNames }) },
            type,
            mapOf(weight.qNames to mapOf("extra" to extra)),
            mapOf("viewExtra" to extra),
        ).build()

        val fields = parameters.fieldsParameters
        // The keys follow the view's field order, not the order in the runtime metadata list, and
        // Missing is left out.
        assertEquals(listOf("Code", "Description", "Owner", "Weight"), fields.keys.map { it.name })
        // Code and Description are mapped to their sys-namespace system field names.
        assertEquals(ParameterValueMetadata.parameterValue(ShortName("sys", "Code")), fields.getValue(ShortName("std", "Code"))["systemFieldName"])
        assertEquals(ParameterValueMetadata.parameterValue(ShortName("sys", "Description")), fields.getValue(ShortName("std", "Description"))["systemFieldName"])
        // Owner gets exactly these three parameters in this order.
        assertEquals(listOf("ownerField", "propertyId", "propertyQNames"), fields.getValue(ShortName("std", "Owner")).keys.toList())
        // Weight collects its id, names, a full-text-search marker (it is the supplied search
        // field) and the extra parameter given for its names.
        assertEquals(
            mapOf(
                "propertyId" to ParameterValueMetadata.parameterValue(weight.id),
                "propertyQNames" to ParameterValueMetadata.parameterValue(weight.qNames),
                "usedInFullTextSearch" to ParameterValueMetadata.marker(),
                "extra" to extra,
            ),
            fields.getValue(ShortName("std", "Weight"))
        )
        // The view-level search marker appears because at least one field is searchable, next to
        // the type id and the view extras.
        assertEquals(
            mapOf(
                "usedInFullTextSearch" to ParameterValueMetadata.marker(),
                "configurationObjectTypeId" to ParameterValueMetadata.parameterValue(type.uniqueId),
                "viewExtra" to extra,
            ),
            parameters.viewParameters
        )
    }

    @Test
    fun `regular attribute metadata comes from the arguments or from a validation result`() {
        val names = QNames.inStd("Weight", "Вес")
        val id = UUID.randomUUID()
        // With these arguments the result is read-only and not multiple, as the assertion below
        // confirms.
        val created = RegularAttributeMetadataFactory.create(names, id, suppliers.asTypeSet(), true, false)
        val model = ProjectAttribute().apply { setQNames(names); setId(id); setReadonly(true) }

        // A validation result built from a read-only model with the same names, id and type set
        // yields equal metadata.
        assertEquals(created, RegularAttributeMetadataFactory.createFromValidationResult(ModelValidation.ValidationResult(model, suppliers.asTypeSet(), false)))
        assertEquals(listOf(names, id, suppliers.asTypeSet(), false, true), listOf(created.qNames, created.id, created.typeSet, created.multiple, created.readonly))
    }

    /**
     * This is the smallest attribute metadata the builder accepts, carrying only names and an id.
     */
    private class EntityAttributeMetadata(override val qNames: QNames, override val id: UUID) :
        com.e1c.g5rt.appengine.core.entity.common.rtmetadata.IAttributeMetadata
}
