// Stand-in for the platform's index validation against database limits.
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.typemapping.ITypesMapping
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type

sealed class IndexValidationError {
    class UnsupportedTypeError(val typeDomain: G5TypeSet, val type: IG5Type) : IndexValidationError()
    class ColumnsError(val currentColumnsQuantity: Int, val maxColummnsQuantity: Int) : IndexValidationError()
    class SizeError(val currentSize: Int, val maxSize: Int) : IndexValidationError()
}

class IndexValidationResult(val error: IndexValidationError?)

/**
 * Every type of every field takes one column of the mapped size. The first unmapped type fails the
 * index; then more than [MAX_COLUMNS] columns, then more than [MAX_SIZE] bytes.
 */
class IndexValidator(private val typesMapping: ITypesMapping) {
    fun validateIndexFields(typeDomains: List<G5TypeSet>): IndexValidationResult {
        var columns = 0
        var size = 0
        for (domain in typeDomains) {
            for (type in domain) {
                val columnSize = typesMapping.columnSize(type)
                    ?: return IndexValidationResult(IndexValidationError.UnsupportedTypeError(domain, type))
                columns++
                size += columnSize
            }
        }
        val error = when {
            columns > MAX_COLUMNS -> IndexValidationError.ColumnsError(columns, MAX_COLUMNS)
            size > MAX_SIZE -> IndexValidationError.SizeError(size, MAX_SIZE)
            else -> null
        }
        return IndexValidationResult(error)
    }

    companion object {
        const val MAX_COLUMNS = 16
        const val MAX_SIZE = 900
    }
}
