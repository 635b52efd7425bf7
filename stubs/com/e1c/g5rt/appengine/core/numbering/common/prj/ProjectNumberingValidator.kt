// Stand-in for the platform's validation of numbering prefixes and postfixes.
package com.e1c.g5rt.appengine.core.numbering.common.prj

import com.e1c.g5rt.appengine.core.mdd.generator.IMessageList
import com.e1c.g5rt.appengine.core.numbering.common.rtmetadata.ProjectNumberingSpaceInfoBuilder

/**
 * A prefix or postfix may not be longer than the format's length for it, where that length is
 * positive, and may hold no digits where symbols are restricted. Returns the error, or null.
 */
object ProjectNumberingValidator {
    @JvmStatic
    fun validatePrefix(prefix: String, space: ProjectNumberingSpaceInfoBuilder): String? =
        space.build().let { validate(prefix, it.prefixLength(), it.symbolsRestriction()) }

    @JvmStatic
    fun validatePostfix(postfix: String, space: ProjectNumberingSpaceInfoBuilder): String? =
        space.build().let { validate(postfix, it.postfixLength(), it.symbolsRestriction()) }

    private fun validate(part: String, length: Int, symbolsRestriction: Boolean) = when {
        length > 0 && part.length > length -> IMessageList.numbering_part_too_long(part, length)
        symbolsRestriction && part.any { it.isDigit() } -> IMessageList.numbering_part_not_letters(part)
        else -> null
    }
}
