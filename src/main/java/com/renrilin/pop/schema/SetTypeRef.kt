/*
 * Reference to a set type whose message type string wraps the element's, so an element string x
 * yields set[x].
 */
package com.renrilin.pop.schema

data class SetTypeRef(override val elementType: DomainTypeRef) : ConstructedTypeRef() {
    init {
        if (elementType is ConstructedTypeRef) {
            throw IllegalArgumentException("Set types cannot contain lists, sets, maps, patches or optional types")
        }
    }

    override val messageTypeString: String
        get() = "set[${elementType.messageTypeString}]"
}
