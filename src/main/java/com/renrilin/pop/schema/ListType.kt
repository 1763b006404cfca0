/*
 * Describes a list domain type and limits which element types it may hold. Its default value is an
 * empty immutable list. Validation checks emptiness and, only for nested lists, checks each
 * element recursively, wrapping any inner failure with the element's position.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.LiteralIndex
import com.google.common.collect.ImmutableList

data class ListType(
		override val elementType: DomainType,
		val allowEmpty: Boolean = true
) : CollectionType() {
	override val typeRef by lazy { ListTypeRef(elementType.typeRef) }

	override val defaultValue: Any = ImmutableList.of<Any>()

	init {
		// These checks match the ones in ListTypeRef, so a ListType never wraps an element type
		// whose reference would be rejected.
		if (elementType is SetType || elementType is MapType || elementType is OptionalType) {
			throw IllegalArgumentException("List types cannot contain sets, maps or optional types")
		}
	}

	override fun validate(subject: Any): ValidationFailure? {
		if (subject !is List<*>) {
			// A non-list subject is a caller error and throws, unlike content problems, which
			// return a ValidationFailure.
			throw IllegalArgumentException("Expected a list, but found '" + subject::class.qualifiedName + '\'')
		}
		else {
			if (subject.isEmpty() && !allowEmpty) {
				return ValidationFailure("list was empty")
			}

			// Elements are inspected only when they are lists themselves; the first null or
			// failing element ends validation.
			if (elementType is ListType) {
				for ((elementIndex, element) in subject.withIndex()) {
					if (element == null) {
						return ValidationFailure(
								reason = "element was null",
								indexes = listOf(LiteralIndex(elementIndex.toString()))
						)
					}
					else {
						val elementFailure = elementType.validate(element)

						if (elementFailure != null) {
							// Adds this element's position as a parent index on the inner
							// failure's path.
							return elementFailure.withParentIndex(LiteralIndex(elementIndex.toString()))
						}
					}
				}
			}

			return null
		}
	}
}
