// Stand-in for the platform's message localization.
package com.e1c.g5.i18n

import java.lang.reflect.Proxy
import java.text.MessageFormat

@Target(AnnotationTarget.CLASS)
annotation class Localizable

/** The Russian text of a message, in java.text.MessageFormat syntax. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RuString(val value: String)

object LocalizableFactory {
    /** A proxy whose every method formats its [RuString] text with the arguments it is given. */
    @JvmStatic
    fun <T> create(type: Class<T>): T? = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            val text = method.getAnnotation(RuString::class.java)?.value
            when {
                text != null -> MessageFormat.format(text, *(args ?: emptyArray()))
                method.name == "toString" -> type.name
                method.name == "hashCode" -> System.identityHashCode(proxy)
                method.name == "equals" -> proxy === args?.get(0)
                else -> throw UnsupportedOperationException(method.name)
            }
        }
    )
}
