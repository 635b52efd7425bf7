// Stand-in for the platform's view operation privileges.
package com.e1c.g5rt.appengine.core.accesscontrol.common.views

import com.e1c.g5.treesql.lang.execution.ViewOperation

/** A privilege that grants operations on views. */
fun interface IViewOperationPrivilege {
    fun getGrantedViewOperations(): Collection<ViewOperation>
}
