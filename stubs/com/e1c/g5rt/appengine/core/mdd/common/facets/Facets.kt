// Stand-in for the platform's value facets and their builders.
package com.e1c.g5rt.appengine.core.mdd.common.facets

import com.e1c.g5rt.types.facets.LimitsControl

interface IValueFacetRtMetadata

data class IStringValueFacetRtMetadata(val maxLength: Int, val lengthControl: LimitsControl?) : IValueFacetRtMetadata

data class INumberValueFacetRtMetadata(
    val integerPartLength: Int,
    val fractionalPartLength: Int,
    val limitValuesControl: LimitsControl?,
    val precisionControl: LimitsControl?,
) : IValueFacetRtMetadata

/** Forbids an undefined value as the default. */
class IRestrictDefaultValueFacetRtMetadata private constructor() : IValueFacetRtMetadata {
    override fun toString() = "RESTRICT_UNDEFINED"

    companion object {
        @JvmField
        val RESTRICT_UNDEFINED = IRestrictDefaultValueFacetRtMetadata()
    }
}

class StringValueFacetRtMetadataBuilder private constructor() {
    private var maxLength = 0
    private var lengthControl: LimitsControl? = null

    fun setMaxLength(value: Int) = apply { maxLength = value }
    fun setLengthControl(value: LimitsControl) = apply { lengthControl = value }
    fun build() = IStringValueFacetRtMetadata(maxLength, lengthControl)

    companion object {
        @JvmStatic
        fun create() = StringValueFacetRtMetadataBuilder()
    }
}

class NumberValueFacetRtMetadataBuilder private constructor() {
    private var integerPartLength = 0
    private var fractionalPartLength = 0
    private var limitValuesControl: LimitsControl? = null
    private var precisionControl: LimitsControl? = null

    fun setIntegerPartLength(value: Int) = apply { integerPartLength = value }
    fun setFractionalPartLength(value: Int) = apply { fractionalPartLength = value }
    fun setLimitValuesControl(value: LimitsControl) = apply { limitValuesControl = value }
    fun setPrecisionControl(value: LimitsControl) = apply { precisionControl = value }
    fun build() = INumberValueFacetRtMetadata(integerPartLength, fractionalPartLength, limitValuesControl, precisionControl)

    companion object {
        @JvmStatic
        fun create() = NumberValueFacetRtMetadataBuilder()
    }
}
