// Stand-in for the platform's access control terms.
package com.e1c.g5rt.appengine.core.accesscontrol.common

import com.e1c.g5rt.utils.common.Term

object AccessControlTerms {
    @JvmField
    val COMPUTE_HANDLER_TERM = Term.term("ComputeAccess", "ВычислитьДоступ")

    @JvmField
    val COMPUTE_HANDLER_PARAM_TERM = Term.term("Object", "Объект")
}
