// Stand-in for the platform's view metadata.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldDefinition
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldPlaceholder
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term

/** A view named in a namespace, with the elements it was constructed from. */
open class ViewMetadata(
    val namespace: NamespaceTerm,
    val name: Term,
    val visibilityScope: VisibilityScope,
    protected val elements: Map<String, Any?>,
) : ViewMd {
    val viewName: QName get() = QName(namespace.en(), name.en())

    @Suppress("UNCHECKED_CAST")
    val fields: List<ViewFieldDefinition> get() = elements["fields"] as List<ViewFieldDefinition>? ?: emptyList()

    fun findField(name: ShortName): ViewFieldDefinition = fields.firstOrNull { it.shortName == name } ?: ViewFieldPlaceholder(name)

    override fun getPrimaryPath() = viewName
    override fun getSecondaryPath(): QName? = null
    override fun isSplit() = getSecondaryPath() != null
}

interface EntityViewMetadata {
    val referenceField: ViewFieldDefinition
}

/** An entity's view: its fields, reference and presentation fields, indexes and attribute names. */
class ViewDefinition(namespace: NamespaceTerm, name: Term, scope: VisibilityScope, elements: Map<String, Any?>) :
    ViewMetadata(namespace, name, scope, elements), EntityViewMetadata {
    val referenceFieldName: String get() = elements["referenceField"] as String
    val presentationFieldName: String get() = elements["presentationField"] as String

    @Suppress("UNCHECKED_CAST")
    val indices: List<TableIndexData> get() = elements["indices"] as List<TableIndexData>? ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    val attributeShortNames: List<ShortName> get() = elements["attributeShortNames"] as List<ShortName>? ?: emptyList()

    override val referenceField: ViewFieldDefinition
        get() = fields.firstOrNull { it.name == referenceFieldName } ?: ViewFieldPlaceholder(ShortName("", referenceFieldName))
}

class SimpleViewMetadata(namespace: NamespaceTerm, name: Term, scope: VisibilityScope, elements: Map<String, Any?>) :
    ViewMetadata(namespace, name, scope, elements) {
    @Suppress("UNCHECKED_CAST")
    val keyFields: List<ViewFieldDefinition> get() = elements["keyFields"] as List<ViewFieldDefinition>? ?: emptyList()
}
