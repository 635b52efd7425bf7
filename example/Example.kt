/*
 * Builds a Goods catalog by hand, runs the design-time generators over it and prints the view,
 * each model's metadata, the registered metadata and the diagnostics. GeneratorsComponent supplies
 * the view-generator registry and the entity registry from DesignTimeGeneratorsModule.
 * GoodsCatalog holds the attribute models and the design context, and main feeds both into
 * EntityViewBuilder. One InMemoryGeneratorServices is shared by every step. It must exist before
 * GoodsCatalog, because that constructor already creates the code's numbering space with it.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.example

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5rt.appengine.core.accesscontrol.designtime.AccessControlDesign
import com.e1c.g5rt.appengine.core.commons.di.ComponentScope
import com.e1c.g5rt.appengine.core.designtime.model.AttributeName
import com.e1c.g5rt.appengine.core.designtime.model.AutoNumberingFormatControl
import com.e1c.g5rt.appengine.core.designtime.model.AutoNumberingModel
import com.e1c.g5rt.appengine.core.designtime.model.CodeNumberingSeries
import com.e1c.g5rt.appengine.core.designtime.model.NumberingFormat
import com.e1c.g5rt.appengine.core.designtime.model.NumberingSeriesDefinition
import com.e1c.g5rt.appengine.core.designtime.model.ProjectAttribute
import com.e1c.g5rt.appengine.core.designtime.model.ProjectEntityElement
import com.e1c.g5rt.appengine.core.designtime.model.ProjectTabularSection
import com.e1c.g5rt.appengine.core.entity.common.CatalogRefSpec
import com.e1c.g5rt.appengine.core.entity.common.EntityReferenceType
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.entity.common.TypePack
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.CodeAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.AutoNumberingSpaceFactory
import com.e1c.g5rt.appengine.core.entity.designtime.component.DesignTimeGeneratorsModule
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.EntityRegistry
import com.e1c.g5rt.appengine.core.entity.designtime.model.CodeEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityDesignContext
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.GenericEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.KeyHashEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.OwnerEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.PlainEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.PresentationEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.ReferenceEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.ValueEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.VersionStampModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPostfixModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AttributeViewGeneratorRegistry
import com.e1c.g5rt.appengine.core.entity.designtime.view.EntityViewBuilder
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueConstants
import com.e1c.g5rt.appengine.core.mdd.generator.services.InMemoryGeneratorServices
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.Term
import dagger.Component
import java.util.UUID

/** The platform's part: the generators' component, made by Dagger from the library's module. */
@ComponentScope
@Component(modules = [DesignTimeGeneratorsModule::class])
interface GeneratorsComponent {
    /**
     * Used twice in main: once to build the whole view and once to build the postfix field alone.
     */
    fun viewRegistry(): AttributeViewGeneratorRegistry
    fun entityRegistry(): EntityRegistry
}

/** The platform's part: the design-time view over a catalog. */
class CatalogDesignContext(
    element: ProjectEntityElement,
    typePack: TypePack,
    override val attributes: List<ProjectAttribute>,
    override val tabularSections: List<ProjectTabularSection>,
) : EntityDesignContext<ProjectEntityElement>(element, typePack) {
    override val isHierarchical = false
    /**
     * Empty here, because the code's only series, PREFIX, is passed straight to CodeEntityModel
     * and to numberingSeriesNames in GoodsCatalog.
     */
    override val codeNumberingSeries = emptyList<NumberingSeriesDefinition>()
    /**
     * An object with no members compiles only if AccessControlDesign leaves nothing abstract, so
     * this design takes all of its defaults.
     */
    override val accessControl = object : AccessControlDesign {}
}

/**
 * catalogType qualifies catalog names with this namespace, and so does the Goods element in the
 * design context. The tests import it as well.
 */
val CATALOGS = NamespaceTerm("Catalogs", "Справочники")

fun catalogType(en: String, ru: String) = EntityType(QNames.create(CATALOGS, Term.term(en, ru)))

/**
 * GoodsCatalog uses this for its Ref model and for the Suppliers owner type.
 */
fun catalogRef(type: EntityType) = CatalogRefSpec(EntityReferenceType.Descriptor(type))

/** The Goods catalog: its design context and the models of its attributes, in the view's order. */
class GoodsCatalog(services: InMemoryGeneratorServices) {
    val type = catalogType("Goods", "Товары")
    // Shared by the Weight model and the context's project attribute, so both name the same
    // attribute.
    val weightName = QNames.inStd("Weight", "Вес")

    // The same format object goes into the numbering model and into numberingSeriesNames, so both
    // see a prefix length of 3. As AutoNumberingSpaceFactoryTest checks, series names keep only
    // parts of non-zero length.
    private val format = NumberingFormat().apply { prefixLength = 3 }

