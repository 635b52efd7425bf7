/*
 * Holds one shared Term, built from two strings, for naming fields.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.internal

import com.e1c.g5rt.utils.common.Term

object FieldTerm {
    private val FIELD_TERM: Term = Term.term("Field", "Поле")
    val fieldTerm: Term
        get() = FIELD_TERM
}
