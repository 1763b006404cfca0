/*
 * Identifies a named type as domain::name/schema, for example core::user/2; invariantTypeString
 * leaves out the schema.
 */
package com.renrilin.pop.schema

data class NamedTypeRef(val typeDomain: String, val typeName: String, val typeSchema: Int = 1) : DomainTypeRef() {
    override val messageTypeString: String
        get() = "$typeDomain::$typeName/$typeSchema"

    val invariantTypeString: String
        get() = "$typeDomain::$typeName"
}
