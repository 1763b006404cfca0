/*
 * Type reference for a list: it rejects set, map or optional element references and renders as
 * list[...] around the element's message type string.
 */
package com.renrilin.pop.schema

data class ListTypeRef(override val elementType: DomainTypeRef) : ConstructedTypeRef() {

	init {
		if (elementType is SetTypeRef || elementType is MapTypeRef || elementType is OptionalTypeRef){
			throw IllegalArgumentException("List types cannot contain sets, maps or optional types")
		}
	}

	override val messageTypeString get() = "list[${elementType.messageTypeString}]"
}
