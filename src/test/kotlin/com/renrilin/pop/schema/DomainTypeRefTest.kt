/*
 * Round-trips the type-ref grammar: DomainTypeRef.from parses named, any, opt, patch, list, set
 * and map forms, and messageTypeString writes each back to the same text. Bad input comes back as
 * No with a message rather than an exception.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.No
import com.renrilin.pop.Yes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DomainTypeRefTest {
    /**
     * Version 2 makes the /2 suffix visible; the runtime_msg entry shows that the default version
     * 1 is still written as /1.
     */
    private val x = NamedTypeRef("core", "x", 2)

    @Test
    fun parsesEachFormAndWritesItBack() {
        val forms = mapOf(
            "core::x/2" to x,
            "runtime_msg::messages.validation_failed/1" to NamedTypeRef("runtime_msg", "messages.validation_failed"),
            "any" to AnyDomainObjectRef,
            "opt[core::x/2]" to OptionalTypeRef(x),
            "patch[core::x/2]" to PatchTypeRef(x),
            "list[list[any]]" to ListTypeRef(ListTypeRef(AnyDomainObjectRef)),
            "set[core::x/2]" to SetTypeRef(x),
            "map[core::x/2, patch[list[core::x/2]]]" to MapTypeRef(x, PatchTypeRef(ListTypeRef(x))),
        )
        for ((text, ref) in forms) {
            assertEquals(Yes<DomainTypeRef, String>(ref), DomainTypeRef.from(text))
            assertEquals(text, ref.messageTypeString)
        }
        // A named ref without a version parses as version 1.
        assertEquals(Yes<DomainTypeRef, String>(NamedTypeRef("core", "x", 1)), DomainTypeRef.from("core::x"))
        // Spacing after the map comma is optional on input, though output writes a comma and a
        // space.
        assertEquals(Yes<DomainTypeRef, String>(MapTypeRef(x, x)), DomainTypeRef.from("map[core::x/2,core::x/2]"))
    }

    @Test
    fun badFormsReturnNo() {
        // Capitalised domains and a seven-digit version are refused; map keys must be simple type
        // refs, so list and any keys fail; set elements may not be composite.
        val bad = mapOf(
            "Core::x" to "'Core::x' is not a recognized Pop type",
            "core::x/1234567" to "'core::x/1234567' is not a recognized Pop type",
            "opt[nope]" to "'nope' is not a recognized Pop type",
            "map[core::x]" to "map[] requires key type and value type separated by a comma",
            "map[nope, core::x]" to "'nope' is not a recognized Pop type",
            "map[core::x, nope]" to "'nope' is not a recognized Pop type",
            "map[list[core::x], core::x]" to "map key must be a simple type ref",
            "map[any, core::x]" to "map key must be a simple type ref",
            "set[list[core::x]]" to "Set types cannot contain lists, sets, maps, patches or optional types",
        )
        for ((text, message) in bad) assertEquals(No<DomainTypeRef, String>(message), DomainTypeRef.from(text))
    }
}
