// Stand-in for the platform's array type.
package com.e1c.g5rt.types.collections

import com.e1c.g5rt.types.BaseG5Type

class ArrayG5Type private constructor() : BaseG5Type("Array", "Массив", null) {
    companion object {
        @JvmField
        val INSTANCE = ArrayG5Type()

        @JvmField
        val TYPE_NAME = INSTANCE.typeName
    }
}
