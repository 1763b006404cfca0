/*
 * Base class for named types built from properties, which may extend a base type and be
 * instantiated through an optional creator function.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.Res

import kotlin.reflect.KClass
import kotlin.reflect.KFunction

sealed class PropertyContainerType<T : Any>(
    domainName: String,
    name: String,
    schema: Int = 1,
    klass: KClass<T>,
    val creator: KFunction<Res<T>>?,
    val isOpen: Boolean,
    val baseType: PropertyContainerType<*>?,
    val properties: List<Property<T, *>>,
) : NamedType<T>(domainName, name, schema, klass) {
    /**
     * Base properties come first, recursively, so a chain lists the grandparent's, then the
     * parent's, then its own properties.
     */
    val allProperties: List<Property<*, *>> by lazy { baseType?.allProperties.orEmpty() + properties }

    fun create(vararg args: Any?): Res<T> {
        // Arguments go to the creator positionally; without a creator this throws.
        return (creator?.call(*args)) ?: throw Exception("DomainType '$name' is abstract and cannot be created")
    }
}
