// Stand-in for the platform's design-time model: a tabular section, indexed over its attributes.
package com.e1c.g5rt.appengine.core.designtime.model;

public class ProjectTabularSection extends IndexDescriptor {

	public ProjectTabularSection() {
		super(DesignTimeModelPackage.TABULAR_SECTION);
	}
}
