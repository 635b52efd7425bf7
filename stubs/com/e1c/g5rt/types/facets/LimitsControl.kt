// Stand-in for the platform's facet limit control.
package com.e1c.g5rt.types.facets

enum class LimitsControl { RAISE_ERROR }
