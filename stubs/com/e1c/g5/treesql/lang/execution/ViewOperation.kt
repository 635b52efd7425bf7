// Stand-in for the platform's view operations.
package com.e1c.g5.treesql.lang.execution

enum class ViewOperation { READ }
