/*
 * Sealed base for built-in named types; the schema number defaults to 1 and subclasses supply the
 * Kotlin class.
 */
package com.renrilin.pop.schema

import kotlin.reflect.KClass

sealed class IntrinsicType<T : Any>(domainName: String, name: String, schema: Int = 1, klass: KClass<T>)
	: NamedType<T>(domainName, name, schema, klass)
