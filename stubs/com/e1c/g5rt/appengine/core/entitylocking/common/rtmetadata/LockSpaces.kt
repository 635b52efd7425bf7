// Stand-in for the platform's lock space metadata.
package com.e1c.g5rt.appengine.core.entitylocking.common.rtmetadata

import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.Term

data class LockSpaceField(val name: QNames, val types: G5TypeSet)

/** A lock space of an element's entities, locked by the values of its fields. */
data class LockSpaceDefinition(
    val elementName: QNames,
    val name: Term,
    val referenceType: IReferenceType,
    val isStandard: Boolean,
    val fields: List<LockSpaceField>,
)
