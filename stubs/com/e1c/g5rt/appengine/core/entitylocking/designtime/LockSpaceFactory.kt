// Stand-in for the platform's lock space factory.
package com.e1c.g5rt.appengine.core.entitylocking.designtime

import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5rt.appengine.core.entitylocking.common.rtmetadata.LockSpaceDefinition
import com.e1c.g5rt.appengine.core.entitylocking.common.rtmetadata.LockSpaceField
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.Term

object LockSpaceFactory {
    @JvmStatic
    fun createField(name: QNames, types: G5TypeSet) = LockSpaceField(name, types)

    @JvmStatic
    fun createLockSpace(
        elementName: QNames,
        name: Term,
        referenceType: IReferenceType,
        isStandard: Boolean,
        fields: List<LockSpaceField>,
    ) = LockSpaceDefinition(elementName, name, referenceType, isStandard, fields.toList())
}
