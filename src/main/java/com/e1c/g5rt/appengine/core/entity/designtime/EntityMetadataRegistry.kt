package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsSettingsRtMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationPaths
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewPaths
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewRtMetadataFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldPlaceholder
import com.e1c.g5rt.appengine.core.designtime.model.EntityTypeModel
import com.e1c.g5rt.appengine.core.designtime.model.ModelNode
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ItemsOwner
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ItemsOwnerBuilder
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.OwnerAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.ViewEntityMetadataPublisher
import com.e1c.g5rt.appengine.core.entity.designtime.model.OwnerEntityModel
import com.e1c.g5rt.appengine.core.mdd.generator.services.GeneratorServices
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.numbering.common.NumberingConstants
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.types.utils.QNames

object EntityMetadataRegistry {

    /**
     * Initializes and registers metadata for ItemsOwner properties of an entity.
     */
    @JvmStatic
    fun registerOwnerAttributeMetadata(
        services: GeneratorServices,
        ownerAttribute: OwnerEntityModel,
    ) {
        registerItemsOwners(services, ownerAttribute.entityType, ownerAttribute.typeSet)
    }

    /**
     * Iterates over `attributeTypes`, skipping the undefined type, and registers an empty ItemsOwner
     * for each type under the owner's metadata path, as a child path for [type].
     */
    @JvmStatic
    fun registerItemsOwners(
        services: GeneratorServices,
        type: EntityType,
        attributeTypes: G5TypeSet
    ) {
        attributeTypes.forEach { itemsOwnerType ->
            // The undefined type gets no ItemsOwner entry, while every other type in the set gets
            // one.
            if (itemsOwnerType != UndefinedG5Type.INSTANCE) {
                val ownerMdPath =
                    ItemsOwner.getMdKeyByOwnerTypeId(itemsOwnerType.spec.uniqueId).mdPath()
                // One entry is registered per pair of owner type and entity type, nested under the
                // owner type's key.
                val mdPath = ownerMdPath.createChildPath(type)

                services.metadata()
                    .register(mdPath, ItemsOwnerBuilder.create().build())
            }
        }
    }

    /**
     * Determines if the Items Owner resource represented by [path] is considered unused.
     * This status is evaluated by cross-referencing the [attrs] list.
     */
    @JvmStatic
    fun isOwnerTypeUnused(path: RtMetadataPath, attrs: List<ModelNode>): Boolean {
        // Paths that do not resolve to an owner type id are never reported as unused, so callers
        // only remove recognised ItemsOwner entries.
        val ownerTypeId = ItemsOwner.getOwnerTypeId(path) ?: return false

        // The owner is unused only when no EntityTypeModel among attrs carries a type with a
        // matching id; an empty attrs list makes every owner path unused.
        val anyAttr = attrs.any { attr ->
            attr is EntityTypeModel && attr.types.any { type -> matchesOwnerTypeId(ownerTypeId, type) }
        }
        return !anyAttr
    }

    /**
     * Matching uses spec.uniqueId, the same id that registerItemsOwners turns into the owner
     * metadata key, so both sides must keep using this id.
     */
    private fun matchesOwnerTypeId(ownerTypeId: String, type: IG5Type): Boolean {
        return type.spec.uniqueId == ownerTypeId
    }

    /**
     * Registers the metadata for a view and its associated migration parameters into the system.
     * This method handles the registration of the view structure, its migration metadata,
     * and passes the view and its type to the [ViewEntityMetadataPublisher].
     *
     * @param services The service container used for metadata registration logic.
     */
    @JvmStatic
    fun registerViewMetadata(
        type: EntityType,
        view: ViewMetadata,
        migrationMetadata: MigrationParametersMetadataBuilder,
        services: GeneratorServices
    ) {
        // The view and its migration parameters are stored under keys derived from the same entity
        // type, so both describe the same type.
        services.metadata().register(
            ViewPaths.forType(type).mdPath(),
            ViewRtMetadataFactory.create(view)
        )

        services.metadata().register(
            MigrationPaths.forType(type),
            migrationMetadata.build()
        )

        ViewEntityMetadataPublisher.addViewMetadata(services, view, type)
    }

