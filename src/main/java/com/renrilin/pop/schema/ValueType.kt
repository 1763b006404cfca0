/*
 * Declares the schema type for domain value objects by passing every argument on to
 * PropertyContainerType.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.DomainObject
import com.renrilin.pop.Res
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

/**
 * Both creator and base type may be null, and isOpen has no default, so every caller must set it.
 */
public class ValueType<T : DomainObject> internal constructor(
    domainName: String,
    name: String,
    schema: Int,
    klass: KClass<T>,
    creator: KFunction<Res<T>>?,
    isOpen: Boolean,
    baseType: PropertyContainerType<*>?,
    properties: List<Property<T, *>>
) : PropertyContainerType<T>(domainName, name, schema, klass, creator, isOpen, baseType, properties)
