// Stand-in for the platform's mapping of types to database columns.
package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5rt.types.IG5Type

/** Each type takes one column; this gives its size in bytes, or null when the type can't be stored in an index. */
fun interface ITypesMapping {
    fun columnSize(type: IG5Type): Int?
}
