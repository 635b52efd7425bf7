// Stand-in for the platform's design-time model: an entity element of the project, holding its indexes.
package com.e1c.g5rt.appengine.core.designtime.model;

import static com.e1c.g5rt.appengine.core.designtime.model.DesignTimeModelPackage.*;

import org.eclipse.emf.common.util.EList;

import com.e1c.g5rt.types.utils.NamespaceTerm;
import com.e1c.g5rt.utils.common.Term;

public class ProjectEntityElement extends ModelObject {

	public ProjectEntityElement() {
		super(ENTITY_ELEMENT);
	}

	public NamespaceTerm getNamespace() {
		return (NamespaceTerm) eGet(ENTITY_ELEMENT__NAMESPACE);
	}

	public void setNamespace(NamespaceTerm namespace) {
		eSet(ENTITY_ELEMENT__NAMESPACE, namespace);
	}

	public Term getNameTerm() {
		return (Term) eGet(ENTITY_ELEMENT__NAME_TERM);
	}

	public void setNameTerm(Term nameTerm) {
		eSet(ENTITY_ELEMENT__NAME_TERM, nameTerm);
	}

	@SuppressWarnings("unchecked")
	public EList<IndexDescriptor> getIndexes() {
		return (EList<IndexDescriptor>) eGet(ENTITY_ELEMENT__INDEXES);
	}
}
