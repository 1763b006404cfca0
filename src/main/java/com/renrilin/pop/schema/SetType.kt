/*
 * Domain type for sets of a non-constructed element type, optionally requiring at least one
 * element.
 */
package com.renrilin.pop.schema

import com.google.common.collect.ImmutableSet

data class SetType(override val elementType: DomainType, val allowEmpty:Boolean = true) : CollectionType() {
    /**
     * Rejects constructed element types when the type is created, the same rule SetTypeRef
     * applies.
     */
    init {
        if (elementType is ConstructedType) {
            throw IllegalArgumentException("Set types cannot contain lists, sets, maps, patches or optional types")
        }
    }

    override val defaultValue: Set<Nothing> = ImmutableSet.of()

    override val typeRef: DomainTypeRef by lazy { SetTypeRef(elementType.typeRef) }

    /**
     * Returns null when valid; the empty check runs first and only when allowEmpty is false, and a
     * subject that is not a set throws instead of failing.
     */
    override fun validate(subject: Any): ValidationFailure? = when {
        subject is Set<*> && allowEmpty == false && subject.isEmpty() ->
            ValidationFailure("set was empty")
        subject is Set<*> -> if (subject.any { it == null }) ValidationFailure("contained a null element") else null
        else -> throw IllegalArgumentException("Expected a set, but found ${subject::class.qualifiedName}")
    }
}
