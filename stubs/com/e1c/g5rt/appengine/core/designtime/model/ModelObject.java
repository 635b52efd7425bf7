// Stand-in for the platform's design-time model: the EMF object every model element is.
package com.e1c.g5rt.appengine.core.designtime.model;

import java.util.UUID;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public abstract class ModelObject extends DynamicEObjectImpl implements ModelNode {

	protected ModelObject(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) eGet(DesignTimeModelPackage.NAME);
	}

	public void setName(String name) {
		eSet(DesignTimeModelPackage.NAME, name);
	}

	public UUID getId() {
		return (UUID) eGet(DesignTimeModelPackage.ID);
	}

	public void setId(UUID id) {
		eSet(DesignTimeModelPackage.ID, id);
	}

	@Override
	public String toString() {
		return eClass().getName() + " " + getName();
	}
}
