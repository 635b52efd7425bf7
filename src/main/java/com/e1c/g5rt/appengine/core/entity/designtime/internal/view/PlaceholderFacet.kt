/*
 * Holds one shared string facet sized for the quoted placeholder alias that
 * PresentationAttributeView uses when no base attribute is named.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5rt.appengine.core.mdd.common.facets.IStringValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.StringValueFacetRtMetadataBuilder
import com.e1c.g5rt.types.facets.LimitsControl

object PlaceholderFacet {
    /**
     * The max length is 4, the character count of the quoted placeholder including both quotes.
     */
    val facet: IStringValueFacetRtMetadata = StringValueFacetRtMetadataBuilder.create()
        .setMaxLength("\"<>\"".length)
        .setLengthControl(LimitsControl.RAISE_ERROR)
        .build()
}
