// Stand-in for the platform's dependency-injection annotations.
package com.e1c.g5rt.appengine.core.commons.di

import javax.inject.Scope

/** The scope of one generator component: each scoped binding is made once per component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ComponentScope

/** Marks a class that the injector builds. */
@Target(AnnotationTarget.CLASS)
annotation class Injectable

/** Marks a class that lives once in its component. */
@Target(AnnotationTarget.CLASS)
annotation class ScopedComponent
