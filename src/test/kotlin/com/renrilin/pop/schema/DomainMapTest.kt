/*
 * Tests DomainMap, which exposes a contract and an impl runtime map that can each be queried by
 * type string, parsed DomainTypeRef or Kotlin class. An empty schema array still resolves
 * intrinsics, composite refs built from them and runtime_msg messages. When a domain arrives in
 * several versions the newest wins whatever the array order, and an alias map redirects one type
 * string to another. Named refs to an unknown domain or type throw, while string lookups of an
 * unknown type give null.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.orNull
import com.renrilin.pop.runtime_msg.contract.Messages
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import com.renrilin.pop.runtime_msg.impl.Messages as Impl

/**
 * Shared with CollectionTypeTest through the package; sizeType registers version 1 of an enum in
 * domain shop, and its name parameter lets a test put the same Kotlin class under another type
 * name.
 */
enum class Size { SMALL, LARGE }

fun sizeType(name: String = "size") =
    EnumType("shop", name, 1, Size::class, listOf(EnumConstant("small") { Size.SMALL }, EnumConstant("large") { Size.LARGE }))

class DomainMapTest {
    // A text that fails to parse ends in a NullPointerException here, failing the test.
    private fun ref(text: String) = DomainTypeRef.from(text).orNull()!!

    @Test
    fun holdsIntrinsicsAndRuntimeMessagesOnEachSide() {
        val map = DomainMap(arrayOf())
        assertSame(DateType, map.contractRuntimeMap[ref("intrinsics::date")])
        // A composite ref yields a structurally equal type object, so this uses assertEquals, not
        // assertSame.
        assertEquals(MapType(StringType, SetType(DateType)), map.implRuntimeMap[ref("map[intrinsics::string, set[intrinsics::date]]")])

        val contract = Messages.ValidationFailed.info__
        val impl = Impl.ValidationFailed1.getInfo__()
        val name = "runtime_msg::messages.validation_failed/1"
        assertEquals(name, contract.typeRef.messageTypeString)
        // One contract info is reached by string, by parsed ref and by contract class; the impl
        // class is unknown to the contract map.
        assertSame(contract, map.contractRuntimeMap[name])
        assertSame(contract, map.contractRuntimeMap[ref(name)])
        assertSame(contract, map.contractRuntimeMap[Messages.ValidationFailed::class])
        assertNull(map.contractRuntimeMap[Impl.ValidationFailed1::class])
        assertSame(impl, map.implRuntimeMap[name])
        assertSame(impl, map.implRuntimeMap[ref(name)])
        assertSame(impl, map.implRuntimeMap[Impl.ValidationFailed1::class])
        // The impl map also resolves the contract class, returning the contract info.
        assertSame(contract, map.implRuntimeMap[Messages.ValidationFailed::class])
    }

    @Test
    fun newestSchemaVersionWinsAndAliasesResolve() {
        val v1 = ContractRuntimeSchema("shop", Version(1), listOf(sizeType()), listOf())
        // Version 1.1 of shop registers Size under the name dimension, and app depends on version
        // 1, so shop arrives both directly and through app.
        val v2 = ContractRuntimeSchema("shop", Version(1, 1), listOf(sizeType("dimension")), listOf())
        val app = ContractRuntimeSchema("app", Version(1), listOf(), listOf(v1))
        // Both array orders are tried to show the choice rests on version, not position.
        for (schemas in listOf(arrayOf<RuntimeSchema>(app, v2), arrayOf<RuntimeSchema>(v2, app))) {
            // The alias sends the old string shop::size/1 to dimension/1, which only v2 defines.
            val map = DomainMap(schemas, mapOf("shop::size/1" to "shop::dimension/1"))
            val dimension = v2.types[0]
            assertSame(dimension, map.contractRuntimeMap["shop::dimension/1"])
            assertSame(dimension, map.contractRuntimeMap["shop::size/1"])
            assertSame(dimension, map.contractRuntimeMap[Size::class])
            assertSame(dimension, map.implRuntimeMap["shop::size/1"])
            assertSame(dimension, map.implRuntimeMap[Size::class])
            // A NamedTypeRef to shop::size throws even though the same string resolves through the
            // alias.
            assertThrows<Exception> { map.contractRuntimeMap[NamedTypeRef("shop", "size")] }
        }
    }

    @Test
    fun unknownNamedRefsThrow() {
        val map = DomainMap(arrayOf(ContractRuntimeSchema("shop", Version(1), listOf(sizeType()), listOf())))
        // Named refs report a missing domain and a missing type with distinct messages.
        assertEquals("domain 'app' is not registered", assertThrows<Exception> { map.contractRuntimeMap[NamedTypeRef("app", "x")] }.message)
        assertEquals("typeref 'color/1' was not found in domain 'shop'",
            assertThrows<Exception> { map.contractRuntimeMap[NamedTypeRef("shop", "color")] }.message)
        // The same missing type looked up as a string gives null instead of throwing.
        assertNull(map.contractRuntimeMap["shop::color/1"])
        // The impl map leaves contract-only schemas to its fallback, which named refs never consult.
        assertEquals("domain 'shop' is not registered", assertThrows<Exception> { map.implRuntimeMap[NamedTypeRef("shop", "size")] }.message)
    }
}
