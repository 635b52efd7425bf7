// Stand-in for the platform's immutable handler collections.
package com.e1c.g5rt.appengine.core.mdd.model.collections

object HandlerCollections {
    @JvmStatic
    fun <T> fromParameters(parameters: List<T>): List<T> = parameters.toList()

    @JvmStatic
    fun <T> ofList(items: List<T>): List<T> = items.toList()

    @JvmStatic
    fun <K, V> ofMap(items: Map<K, V>): Map<K, V> = LinkedHashMap(items)
}
