// Stand-in for the platform's design-time model: its EMF classes and their features.
package com.e1c.g5rt.appengine.core.designtime.model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

public final class DesignTimeModelPackage {
	private static final EcoreFactory FACTORY = EcoreFactory.eINSTANCE;
	private static final EcorePackage ECORE = EcorePackage.eINSTANCE;

	public static final EPackage PACKAGE = FACTORY.createEPackage();

	public static final EClass MODEL_NODE = eClass("ModelNode", null);
	public static final EAttribute NAME = attribute(MODEL_NODE, "name", ECORE.getEString());
	public static final EAttribute ID = attribute(MODEL_NODE, "id", ECORE.getEJavaObject());

	public static final EClass PARAMETER = eClass("ParameterModel", MODEL_NODE);
	public static final EAttribute PARAMETER__TYPE = attribute(PARAMETER, "type", ECORE.getEJavaObject());

	public static final EClass NUMBERING_FORMAT = eClass("NumberingFormat", MODEL_NODE);
	public static final EAttribute NUMBERING_FORMAT__PREFIX_LENGTH = attribute(NUMBERING_FORMAT, "prefixLength", ECORE.getEInt());
	public static final EAttribute NUMBERING_FORMAT__POSTFIX_LENGTH = attribute(NUMBERING_FORMAT, "postfixLength", ECORE.getEInt());
	public static final EAttribute NUMBERING_FORMAT__PREFIX_DELIMITER = attribute(NUMBERING_FORMAT, "prefixDelimiter", ECORE.getEString());
	public static final EAttribute NUMBERING_FORMAT__POSTFIX_DELIMITER = attribute(NUMBERING_FORMAT, "postfixDelimiter", ECORE.getEString());
	public static final EAttribute NUMBERING_FORMAT__SYMBOLS_RESTRICTION = attribute(NUMBERING_FORMAT, "symbolsRestriction", ECORE.getEBoolean());

	public static final EClass AUTO_NUMBERING = eClass("AutoNumberingModel", MODEL_NODE);
	public static final EAttribute AUTO_NUMBERING__PREFIX = attribute(AUTO_NUMBERING, "prefix", ECORE.getEString());
	public static final EAttribute AUTO_NUMBERING__POSTFIX = attribute(AUTO_NUMBERING, "postfix", ECORE.getEString());
	public static final EAttribute AUTO_NUMBERING__NUMBERING_LENGTH = attribute(AUTO_NUMBERING, "numberingLength", ECORE.getEInt());
	public static final EReference AUTO_NUMBERING__FORMAT = containment(AUTO_NUMBERING, "format", NUMBERING_FORMAT, false);

	public static final EClass ATTRIBUTE_NAME = eClass("AttributeName", MODEL_NODE);

	public static final EClass INDEX = eClass("IndexDescriptor", MODEL_NODE);
	public static final EReference INDEX__ATTRIBUTES = containment(INDEX, "attributes", ATTRIBUTE_NAME, true);

	public static final EClass TABULAR_SECTION = eClass("ProjectTabularSection", INDEX);

	public static final EClass PROJECT_ATTRIBUTE = eClass("ProjectAttribute", MODEL_NODE);
	public static final EAttribute PROJECT_ATTRIBUTE__QNAMES = attribute(PROJECT_ATTRIBUTE, "qNames", ECORE.getEJavaObject());
	public static final EAttribute PROJECT_ATTRIBUTE__TYPES = attribute(PROJECT_ATTRIBUTE, "types", ECORE.getEJavaObject());
	public static final EAttribute PROJECT_ATTRIBUTE__READONLY = attribute(PROJECT_ATTRIBUTE, "readonly", ECORE.getEBoolean());

	public static final EClass ENTITY_ELEMENT = eClass("ProjectEntityElement", MODEL_NODE);
	public static final EAttribute ENTITY_ELEMENT__NAMESPACE = attribute(ENTITY_ELEMENT, "namespace", ECORE.getEJavaObject());
	public static final EAttribute ENTITY_ELEMENT__NAME_TERM = attribute(ENTITY_ELEMENT, "nameTerm", ECORE.getEJavaObject());
	public static final EReference ENTITY_ELEMENT__INDEXES = containment(ENTITY_ELEMENT, "indexes", INDEX, true);

	private DesignTimeModelPackage() {
	}

	public static EClass eClass(String name, EClass superType) {
		EClass eClass = FACTORY.createEClass();
		eClass.setName(name);
		if (superType != null) {
			eClass.getESuperTypes().add(superType);
		}
		PACKAGE.getEClassifiers().add(eClass);
		return eClass;
	}

	private static EAttribute attribute(EClass owner, String name, EClassifier type) {
		EAttribute attribute = FACTORY.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	public static EReference containment(EClass owner, String name, EClass type, boolean many) {
		EReference reference = FACTORY.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(true);
		reference.setUpperBound(many ? -1 : 1);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	/** Features of the lock space descriptors. */
	public static final class ModelFeatures {
		public static final EAttribute LOCK_SPACE_ID = ID;
		public static final EAttribute LOCK_SPACE_NAME = NAME;
		public static final EAttribute FIELD_NAME = NAME;

		private ModelFeatures() {
		}
	}
}
