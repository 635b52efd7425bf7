// Stand-in for the platform's view construction: elements that a view or a field is built from.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.SimpleViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewDefinition
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ViewFieldDefinition
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueType
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term

/** Named values that a view or a field keeps. */
class ViewConstructionElement(vararg val entries: Pair<String, Any?>)

object ViewConstructionFactory {
    private fun element(vararg entries: Pair<String, Any?>) = ViewConstructionElement(*entries)

    private fun collect(elements: Array<out ViewConstructionElement>) = elements.flatMap { it.entries.asList() }.toMap()

    @JvmStatic
    fun name(name: ShortName) = element("name" to name)

    @JvmStatic
    fun name(name: String) = name(ShortName("", name))

    @JvmStatic
    fun qNames(qNames: QNames) = element("qNames" to qNames)

    @JvmStatic
    fun types(types: G5TypeSet) = element("types" to types)

    @JvmStatic
    fun type(vararg types: IG5Type) = types(G5TypeSet(types.asList()))

    @JvmStatic
    fun length(length: Int) = element("length" to length)

    @JvmStatic
    fun range(from: Int, to: Int) = element("range" to from..to)

    @JvmStatic
    fun stringType(length: Int) = element("types" to StringG5Type.typeSet(), "length" to length)

    @JvmStatic
    fun hasDefault(hasDefault: Boolean) = element("hasDefault" to hasDefault)

    @JvmStatic
    fun facets(facets: List<IValueFacetRtMetadata>) = element("facets" to facets)

    @JvmStatic
    fun defaultValue(defaultValue: ValueType?) = element("defaultValue" to defaultValue)

    @JvmStatic
    fun alias(alias: String?) = element("alias" to alias)

    @JvmStatic
    fun indexField(isIndexField: Boolean) = element("indexField" to isIndexField)

    @JvmStatic
    fun field(vararg elements: ViewConstructionElement) = ViewFieldDefinition(collect(elements))

    @JvmStatic
    fun fields(fields: List<ViewFieldDefinition>) = element("fields" to fields.toList())

    @JvmStatic
    fun fields(vararg fields: ViewFieldDefinition) = fields(fields.asList())

    @JvmStatic
    fun keyFields(vararg fields: ViewFieldDefinition) = element("keyFields" to fields.toList())

    @JvmStatic
    fun referenceField(name: String) = element("referenceField" to name)

    @JvmStatic
    fun presentationField(name: String) = element("presentationField" to name)

    @JvmStatic
    fun indices(indices: List<TableIndexData>) = element("indices" to indices.toList())

    @JvmStatic
    fun attributeShortNames(names: List<ShortName>) = element("attributeShortNames" to names.toList())

    /** A non-unique index named in both languages. */
    @JvmStatic
    fun index(name: QNames, vararg fields: ShortName) =
        TableIndexData(ShortNameUtil.fromQName(name.en()), ShortNameUtil.fromQName(name.ru()), fields.toList(), false)

    @JvmStatic
    fun createView(namespace: NamespaceTerm, name: Term, scope: VisibilityScope, vararg elements: ViewConstructionElement) =
        ViewDefinition(namespace, name, scope, collect(elements))

    @JvmStatic
    fun view(namespace: NamespaceTerm, name: Term, scope: VisibilityScope, vararg elements: ViewConstructionElement) =
        SimpleViewMetadata(namespace, name, scope, collect(elements))
}
