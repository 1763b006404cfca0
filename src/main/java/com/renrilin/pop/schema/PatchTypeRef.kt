/*
 * Reference to a patch type, rendered in messages as patch[X] around the element's string.
 */
package com.renrilin.pop.schema

data class PatchTypeRef(override val elementType: DomainTypeRef) : ConstructedTypeRef() {
    override val messageTypeString: String get() = "patch[${elementType.messageTypeString}]"
}
