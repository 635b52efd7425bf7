// Stand-in for the platform's qualified names: namespaces, bilingual qualified names, visibility.
package com.e1c.g5rt.types.utils

import com.e1c.g5rt.utils.common.LangAlias
import com.e1c.g5rt.utils.common.Term

class NamespaceTerm(en: String, ru: String) : Term(en, ru)

/** One language's spelling of a qualified name. */
data class QName(val namespace: String, val name: String) {
    val fullName: String get() = if (namespace.isEmpty()) name else "$namespace.$name"
    override fun toString() = fullName
}

/** A name in a namespace, spelled in both languages. */
class QNames(val namespace: NamespaceTerm, val name: Term) {
    fun en() = QName(namespace.en(), name.en())
    fun ru() = QName(namespace.ru(), name.ru())
    fun enName() = name.en()
    fun ruName() = name.ru()
    fun inLang(alias: LangAlias) = if (alias == LangAlias.Russian) ru() else en()
    fun getName(alias: LangAlias) = name.inLang(alias)
    fun hasName(value: String) = name.hasValue(value)
    fun hasQName(qName: QName) = qName == en() || qName == ru()
    val isNameSameInTwoLangs: Boolean get() = name.en() == name.ru()

    override fun equals(other: Any?) = other is QNames && other.namespace == namespace && other.name == name
    override fun hashCode() = namespace.hashCode() * 31 + name.hashCode()
    override fun toString() = if (isNameSameInTwoLangs) en().fullName else "${en()}/${ru()}"

    companion object {
        @JvmStatic
        fun create(namespace: NamespaceTerm, name: Term) = QNames(namespace, name)

        @JvmStatic
        fun create(qName: QName) = QNames(
            listOf(NamespaceUtils.SYS_NAMESPACE_TERM, NamespaceUtils.STD_NAMESPACE_TERM).find { it.hasValue(qName.namespace) }
                ?: NamespaceTerm(qName.namespace, qName.namespace),
            Term.term(qName.name)
        )

        @JvmStatic
        fun inStd(name: Term) = QNames(NamespaceUtils.STD_NAMESPACE_TERM, name)

        @JvmStatic
        fun inStd(en: String, ru: String) = inStd(Term.term(en, ru))

        @JvmStatic
        fun inStd(name: String) = inStd(Term.term(name))
    }
}

object NamespaceUtils {
    @JvmField
    val SYS_NAMESPACE_TERM = NamespaceTerm("sys", "сис")

    @JvmField
    val STD_NAMESPACE_TERM = NamespaceTerm("std", "стд")

    /** The system namespace itself and every namespace below it. */
    @JvmStatic
    fun isNestedInSys(namespace: NamespaceTerm) =
        namespace == SYS_NAMESPACE_TERM || namespace.en().startsWith(SYS_NAMESPACE_TERM.en() + ".")
}

enum class VisibilityScope { GLOBAL }
