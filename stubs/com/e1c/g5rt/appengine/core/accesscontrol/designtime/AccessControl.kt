// Stand-in for the platform's design-time access control.
package com.e1c.g5rt.appengine.core.accesscontrol.designtime

import com.e1c.g5rt.appengine.core.designtime.model.AccessControl
import com.e1c.g5rt.appengine.core.entity.common.EntityReferenceType
import com.e1c.g5rt.appengine.core.mdd.common.types.ConfigurationObjectType

/** The access control a project element declares. */
interface AccessControlDesign

/** An object type's access control: the default one and the one of each privilege. */
class AccessControlModel(
    val configurationObjectType: ConfigurationObjectType,
    val referenceType: EntityReferenceType,
    val defaultAccessControl: AccessControl?,
    val privilegeAccessControls: Map<Any, AccessControl>,
)
