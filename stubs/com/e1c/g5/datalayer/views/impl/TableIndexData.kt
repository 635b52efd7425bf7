// Stand-in for the platform's table index description.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.ShortName

data class TableIndexData(
    val name: ShortName,
    val ruName: ShortName,
    val fieldNames: List<ShortName>,
    val isUnique: Boolean,
)
