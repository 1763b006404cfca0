/*
 * Describes a map type keyed by a named type; construction rejects optional value types with
 * IllegalArgumentException.
 */
package com.renrilin.pop.schema

data class MapTypeRef(
    val keyType: NamedTypeRef,
    override val elementType: DomainTypeRef,
    val allowEmpty: Boolean = true,
) : ConstructedTypeRef() {
    init {
        if (elementType is OptionalTypeRef) {
            throw IllegalArgumentException("Map type values cannot be optional types")
        }
    }

    /**
     * Renders as map[key, value] using each part's message string.
     */
    override val messageTypeString get() = "map[${keyType.messageTypeString}, ${elementType.messageTypeString}]"
}
