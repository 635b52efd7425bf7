// Stand-in for the platform's design-time model: a parameter of a custom event.
package com.e1c.g5rt.appengine.core.designtime.model;

import java.util.List;

import com.e1c.g5rt.types.IG5Type;

public class ParameterModel extends ModelObject {

	public ParameterModel() {
		super(DesignTimeModelPackage.PARAMETER);
	}

	@SuppressWarnings("unchecked")
	public List<IG5Type> getTypeNames() {
		return (List<IG5Type>) eGet(DesignTimeModelPackage.PARAMETER__TYPE);
	}

	public void setTypeNames(List<IG5Type> typeNames) {
		eSet(DesignTimeModelPackage.PARAMETER__TYPE, typeNames);
	}
}
