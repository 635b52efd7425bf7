// Stand-in for the platform's metadata paths.
package com.e1c.g5rt.appengine.core.mdd.model.id

import com.e1c.g5rt.types.G5TypeSpec

/** Where a piece of metadata is stored: a list of segments, compared by value. */
data class RtMetadataPath(val segments: List<String>) {
    val lastSegment: String get() = segments.last()

    /** A type adds its unique id, anything else its text. */
    fun createChildPath(segment: Any) = RtMetadataPath(segments + ((segment as? G5TypeSpec)?.uniqueId ?: segment.toString()))

    fun mdPath() = this
    fun toPath() = this

    override fun toString() = segments.joinToString("/")

    companion object {
        @JvmStatic
        fun of(vararg segments: String) = RtMetadataPath(segments.toList())
    }
}
