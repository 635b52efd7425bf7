// Stand-in for the platform's type system: types, their specs and type sets.
package com.e1c.g5rt.types

import com.e1c.g5rt.types.utils.NamespaceUtils
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.LangAlias
import com.e1c.g5rt.utils.common.Term

/** What a type is an instance of; simple types are their own spec. */
interface G5TypeSpec {
    val uniqueId: String
}

interface IG5Type {
    val spec: G5TypeSpec
    val name: QName
    val defaultValue: Any?
    fun getSignature(language: LangAlias): String
    fun serializeById(): String = spec.uniqueId
    fun asTypeSet(): G5TypeSet = G5TypeSet.typeSet(setOf(this))
}

/** A type that is its own spec, named by [typeName]; types are equal when class and id are. */
abstract class BaseG5Type(val typeName: QNames, override val defaultValue: Any?) : IG5Type, G5TypeSpec {
    constructor(en: String, ru: String, defaultValue: Any?) :
        this(QNames.create(NamespaceUtils.SYS_NAMESPACE_TERM, Term.term(en, ru)), defaultValue)

    override val spec: G5TypeSpec get() = this
    override val name: QName get() = typeName.en()
    override val uniqueId: String get() = typeName.en().fullName
    override fun getSignature(language: LangAlias) = typeName.getName(language)

    override fun equals(other: Any?) = other is BaseG5Type && other.javaClass == javaClass && other.uniqueId == uniqueId
    override fun hashCode() = uniqueId.hashCode()
    override fun toString() = uniqueId
}

/** An unordered set of types, equal by content. */
class G5TypeSet(types: Collection<IG5Type>) : Iterable<IG5Type> {
    val types: Set<IG5Type> = LinkedHashSet(types)

    override fun iterator() = types.iterator()
    override fun equals(other: Any?) = other is G5TypeSet && other.types == types
    override fun hashCode() = types.hashCode()
    override fun toString() = types.joinToString(", ", "[", "]")

    companion object {
        @JvmStatic
        fun typeSet(types: Collection<IG5Type>) = G5TypeSet(types)
    }
}
