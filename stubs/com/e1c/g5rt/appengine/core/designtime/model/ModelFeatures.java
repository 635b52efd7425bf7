// Stand-in for the platform's design-time model features of auto-numbering.
package com.e1c.g5rt.appengine.core.designtime.model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;

public interface ModelFeatures {
	interface Literals {
		EAttribute AUTO_NUMBERING__PREFIX = DesignTimeModelPackage.AUTO_NUMBERING__PREFIX;
		EAttribute AUTO_NUMBERING__POSTFIX = DesignTimeModelPackage.AUTO_NUMBERING__POSTFIX;
		EReference AUTO_NUMBERING__FORMAT = DesignTimeModelPackage.AUTO_NUMBERING__FORMAT;
		EAttribute NUMBERING_FORMAT__PREFIX_DELIMITER = DesignTimeModelPackage.NUMBERING_FORMAT__PREFIX_DELIMITER;
		EAttribute NUMBERING_FORMAT__POSTFIX_DELIMITER = DesignTimeModelPackage.NUMBERING_FORMAT__POSTFIX_DELIMITER;
	}
}
