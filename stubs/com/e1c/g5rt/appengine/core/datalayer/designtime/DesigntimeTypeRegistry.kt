// Stand-in for the platform's design-time type registry.
package com.e1c.g5rt.appengine.core.datalayer.designtime

import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistry
import com.e1c.g5rt.appengine.core.mdd.generator.services.NamespaceContext
import com.e1c.g5rt.appengine.core.mdd.generator.services.TypeProvider
import com.e1c.g5rt.types.IG5Type

/** Mirrors a type as the project's type provider resolves it in one namespace. */
class DesigntimeTypeRegistry(
    private val typeProvider: TypeProvider,
    private val context: NamespaceContext,
) : ITypeMirrorRegistry<IG5Type> {
    override fun mirror(type: IG5Type) = typeProvider.resolve(type, context)
}
