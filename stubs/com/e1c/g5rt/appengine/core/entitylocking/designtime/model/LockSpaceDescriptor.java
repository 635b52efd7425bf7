// Stand-in for the platform's entity locking model: a lock space declared by the project.
package com.e1c.g5rt.appengine.core.entitylocking.designtime.model;

import org.eclipse.emf.common.util.EList;

import com.e1c.g5rt.appengine.core.designtime.model.AttributeName;
import com.e1c.g5rt.appengine.core.designtime.model.ModelObject;

public class LockSpaceDescriptor extends ModelObject {

	public LockSpaceDescriptor() {
		super(LockingModelPackage.LOCK_SPACE_DESCRIPTOR);
	}

	@SuppressWarnings("unchecked")
	public EList<AttributeName> lockFields() {
		return (EList<AttributeName>) eGet(LockingModelPackage.LOCK_SPACE_DESCRIPTOR__FIELDS);
	}
}
