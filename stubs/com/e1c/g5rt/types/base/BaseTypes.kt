// Stand-in for the platform's primitive types.
package com.e1c.g5rt.types.base

import com.e1c.g5rt.types.BaseG5Type

class StringG5Type private constructor() : BaseG5Type("String", "Строка", "") {
    companion object {
        @JvmField
        val INSTANCE = StringG5Type()

        @JvmStatic
        fun typeSet() = INSTANCE.asTypeSet()
    }
}

class NumberG5Type private constructor() : BaseG5Type("Number", "Число", 0) {
    companion object {
        @JvmField
        val INSTANCE = NumberG5Type()

        @JvmStatic
        fun typeSet() = INSTANCE.asTypeSet()
    }
}

class UuidG5Type private constructor() : BaseG5Type("Uuid", "Ууид", null) {
    companion object {
        @JvmField
        val INSTANCE = UuidG5Type()

        @JvmStatic
        fun typeSet() = INSTANCE.asTypeSet()
    }
}

class UndefinedG5Type private constructor() : BaseG5Type("Undefined", "Неопределено", null) {
    companion object {
        @JvmField
        val INSTANCE = UndefinedG5Type()

        @JvmField
        val TYPE_NAME = INSTANCE.typeName
    }
}