    /**
     * Builds the migration parameters metadata for the given entity and view.
     * Fills `MigrationParametersMetadataBuilder` with parameters derived from
     *  the entity's properties and the given view metadata.
     */
    @Suppress("LongParameterList")
    @JvmStatic
    fun buildMigrationParameters(
        entityMd: RuntimeEntityMetadata,
        viewMd: ViewMetadata,
        ftsSettingsMd: IFtsSettingsRtMetadata,
        mainType: EntityType,
        additionalAttributeParameters: Map<QNames, Map<String, ParameterValueMetadata>> = emptyMap(),
        additionalViewParameters: Map<String, ParameterValueMetadata> = emptyMap(),
    ): MigrationParametersMetadataBuilder {
        // Set of the full-text field names, checked against each property's qNames below to add
        // the usedInFullTextSearch marker.
        val fieldNames = ftsSettingsMd.fields()
            .map { it.fieldNames() }
            .toSet()
        val builder = MigrationParametersMetadataBuilder.create()

        entityMd.properties().forEach { attributeMetadata ->
            val name = attributeMetadata.qNames.en()
            val field = viewMd.findField(ShortNameUtil.fromQName(name))
            // Placeholder fields get no field parameters at all, so the property is absent from
            // the migration field map.
            if (field is ViewFieldPlaceholder) return@forEach
            val fieldBuilder = ParameterCollectionMetadataBuilder.create()

            if (attributeMetadata is OwnerAttributeMetadata) {
                fieldBuilder.addParameters("ownerField", ParameterValueMetadata.marker())
            }
            // Number, code and description properties carry the system name of their own view field
            // as systemFieldName.
            if (attributeMetadata.id == NumberingConstants.DOCUMENT_NUMBER_ID
                || attributeMetadata.id == NumberingConstants.REFERENCE_CODE_ID
                || attributeMetadata.id == NumberingConstants.REFERENCE_DESCRIPTION_ID) {
                fieldBuilder.addParameters(
                    "systemFieldName",
                    ParameterValueMetadata.parameterValue(field.getSystemName())
                )
            }
            fieldBuilder.addParameters("propertyId",
                ParameterValueMetadata.parameterValue(attributeMetadata.id))
            fieldBuilder.addParameters("propertyQNames",
                ParameterValueMetadata.parameterValue(attributeMetadata.qNames))
            if (fieldNames.contains(attributeMetadata.qNames)) {
                fieldBuilder.addParameters("usedInFullTextSearch", ParameterValueMetadata.marker())
            }
            // Caller-supplied parameters are added after the standard ones, and only for
            // properties whose qNames has an entry in the map.
            additionalAttributeParameters[attributeMetadata.qNames]?.forEach { fieldBuilder.addParameters(it.key, it.value) }
            builder.addFieldsParameters(ShortNameUtil.fromQName(name), fieldBuilder)
        }

        // The view builder is registered first and filled afterwards
        val viewBuilder = ParameterCollectionMetadataBuilder.create()
        builder.setViewParameters(viewBuilder)

        // The view-level full-text flag follows the entity setting, independently of the per-field
        // flags set above.
        if (entityMd.useInFullTextSearch()) {
            viewBuilder.addParameters("usedInFullTextSearch", ParameterValueMetadata.marker())
        }
        viewBuilder.addParameters(
            "configurationObjectTypeId",
            ParameterValueMetadata.parameterValue(mainType.uniqueId)
        )
        // Extra view parameters are added last, after configurationObjectTypeId.
        additionalViewParameters.forEach { viewBuilder.addParameters(it.key, it.value) }
        return builder
    }
}
