/*
 * Produces view data for presentation attributes. When presentationName is set, the alias and
 * string facet come from the attribute with that name. When presentationName is null, both fall
 * back to the quoted placeholder and its matching PlaceholderFacet, so the alias and facet stay
 * consistent.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal.view

import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.PresentationEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.view.AbstractAttributeViewGenerator
import com.e1c.g5rt.appengine.core.mdd.common.facets.IStringValueFacetRtMetadata

object PresentationAttributeView : AbstractAttributeViewGenerator<PresentationEntityModel>(PresentationEntityModel::class.java) {

    // Without a base attribute a quoted placeholder is used instead
    override fun getAlias(allAttributes: List<EntityModel>,
                          attribute: PresentationEntityModel): String {
        return attribute.presentationName?.fullName ?: "\"<>\""
    }

    // Takes the facet of the attribute the presentation is based on
    override fun createStringFacet(allAttributes: List<EntityModel>,
                                   attribute: PresentationEntityModel): IStringValueFacetRtMetadata? {
        val presentationName = attribute.presentationName
        // A null name takes the placeholder branch, which matches the placeholder alias returned
        // by getAlias.
        return if (presentationName == null) {
            PlaceholderFacet.facet
        } else {
            // first throws NoSuchElementException if no attribute in allAttributes has this qName,
            // and takes the earliest match if several do. The returned facet may itself be null.
            allAttributes
                .first { it.qNames.hasQName(presentationName) }
                .stringValueFacet
        }
    }
}
