/*
 * Turns an entity's design-time index descriptors into table index data. collectIndexAccumulators
 * checks each descriptor, resolves its attributes into an IndexAccumulator and reports problems
 * through the services' diagnostics reporter. Only descriptors that pass ModelValidator are kept.
 * addIndices then matches each kept accumulator's attributes to view fields by qualified name and
 * translates their type domains through a lazy mirror registry. registerTableIndex checks those
 * domains with IndexValidator and appends an index unless one with the same ordered field list is
 * already present.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.datalayer.mapping.g5specific.IndexValidationError
import com.e1c.g5.datalayer.mapping.g5specific.IndexValidator
import com.e1c.g5.datalayer.mapping.typemapping.ITypesMapping
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5.datalayer.types.misc.fromParts
import com.e1c.g5.datalayer.typemirrors.g5.LazyG5TypeMirrorRegistry
import com.e1c.g5.datalayer.typemirrors.g5.TypeDomainUtils
import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistry
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldDefinition
import com.e1c.g5rt.appengine.core.datalayer.designtime.DesigntimeTypeRegistry
import com.e1c.g5rt.appengine.core.designtime.diagnostics.DiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.model.AttributeDescriptor
import com.e1c.g5rt.appengine.core.designtime.model.AttributeName
import com.e1c.g5rt.appengine.core.designtime.model.IndexAttribute
import com.e1c.g5rt.appengine.core.designtime.model.IndexDescriptor
import com.e1c.g5rt.appengine.core.designtime.model.ModelPackage.ModelFeatures
import com.e1c.g5rt.appengine.core.designtime.model.ProjectEntityElement
import com.e1c.g5rt.appengine.core.designtime.model.utils.ModelUtils
import com.e1c.g5rt.appengine.core.designtime.validation.ModelValidator
import com.e1c.g5rt.appengine.core.mdd.generator.AttributeResolver
import com.e1c.g5rt.appengine.core.mdd.generator.services.GeneratorServices
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.collections.ArrayG5Type
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.G5Strings
import com.e1c.g5rt.utils.common.LangAlias
import org.slf4j.LoggerFactory

/**
 * Keeps no state between calls apart from the injected services, project element and reporter, so
 * each collectIndices call builds its own registries and accumulators.
 */
