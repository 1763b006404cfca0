/*
 * Singleton domain type whose typeRef is always the AnyDomainObjectRef singleton.
 */
package com.renrilin.pop.schema

public object AnyDomainObjectType : DomainType() {
  public override val typeRef: AnyDomainObjectRef
    get() {
      return (AnyDomainObjectRef)
    }
}
