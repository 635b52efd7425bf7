// Stand-in for the platform's design-time model: an index declared by the project.
package com.e1c.g5rt.appengine.core.designtime.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

public class IndexDescriptor extends ModelObject {

	public IndexDescriptor() {
		this(DesignTimeModelPackage.INDEX);
	}

	protected IndexDescriptor(EClass eClass) {
		super(eClass);
	}

	@SuppressWarnings("unchecked")
	public EList<AttributeName> getAttributes() {
		return (EList<AttributeName>) eGet(DesignTimeModelPackage.INDEX__ATTRIBUTES);
	}
}
