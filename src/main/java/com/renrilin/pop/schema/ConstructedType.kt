/*
 * Base for domain types that are built around one element type.
 */
package com.renrilin.pop.schema

sealed class ConstructedType : DomainType() {

  abstract val elementType: DomainType

}
