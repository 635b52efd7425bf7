// Stand-in for the platform's type mirror registry.
package com.e1c.g5.datalayer.typemirrors.spi

/** Gives the data layer's mirror of a type, or null for a type it doesn't know. */
fun interface ITypeMirrorRegistry<T> {
    fun mirror(type: T): T?
}
