// Stand-in for the platform's services to its generators, with one in-memory implementation.
package com.e1c.g5rt.appengine.core.mdd.generator.services

import com.e1c.g5.datalayer.mapping.typemapping.ITypesMapping
import com.e1c.g5rt.appengine.core.designtime.diagnostics.CollectingDiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.diagnostics.DiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.model.ProjectEntityElement
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.types.collections.ArrayG5Type
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.LangAlias
import org.eclipse.emf.ecore.EObject

interface GeneratorServices {
    val rtMetadataRegistry: MetadataRegistry
    fun metadataRegistry(): MetadataRegistry
    fun metadata(): MetadataRegistry
    fun diagnosticsReporter(): DiagnosticsReporter
    fun diagnostics(): DiagnosticsReporter
    fun messageReporter(): DiagnosticsReporter
    fun language(): LangAlias
    fun langAlias(): LangAlias
    fun inLangAlias(names: QNames): String
    fun typeProvider(): TypeProvider
    fun blueprintProvider(): BlueprintProvider
    fun typesMapping(): ITypesMapping

    fun interface MetadataSink {
        fun write(path: RtMetadataPath, metadata: Any)
    }
}

interface GenerationContext {
    fun indexMetadata(): MutableMap<RtMetadataPath, Any>
}

/** Metadata stored under its path. */
class MetadataRegistry {
    val entries = LinkedHashMap<RtMetadataPath, Any>()

    fun register(path: RtMetadataPath, metadata: Any) {
        entries[path] = metadata
    }

    operator fun get(path: RtMetadataPath): Any? = entries[path]
}

/** The namespace in which names of a project element are resolved. */
data class NamespaceContext(val namespace: NamespaceTerm?)

interface TypeProvider {
    fun contextFor(element: EObject?): NamespaceContext

    /** The type as the project knows it in [context], or null when it doesn't. */
    fun resolve(type: IG5Type, context: NamespaceContext): IG5Type?
}

/** Source of the data layer's type blueprints. */
interface BlueprintProvider

/**
 * The platform's services kept in memory: one registry for all metadata, one reporter that
 * collects every diagnostic, one map of index metadata, names in [language].
 */
class InMemoryGeneratorServices(
    private val language: LangAlias = LangAlias.English,
    private val typeProvider: TypeProvider = ProjectTypeProvider,
    private val typesMapping: ITypesMapping = DefaultTypesMapping,
) : GeneratorServices, GeneratorServices.MetadataSink, GenerationContext {
    val registry = MetadataRegistry()
    val reporter = CollectingDiagnosticsReporter()
    private val indexMetadata = LinkedHashMap<RtMetadataPath, Any>()
    private val blueprintProvider = object : BlueprintProvider {}

    override val rtMetadataRegistry get() = registry
    override fun metadataRegistry() = registry
    override fun metadata() = registry
    override fun write(path: RtMetadataPath, metadata: Any) = registry.register(path, metadata)
    override fun indexMetadata() = indexMetadata
    override fun diagnosticsReporter() = reporter
    override fun diagnostics() = reporter
    override fun messageReporter() = reporter
    override fun language() = language
    override fun langAlias() = language
    override fun inLangAlias(names: QNames) = names.getName(language)
    override fun typeProvider() = typeProvider
    override fun blueprintProvider() = blueprintProvider
    override fun typesMapping() = typesMapping

    /** Resolves every type, in the namespace of the element's owning project element. */
    object ProjectTypeProvider : TypeProvider {
        override fun contextFor(element: EObject?) = NamespaceContext((element as? ProjectEntityElement)?.namespace)
        override fun resolve(type: IG5Type, context: NamespaceContext) = type
    }

    /** Column sizes in bytes: strings 150, undefined 1, any other type 16; arrays can't be indexed. */
    object DefaultTypesMapping : ITypesMapping {
        override fun columnSize(type: IG5Type) = when (type.spec) {
            StringG5Type.INSTANCE -> 150
            ArrayG5Type.INSTANCE -> null
            UndefinedG5Type.INSTANCE -> 1
            else -> 16
        }
    }
}
