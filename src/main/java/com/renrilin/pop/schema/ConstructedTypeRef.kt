/*
 * Reference counterpart of a constructed type, exposing its element type reference.
 */
package com.renrilin.pop.schema

sealed class ConstructedTypeRef : DomainTypeRef() {

  abstract val elementType: DomainTypeRef

}