    /** A code of nine characters: a prefix of three, then a counter of six. */
    val code = CodeEntityModel(
        type, StringG5Type.INSTANCE, 9, true, true, listOf(CodeNumberingSeries.PREFIX), null,
        AutoNumberingSpaceFactory.createNumberingSpace(
            AutoNumberingModel().apply {
                // Three characters, to match prefixLength 3. With the counter length of 6 this
                // gives 3 + 6 = 9, the length passed to both CodeEntityModel and
                // createNumberingSpace.
                prefix = "GDS"
                numberingLength = 6
                // The label is required. Inside apply, a bare format resolves to the
                // AutoNumberingModel's own property, so format = format would assign that property
                // to itself.
                format = this@GoodsCatalog.format
            },
            type.uniqueId, LongName(type.uniqueId), ShortNameUtil.fromQNames(CodeAttributeMetadata.CODE_ATTR_NAME), 9,
            StringG5Type.INSTANCE, AutoNumberingFormatControl.STRICT,
            AutoNumberingSpaceFactory.numberingSeriesNames(listOf(CodeNumberingSeries.PREFIX), format),
            services
        )
    )

    // The list runs in this order: the code, then the numbering fields derived from its space,
    // then the standard attributes, then the three custom ones. numberingSpaceFields gets a list
    // holding only this code, because it yields nothing for several numbered codes.
    // nameUUIDFromBytes gives the same id for the same name on every run.
    val models: List<EntityModel> = listOf(code) + AutoNumberingSpaceFactory.numberingSpaceFields(listOf(code)) + listOf(
        PresentationEntityModel(type, true, null),
        ReferenceEntityModel(type, false, catalogRef(type)),
        OwnerEntityModel(type, false, G5TypeSet.typeSet(setOf(UndefinedG5Type.INSTANCE, catalogRef(catalogType("Suppliers", "Поставщики")))), null),
        KeyHashEntityModel(type),
        VersionStampModel(type, false),
        PlainEntityModel(type, weightName, false, UUID.nameUUIDFromBytes("Weight".toByteArray()), NumberG5Type.typeSet(),
            emptyList(), emptyList(), null, ValueConstants.NUMBER_VALUE_TYPE),
        ValueEntityModel(type, QNames.inStd("Tag", "Метка"), UUID.nameUUIDFromBytes("Tag".toByteArray()), StringG5Type.typeSet(),
            emptyList(), emptyList(), null, true, false, ValueConstants.STRING_VALUE_TYPE),
        GenericEntityModel(type, QNames.inStd("Comment", "Комментарий"), true, UUID.nameUUIDFromBytes("Comment".toByteArray()),
            StringG5Type.typeSet(), emptyList(), emptyList(), null, null),
    )

    val context = CatalogDesignContext(
        ProjectEntityElement().apply {
            namespace = CATALOGS
            // Uses the same terms and the same CATALOGS namespace as the type.
            nameTerm = Term.term("Goods", "Товары")
        },
        TypePack(type),
        listOf(ProjectAttribute().apply { setQNames(weightName); setTypes(listOf(NumberG5Type.INSTANCE)) }),
        listOf(ProjectTabularSection().apply {
            name = "ByWeight"
            // Names the attribute by the plain string "Weight", which is the English part of
            // weightName.
            attributes.add(AttributeName().apply { name = "Weight" })
        }),
    )
}

fun main() {
    val component = DaggerGeneratorsComponent.create()
    val services = InMemoryGeneratorServices()
    // Constructing the catalog already registers the code's numbering space in services.registry,
    // before any view is built.
    val goods = GoodsCatalog(services)

    val view = EntityViewBuilder.create(services, component.viewRegistry(), goods.context).apply {
        // Models and their names are appended in the same order, so the nth name belongs to the
        // nth model.
        attributeModels += goods.models
        attributeNames += goods.models.map { it.qNames }
    }.build()

    println("View ${view.viewName}")
    println("Fields:")
    view.fields.forEach { println("  ${it.shortName}: types ${it.typeDomain}, alias ${it.alias}, facets ${it.facets}") }
    println("Indexes:")
    view.indices.forEach { println("  ${it.name}: ${it.fieldNames.joinToString()}") }
    println("Attribute short names: ${view.attributeShortNames.joinToString()}")

    println("Attribute metadata:")
    // This postfix model of length 2 is not among goods.models. It is used only by this loop and
    // by the buildField call below.
    val postfix = NumberingPostfixModel(goods.type, 2)
    (goods.models + postfix).forEach {
        println("  ${it.javaClass.simpleName}: ${component.entityRegistry().metadataFor(it)}")
    }
    println("A space with a postfix adds its field too: ${component.viewRegistry().buildField(goods.models, postfix, true)}")

    println("Registered metadata:")
    services.registry.entries.forEach { (path, metadata) -> println("  $path: $metadata") }
    println("Diagnostics: ${services.reporter.diagnostics.size}")
    // The feature is read with ?. because a diagnostic may carry no feature.
    services.reporter.diagnostics.forEach { println("  ${it.element} ${it.feature?.name}: ${it.message}") }
}
