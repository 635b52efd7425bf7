// Stand-in for the platform's entity locking model: its EMF class and features.
package com.e1c.g5rt.appengine.core.entitylocking.designtime.model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

import com.e1c.g5rt.appengine.core.designtime.model.DesignTimeModelPackage;

public final class LockingModelPackage {
	public static final EClass LOCK_SPACE_DESCRIPTOR =
			DesignTimeModelPackage.eClass("LockSpaceDescriptor", DesignTimeModelPackage.MODEL_NODE);
	public static final EReference LOCK_SPACE_DESCRIPTOR__FIELDS = DesignTimeModelPackage.containment(
			LOCK_SPACE_DESCRIPTOR, "fields", DesignTimeModelPackage.ATTRIBUTE_NAME, true);

	private LockingModelPackage() {
	}

	public static final class LockingFeatures {
		public static final EReference LOCK_SPACE_FIELDS = LOCK_SPACE_DESCRIPTOR__FIELDS;

		private LockingFeatures() {
		}
	}
}
