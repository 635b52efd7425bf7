// Stand-in for the platform's resolution of attribute names.
package com.e1c.g5rt.appengine.core.mdd.generator

import com.e1c.g5rt.appengine.core.designtime.diagnostics.DiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.model.AttributeDescriptor
import com.e1c.g5rt.appengine.core.designtime.model.AttributeName
import com.e1c.g5rt.appengine.core.designtime.model.IndexAttribute
import com.e1c.g5rt.appengine.core.designtime.model.ModelPackage.ModelFeatures
import com.e1c.g5rt.appengine.core.mdd.generator.services.NamespaceContext

object AttributeResolver {
    /** The first attribute named so in either language, or null after a report when there is none. */
    @JvmStatic
    fun resolve(
        name: AttributeName,
        attributes: List<IndexAttribute>,
        @Suppress("UNUSED_PARAMETER") context: NamespaceContext,
        reporter: DiagnosticsReporter,
    ): AttributeDescriptor? {
        val attribute = attributes.firstOrNull { it.qNames.hasName(name.name) }
        if (attribute == null) {
            reporter.report(name, ModelFeatures.nameFeature, IMessageList.attribute_not_found(name.name))
            return null
        }
        return AttributeDescriptor(attribute.qNames, attribute.types)
    }
}
