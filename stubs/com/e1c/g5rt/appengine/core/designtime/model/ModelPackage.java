// Stand-in for the platform's design-time model features of names, ids, types and indexes.
package com.e1c.g5rt.appengine.core.designtime.model;

import org.eclipse.emf.ecore.EAttribute;

public final class ModelPackage {
	private ModelPackage() {
	}

	public static final class ModelFeatures {
		public static final EAttribute name = DesignTimeModelPackage.NAME;
		public static final EAttribute nameFeature = DesignTimeModelPackage.NAME;
		public static final EAttribute idFeature = DesignTimeModelPackage.ID;
		public static final EAttribute type = DesignTimeModelPackage.PARAMETER__TYPE;
		public static final EAttribute INDEX_NAME = DesignTimeModelPackage.NAME;

		private ModelFeatures() {
		}
	}
}
