/*
 * Singleton type reference whose message type string is always the literal "any".
 */
package com.renrilin.pop.schema

public object AnyDomainObjectRef : DomainTypeRef() {
  public override val messageTypeString: String get() { return "any" }
}
