// Stand-in for the platform's design-time model: its interfaces, descriptors and enumerations.
package com.e1c.g5rt.appengine.core.designtime.model

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.utils.QNames
import org.eclipse.emf.ecore.EObject
import java.util.UUID

interface ModelNode : EObject

/** A model element that lists types. */
interface EntityTypeModel : ModelNode {
    val types: List<IG5Type>
}

interface ModelAttribute : EntityTypeModel {
    val qNames: QNames
}

/** An attribute that an index may name. */
interface IndexAttribute : ModelAttribute

interface AttributeModel : ModelNode {
    val qNames: QNames
    val id: UUID
    val isReadonly: Boolean
}

/** A resolved attribute: equal for every name that resolves to the same attribute. */
data class AttributeDescriptor(val qNames: QNames, val typeNames: List<IG5Type>?)

/** A numbering series as the project declares it. */
interface NumberingSeriesDefinition

enum class CodeNumberingSeries { PREFIX, POSTFIX, OWNER, THROUGH }

enum class AutoNumberingFormatControl { DISABLED, STRICT }

enum class AccessControl { PERMISSIONS_COMPUTED_FOR_EACH_OBJECT }
