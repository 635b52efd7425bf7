// Stand-in for the platform's entity lock spaces.
package com.e1c.g5rt.appengine.core.entitylocking.common

import com.e1c.g5rt.utils.common.Term
import java.util.UUID

/** A standard lock space: its name and id are reserved. */
data class LockSpaceNameWithId(val name: Term, val id: UUID)
