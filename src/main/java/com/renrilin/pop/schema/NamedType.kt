/*
 * Base for named domain types: it lazily builds name casings and a type reference that uses
 * messageName, which subclasses may override, instead of name.
 */
package com.renrilin.pop.schema

import kotlin.reflect.KClass

sealed class NamedType<T : Any>(
    val domainName: String,
    val name: String,
    val schema: Int = 1,
    val klass: KClass<T>,
) : DomainType() {
    open val messageName: String get() = name

    val names by lazy {
        Names(name)
    }

    override val typeRef: NamedTypeRef by lazy {
        NamedTypeRef(domainName, messageName, schema)
    }
}
