// Stand-in for the platform's migration parameters metadata.
package com.e1c.g5rt.appengine.core.datalayer.common.migration

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath

/** A parameter's value; a marker has none and counts by its presence. */
data class ParameterValueMetadata(val value: Any?, val isMarker: Boolean) {
    companion object {
        @JvmStatic
        fun marker() = ParameterValueMetadata(null, true)

        @JvmStatic
        fun parameterValue(value: Any) = ParameterValueMetadata(value, false)
    }
}

class ParameterCollectionMetadataBuilder private constructor() {
    private val parameters = LinkedHashMap<String, ParameterValueMetadata>()

    fun addParameters(name: String, value: ParameterValueMetadata) = apply { parameters[name] = value }
    fun build(): Map<String, ParameterValueMetadata> = LinkedHashMap(parameters)

    companion object {
        @JvmStatic
        fun create() = ParameterCollectionMetadataBuilder()
    }
}

data class MigrationParametersMetadata(
    val viewParameters: Map<String, ParameterValueMetadata>,
    val fieldsParameters: Map<ShortName, Map<String, ParameterValueMetadata>>,
)

/** Keeps the collection builders it is given and builds them when it is built itself. */
class MigrationParametersMetadataBuilder private constructor() {
    private var viewParameters: ParameterCollectionMetadataBuilder? = null
    private val fieldsParameters = LinkedHashMap<ShortName, ParameterCollectionMetadataBuilder>()

    fun setViewParameters(parameters: ParameterCollectionMetadataBuilder) = apply { viewParameters = parameters }
    fun addFieldsParameters(field: ShortName, parameters: ParameterCollectionMetadataBuilder) =
        apply { fieldsParameters[field] = parameters }

    fun build() = MigrationParametersMetadata(
        viewParameters?.build() ?: emptyMap(),
        fieldsParameters.mapValuesTo(LinkedHashMap()) { it.value.build() },
    )

    companion object {
        @JvmStatic
        fun create() = MigrationParametersMetadataBuilder()
    }
}

object MigrationPaths {
    private const val ROOT = "migration"

    @JvmStatic
    fun forType(type: EntityType) = parametersPath(type.uniqueId)

    @JvmStatic
    fun parametersPath(viewName: String) = RtMetadataPath.of(ROOT, viewName)
}
