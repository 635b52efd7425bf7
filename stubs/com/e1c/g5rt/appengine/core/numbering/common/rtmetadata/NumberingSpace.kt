// Stand-in for the platform's numbering space metadata and its builder.
package com.e1c.g5rt.appengine.core.numbering.common.rtmetadata

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.numbering.common.NumberingConstants

/** How an entity type's codes are numbered: prefix, counter and postfix, and the series they count in. */
interface IProjectNumberingSpaceInfo {
    fun prefix(): String
    fun postfix(): String
    fun numberingSeries(): Set<ShortName>
    fun viewName(): LongName?
    fun fieldName(): ShortName?
    fun length(): Int
    fun numberingLength(): Int
    fun formatControl(): AutoNumberingFormatControl
    fun prefixDelimiter(): String
    fun postfixDelimiter(): String
    fun prefixLength(): Int
    fun postfixLength(): Int
    fun symbolsRestriction(): Boolean
    fun initValue(): Long

    /** The prefix counts in the series: numbers with other prefixes are counted apart. */
    fun prefixMatters() = NumberingConstants.PREFIX_PROPERTY_NAME in numberingSeries()

    fun postfixMatters() = NumberingConstants.POSTFIX_PROPERTY_NAME in numberingSeries()

    enum class AutoNumberingFormatControl { DISABLED, STRICT }

    companion object {
        @JvmStatic
        fun createPathForSpace(typeName: String) = RtMetadataPath.of("numberingSpace", typeName)
    }
}

/** Keeps what is set; the space it builds returns it. */
class ProjectNumberingSpaceInfoBuilder private constructor() {
    private data class Info(
        val prefix: String, val postfix: String, val numberingSeries: Set<ShortName>, val viewName: LongName?,
        val fieldName: ShortName?, val length: Int, val numberingLength: Int,
        val formatControl: IProjectNumberingSpaceInfo.AutoNumberingFormatControl, val prefixDelimiter: String,
        val postfixDelimiter: String, val prefixLength: Int, val postfixLength: Int, val symbolsRestriction: Boolean,
        val initValue: Long,
    ) : IProjectNumberingSpaceInfo {
        override fun prefix() = prefix
        override fun postfix() = postfix
        override fun numberingSeries() = numberingSeries
        override fun viewName() = viewName
        override fun fieldName() = fieldName
        override fun length() = length
        override fun numberingLength() = numberingLength
        override fun formatControl() = formatControl
        override fun prefixDelimiter() = prefixDelimiter
        override fun postfixDelimiter() = postfixDelimiter
        override fun prefixLength() = prefixLength
        override fun postfixLength() = postfixLength
        override fun symbolsRestriction() = symbolsRestriction
        override fun initValue() = initValue
    }

    private var info = Info("", "", emptySet(), null, null, 0, 0,
        IProjectNumberingSpaceInfo.AutoNumberingFormatControl.DISABLED, "", "", 0, 0, false, 0L)

    fun setPrefix(value: String) = apply { info = info.copy(prefix = value) }
    fun setPostfix(value: String) = apply { info = info.copy(postfix = value) }
    fun addAllNumberingSeries(value: Set<ShortName>) = apply { info = info.copy(numberingSeries = info.numberingSeries + value) }
    fun setViewName(value: LongName) = apply { info = info.copy(viewName = value) }
    fun setFieldName(value: ShortName) = apply { info = info.copy(fieldName = value) }
    fun setLength(value: Int) = apply { info = info.copy(length = value) }
    fun setNumberingLength(value: Int) = apply { info = info.copy(numberingLength = value) }
    fun setFormatControl(value: IProjectNumberingSpaceInfo.AutoNumberingFormatControl) = apply { info = info.copy(formatControl = value) }
    fun setPrefixDelimiter(value: String) = apply { info = info.copy(prefixDelimiter = value) }
    fun setPostfixDelimiter(value: String) = apply { info = info.copy(postfixDelimiter = value) }
    fun setPrefixLength(value: Int) = apply { info = info.copy(prefixLength = value) }
    fun setPostfixLength(value: Int) = apply { info = info.copy(postfixLength = value) }
    fun setSymbolsRestriction(value: Boolean) = apply { info = info.copy(symbolsRestriction = value) }
    fun setInitValue(value: Long) = apply { info = info.copy(initValue = value) }
    fun build(): IProjectNumberingSpaceInfo = info

    fun prefix() = info.prefix
    fun postfix() = info.postfix

    companion object {
        @JvmStatic
        fun create() = ProjectNumberingSpaceInfoBuilder()
    }
}
