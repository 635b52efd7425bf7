// Stand-in for the platform's default values.
package com.e1c.g5rt.appengine.core.mdd.common.value

/** A default value of an attribute. */
data class ValueType(val value: Any?)

object ValueConstants {
    @JvmField
    val STRING_VALUE_TYPE = ValueType("")

    @JvmField
    val NUMBER_VALUE_TYPE = ValueType(0)

    @JvmField
    val OWNER_DEFAULT = ValueType(null)

    @JvmField
    val KEY_HASH_DEFAULT = ValueType("")

    @JvmStatic
    fun of(value: Any?) = ValueType(value)
}
