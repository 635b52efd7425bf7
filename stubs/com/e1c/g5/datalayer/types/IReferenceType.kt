// Stand-in for the platform's reference type.
package com.e1c.g5.datalayer.types

import com.e1c.g5rt.types.IG5Type

/** A type whose values refer to entities. */
interface IReferenceType : IG5Type
