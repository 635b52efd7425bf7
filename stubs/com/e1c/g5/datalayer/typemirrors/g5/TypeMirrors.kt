// Stand-in for the platform's lazy type mirrors and type domain translation.
package com.e1c.g5.datalayer.typemirrors.g5

import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistry
import com.e1c.g5rt.appengine.core.mdd.generator.services.BlueprintProvider
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type

/** Asks [delegate] once per type and keeps the answer. */
class LazyG5TypeMirrorRegistry(
    @Suppress("unused") private val blueprintProvider: BlueprintProvider,
    private val delegate: ITypeMirrorRegistry<IG5Type>,
) : ITypeMirrorRegistry<IG5Type> {
    private val mirrors = HashMap<IG5Type, IG5Type?>()

    override fun mirror(type: IG5Type) = mirrors.getOrPut(type) { delegate.mirror(type) }
}

object TypeDomainUtils {
    /** The domain with each type replaced by its mirror, or null when a type has none. */
    @JvmStatic
    fun tryTranslateTypeDomain(registry: ITypeMirrorRegistry<IG5Type>, domain: G5TypeSet): G5TypeSet? =
        G5TypeSet(domain.map { registry.mirror(it) ?: return null })

    @JvmStatic
    fun translateTypeDomain(registry: ITypeMirrorRegistry<IG5Type>, domain: G5TypeSet): G5TypeSet =
        checkNotNull(tryTranslateTypeDomain(registry, domain)) { "Untranslatable type domain $domain" }
}
