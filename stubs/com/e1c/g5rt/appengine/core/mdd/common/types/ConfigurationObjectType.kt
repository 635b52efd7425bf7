// Stand-in for the platform's configuration object types.
package com.e1c.g5rt.appengine.core.mdd.common.types

/** The type of an object of the configuration, such as a catalog. */
interface ConfigurationObjectType {
    val uniqueId: String
}
