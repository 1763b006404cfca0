/*
 * Declares the named runtime type unknown_domain_object, bound to UnknownDomainObject.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.serialization.UnknownDomainObject

public object UnknownDomainType : NamedType<UnknownDomainObject>("runtime", "unknown_domain_object", 1, UnknownDomainObject::class)
