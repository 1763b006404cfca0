/*
 * Describes a map domain type keyed by a named type. It forbids optional values and defaults to an
 * empty immutable map. Validation checks emptiness and, only for collection-typed values, checks
 * each value recursively, tagging failures with an index that keyType derives from the entry's
 * key.
 */
package com.renrilin.pop.schema

import com.google.common.collect.ImmutableMap

data class MapType(val keyType: NamedType<out Any>, override val elementType: DomainType, val allowEmpty: Boolean = true) : CollectionType() {
	override val typeRef by lazy { MapTypeRef(keyType.typeRef, elementType.typeRef) }

	override val defaultValue: Any = ImmutableMap.of<Any, Any>()

	init {
		if (elementType is OptionalType) {
			throw IllegalArgumentException("Map type values cannot be optional types")
		}
	}

	override fun validate(subject: Any): ValidationFailure? {
		if (subject !is Map<*, *>) {
			// A non-map subject throws rather than returning a failure.
			throw IllegalArgumentException("Expected a dictionary, but found " + subject::class.qualifiedName)
		}
		else {
			if (subject.isEmpty() && !allowEmpty) {
				return ValidationFailure("map was empty")
			}

			// Only collection-typed values are inspected, and the first null or failing entry ends
			// the loop.
			if (elementType is CollectionType) {
				for ((key, value) in subject) {
					if (value == null) {
						// keyType converts the key into the index that locates the null value.
						return ValidationFailure("value was null", listOf(keyType.getFailureIndexForValue(key!!)))
					}
					else {
						val elementFailure = elementType.validate(value)

						if (elementFailure != null) {
							// Wraps the nested failure so its path starts at this entry's key.
							return elementFailure.withParentIndex(keyType.getFailureIndexForValue(key!!))
						}
					}
				}
			}

			return null
		}
	}
}
