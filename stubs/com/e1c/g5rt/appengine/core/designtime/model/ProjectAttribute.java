// Stand-in for the platform's design-time model: an attribute declared by the project.
package com.e1c.g5rt.appengine.core.designtime.model;

import static com.e1c.g5rt.appengine.core.designtime.model.DesignTimeModelPackage.*;

import java.util.Collections;
import java.util.List;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

public class ProjectAttribute extends ModelObject implements IndexAttribute, AttributeModel {

	public ProjectAttribute() {
		super(PROJECT_ATTRIBUTE);
	}

	@Override
	public QNames getQNames() {
		return (QNames) eGet(PROJECT_ATTRIBUTE__QNAMES);
	}

	public void setQNames(QNames qNames) {
		eSet(PROJECT_ATTRIBUTE__QNAMES, qNames);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<IG5Type> getTypes() {
		List<IG5Type> types = (List<IG5Type>) eGet(PROJECT_ATTRIBUTE__TYPES);
		return types == null ? Collections.emptyList() : types;
	}

	public void setTypes(List<IG5Type> types) {
		eSet(PROJECT_ATTRIBUTE__TYPES, types);
	}

	@Override
	public boolean isReadonly() {
		return (Boolean) eGet(PROJECT_ATTRIBUTE__READONLY);
	}

	public void setReadonly(boolean readonly) {
		eSet(PROJECT_ATTRIBUTE__READONLY, readonly);
	}
}
