// Stand-in for the platform's data-layer names.
package com.e1c.g5.datalayer.misc

/** A field's or index's name within a namespace. */
data class ShortName(val namespace: String, val name: String) {
    override fun toString() = if (namespace.isEmpty()) name else "$namespace.$name"

    companion object
}

/** The full name of a view. */
data class LongName(val name: String) {
    override fun toString() = name
}
