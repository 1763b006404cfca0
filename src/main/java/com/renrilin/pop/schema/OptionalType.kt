/*
 * Marks an element type as optional; its reference is built lazily from the element's.
 */
package com.renrilin.pop.schema

data class OptionalType(override val elementType: DomainType) : ConstructedType() {
    override val typeRef: DomainTypeRef by lazy { OptionalTypeRef(elementType.typeRef) }
}