class EntityIndexBuilder(
    private val services: GeneratorServices,
    private val projectElement: ProjectEntityElement,
) {
    private val diagnosticsReporter = services.diagnosticsReporter()

    /**
     * The result lists the known indices first, then new ones in descriptor order. Known indices
     * also take part in the field-list duplicate check, so a descriptor covering exactly a known
     * index's fields adds nothing.
     */
    fun collectIndices(
        attributes: List<IndexAttribute>,
        indexDescriptors: List<IndexDescriptor>,
        knownIndices: List<TableIndexData>,
        fields: List<ViewFieldDefinition>
    ): List<TableIndexData> {
        return mutableListOf<TableIndexData>().also {
            it.addAll(knownIndices)
            addIndices(indexDescriptors, attributes, fields, it)
        }
    }

    private fun addIndices(
        indexDescriptors: List<IndexDescriptor>,
        attributes: List<IndexAttribute>,
        fields: List<ViewFieldDefinition>,
        tableIndices: MutableList<TableIndexData>
    ) {
        // Registry creation is skipped when no descriptor survives validation.
        val indexAccumulators = collectIndexAccumulators(indexDescriptors, attributes)
        if (indexAccumulators.isEmpty()) return

        // Uses the project element's namespace context for type translation, while attribute
        // resolution uses each descriptor owner's context.
        val namespaceContext = services.typeProvider().contextFor(projectElement)
        val typeRegistry = DesigntimeTypeRegistry(services.typeProvider(), namespaceContext)
        val lazyTypeRegistry = LazyG5TypeMirrorRegistry(services.blueprintProvider(), typeRegistry)

        // Each attribute maps to the first field whose short name's QName is among the attribute's
        // qNames. If any attribute has no field, the warning is logged and return@forEach abandons
        // the whole index, then moves on to the next one; for an index over A and B where B has no
        // field, nothing is registered.
        indexAccumulators.forEach { indexAccumulator ->
            val indexFields = indexAccumulator.descriptors.map { lookupAttribute ->
                fields.firstOrNull { field -> lookupAttribute.qNames.hasQName(ShortNameUtil.getQName(field.shortName)) }
                    ?: run {
                        logger.warn(
                            "Indexs '{}' process error. No field match found for attribute '{}'.",
                            indexAccumulator.name,
                            lookupAttribute.qNames.getName(LangAlias.DEFAULT)
                        )
                        return@forEach
                    }
            }
            registerTableIndex(
                projectElement.namespace,
                indexAccumulator,
                indexFields,
                tableIndices,
                services.typesMapping(),
                lazyTypeRegistry
            )
        }
    }

    /**
     * Diagnostics for empty, duplicate or array-typed content are reported without removing the
     * descriptor; only the ModelValidator result decides whether its accumulator is returned.
     */
    private fun collectIndexAccumulators(
        indexDescriptors: List<IndexDescriptor>,
        attributes: List<IndexAttribute>
    ): List<IndexAccumulator> {
        val indexAccumulators = ArrayList<IndexAccumulator>(indexDescriptors.size)
        indexDescriptors.forEach { indexDescriptor ->
            val hasErrors = !ModelValidator.isValid(indexDescriptor, diagnosticsReporter)

            // The owner's namespace context lets attribute references resolve relative to where
            // the index is declared.
            val indexOwner = ModelUtils.owningElement(indexDescriptor)
            val namespaceContext = services.typeProvider().contextFor(indexOwner)
            val indexAccumulator = IndexAccumulator(indexDescriptor)
            indexDescriptor.attributes.forEach { indexAttribute ->
                val indexFieldName = indexAttribute.name
                // return@forEach skips only this attribute; the rest of the descriptor is still
                // processed.
                if (indexFieldName.isNullOrBlank()) {
                    diagnosticsReporter.report(
                        indexAttribute,
                        IMessageList.instance().index_field_name_shouldnt_be_empty(),
                    )
                    return@forEach
                }

                // A null result drops the attribute with no further report from this method.
                val attributeDescriptor =
                    AttributeResolver.resolve(indexAttribute, attributes, namespaceContext, diagnosticsReporter)
                        ?: return@forEach

                // A duplicate is reported, but the array check below still runs for the attribute.
                if (!indexAccumulator.register(indexAttribute, attributeDescriptor)) {
                    diagnosticsReporter.report(
                        indexAttribute,
                        IMessageList.instance().index_contains_duplicate(indexDescriptor.name, indexAttribute.name),
                    )
                }

                // The array-typed attribute stays registered in the accumulator; only a diagnostic
                // is produced here.
                if (attributeDescriptor.typeNames != null &&
                    attributeDescriptor.typeNames.any { it.spec == ArrayG5Type.INSTANCE }
                ) {
                    diagnosticsReporter.report(
                        indexAttribute,
                        IMessageList.instance().indexing_by_multiple_fields_not_supported(
                            indexDescriptor.name,
                            indexAttribute.name,
                            ArrayG5Type.TYPE_NAME.getName(services.langAlias())
                        )
                    )
                }
            }

            if (indexAccumulator.isEmpty) {
                diagnosticsReporter.report(
                    indexDescriptor,
                    IMessageList.instance().index_is_empty(indexDescriptor.name),
                )
            }

            val indexName = indexDescriptor.name
            // This compares only against accumulators already kept, so a clash with an earlier
            // descriptor that failed validation goes unnoticed. Unnamed indices, whose name is
            // empty, never clash with each other.
            if (indexAccumulators.any { it.name != "" && it.name == indexName }) {
                diagnosticsReporter.report(
                    indexDescriptor,
                    ModelFeatures.INDEX_NAME,
                    IMessageList.instance().index_name_is_not_unique(indexName)
                )
            }

            // Order matters: (A, B) against an earlier (A, B) is reported, while (B, A) is not.
            // Reading qNamesList here caches it, which is why every attribute is registered first.
            if (indexAccumulators.any { it.qNamesList == indexAccumulator.qNamesList }) {
                diagnosticsReporter.report(
                    indexDescriptor,
                    ModelFeatures.INDEX_NAME,
                    IMessageList.instance().index_has_duplicate_content(indexName)
                )
            }

            // hasErrors was computed before any attribute was processed, so attribute-level
            // reports above never block the index.
            if (!hasErrors) {
                indexAccumulators.add(indexAccumulator)
            }
        }

        return indexAccumulators
    }

    /**
     * Converts each IndexValidator error into a diagnostic, attached to the offending attribute or
     * to the whole descriptor.
     */
    private fun reportValidationError(
        error: IndexValidationError,
        indexAccumulator: IndexAccumulator,
        indexFields: List<ViewFieldDefinition>,
        diagnosticsReporter: DiagnosticsReporter,
        typeRegistry: ITypeMirrorRegistry<IG5Type>,
    ) {
        when (error) {
            is IndexValidationError.UnsupportedTypeError -> {
                // If several fields share the reported type domain, the diagnostic goes to the
                // earliest of them.
                val fieldDefinition = indexFields.first { field ->
                    val fieldTypeDomain = TypeDomainUtils.translateTypeDomain(typeRegistry, field.typeDomain)
                    fieldTypeDomain == error.typeDomain
                }
                // Maps the field back to the attribute name the user wrote so the diagnostic
                // points at it.
                val indexAttribute = indexAccumulator.findAttribute(ShortNameUtil.getQName(fieldDefinition.shortName))
                val typeFullName = error.type.name.fullName
                diagnosticsReporter.report(
                    indexAttribute,
                    IMessageList.instance().index_has_unsupported_type(
                        indexAccumulator.name,
                        indexAttribute.name,
                        typeFullName
                    )
                )
            }

            is IndexValidationError.ColumnsError -> diagnosticsReporter.report(
                indexAccumulator.indexDescriptor,
                IMessageList.instance().index_column_quantity_violation(
                    indexAccumulator.name,
                    error.currentColumnsQuantity,
                    error.maxColummnsQuantity
                )
            )

            is IndexValidationError.SizeError -> diagnosticsReporter.report(
                indexAccumulator.indexDescriptor,
                IMessageList.instance().index_total_size_violation(
                    indexAccumulator.name,
                    error.currentSize,
                    error.maxSize
                )
            )
        }
    }

    private fun registerTableIndex(
        namespace: NamespaceTerm,
        indexAccumulator: IndexAccumulator,
        indexFields: List<ViewFieldDefinition>,
        indices: MutableList<TableIndexData>,
        typesMapping: ITypesMapping,
        typeRegistry: ITypeMirrorRegistry<IG5Type>
    ) {
        // The return inside map leaves registerTableIndex, so one untranslatable type domain drops
        // the whole index without a diagnostic.
        val typeDomains = indexFields.map { TypeDomainUtils.tryTranslateTypeDomain(typeRegistry, it.typeDomain) ?: return }
        val validator = IndexValidator(typesMapping)
        val indexValidationResult = validator.validateIndexFields(typeDomains)
        val error = indexValidationResult.error
        if (error != null) {
            reportValidationError(
                error,
                indexAccumulator,
                indexFields,
                diagnosticsReporter,
                typeRegistry
            )
            // An index failing validation is never added to indices.
            return
        }

        // The English and Russian short names share the same index name, and field names keep
        // attribute registration order.
        val index = TableIndexData(
            ShortName.fromParts(namespace.en(), indexAccumulator.name),
            ShortName.fromParts(namespace.ru(), indexAccumulator.name),
            indexFields.map { it.shortName },
            false
        )

        // Equality is on the ordered field list, so an index over (B, A) is still added next to
        // (A, B).
        if (indices.any { it.fieldNames == index.fieldNames }) {
            return
        }

        indices.add(index)
    }

    /**
     * Insertion order of the LinkedHashMap fixes the column order of the resulting index.
     */
    private class IndexAccumulator(
        val indexDescriptor: IndexDescriptor
    ) {
        private val attributesByDescriptor = LinkedHashMap<AttributeDescriptor, AttributeName>(indexDescriptor.attributes.size)
        /**
         * Both lazy lists snapshot the map on first read; any register call after that would not
         * show up in them.
         */
        val descriptors: List<AttributeDescriptor> by lazy(LazyThreadSafetyMode.NONE) {
            attributesByDescriptor.keys.toList()
        }
        val qNamesList: List<QNames> by lazy(LazyThreadSafetyMode.NONE) {
            attributesByDescriptor.keys.map { it.qNames }.toList()
        }
        /**
         * A null descriptor name becomes an empty string, which the uniqueness check treats as
         * unnamed.
         */
        val name: String get() = G5Strings.nullToEmptyString(indexDescriptor.name)

        val isEmpty: Boolean get() = attributesByDescriptor.isEmpty()

        /**
         * Returns false when the attribute name is already present. It also returns false when the
         * descriptor is already a key, but in that case put has still replaced the stored name
         * with the new one.
         */
        fun register(indexAttribute: AttributeName, attributeDescriptor: AttributeDescriptor): Boolean {
            if (attributesByDescriptor.containsValue(indexAttribute)) {
                return false
            }

            return attributesByDescriptor.put(attributeDescriptor, indexAttribute) == null
        }

        /**
         * Sequence.first throws NoSuchElementException when no registered descriptor has the
         * qName.
         */
        fun findAttribute(qName: QName): AttributeName {
            return attributesByDescriptor.entries.asSequence()
                .filter { (descriptor, _) -> descriptor.qNames.hasQName(qName) }
                .first().value
        }
    }

    companion object {
        /**
         * Used only for the warning when an index attribute has no matching field.
         */
        private val logger = LoggerFactory.getLogger(EntityIndexBuilder::class.java)
    }
}
