// Stand-in for the platform's common utilities: bilingual terms, language aliases, string helpers.
package com.e1c.g5rt.utils.common

/** A name in English and Russian; it answers in the language asked. */
open class Term(private val en: String, private val ru: String) {
    fun en(): String = en
    fun ru(): String = ru
    fun inLang(alias: LangAlias): String = if (alias == LangAlias.Russian) ru else en
    fun hasValue(value: String?): Boolean = value == en || value == ru

    override fun equals(other: Any?) = other is Term && other.javaClass == javaClass && other.en == en && other.ru == ru
    override fun hashCode() = en.hashCode() * 31 + ru.hashCode()
    override fun toString() = if (en == ru) en else "$en/$ru"

    companion object {
        @JvmStatic
        fun term(en: String, ru: String) = Term(en, ru)

        @JvmStatic
        fun term(name: String) = Term(name, name)
    }
}

enum class LangAlias {
    English, Russian;

    companion object {
        @JvmField
        val DEFAULT = English
    }
}

object G5Strings {
    @JvmStatic
    fun nullToEmptyString(value: String?): String = value ?: ""
}
