// Stand-in for the platform's design-time model: an attribute named by an index or a lock space.
package com.e1c.g5rt.appengine.core.designtime.model;

public class AttributeName extends ModelObject {

	public AttributeName() {
		super(DesignTimeModelPackage.ATTRIBUTE_NAME);
	}
}
