/*
 * Reference to an optional type, rendered in messages as opt[X] around the element's string.
 */
package com.renrilin.pop.schema

data class OptionalTypeRef(override val elementType: DomainTypeRef) : ConstructedTypeRef() {
    override val messageTypeString: String get() = "opt[${elementType.messageTypeString}]"
}
