// Stand-in for the platform's view fields.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueType
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.utils.NamespaceUtils
import com.e1c.g5rt.types.utils.QNames

/** A field of a view, with what it was constructed from. */
open class ViewFieldDefinition(private val elements: Map<String, Any?>) {
    val shortName: ShortName get() = elements["name"] as ShortName
    val name: String get() = shortName.name
    val qNames: QNames? get() = elements["qNames"] as QNames?
    val typeDomain: G5TypeSet get() = elements["types"] as G5TypeSet? ?: G5TypeSet(emptyList())
    val length: Int? get() = elements["length"] as Int?
    val hasDefault: Boolean get() = elements["hasDefault"] == true
    @Suppress("UNCHECKED_CAST")
    val facets: List<IValueFacetRtMetadata> get() = elements["facets"] as List<IValueFacetRtMetadata>? ?: emptyList()
    val defaultValue: ValueType? get() = elements["defaultValue"] as ValueType?
    val alias: String? get() = elements["alias"] as String?
    val isIndexField: Boolean get() = elements["indexField"] == true

    /** The field's name in the system namespace. */
    fun getSystemName() = ShortName(NamespaceUtils.SYS_NAMESPACE_TERM.en(), shortName.name)

    override fun toString() = "$shortName $typeDomain" + (alias?.let { " alias $it" } ?: "") +
        (if (facets.isEmpty()) "" else " facets $facets")
}

/** Stands where a view has no field of the name asked for. */
class ViewFieldPlaceholder(name: ShortName) : ViewFieldDefinition(mapOf("name" to name))
