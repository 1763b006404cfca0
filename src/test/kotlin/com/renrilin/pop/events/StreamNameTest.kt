/*
 * Covers the stream path model, in which paths are made of type:id parts. Paths are parsed into
 * StreamName, SimpleStreamPattern and broader patterns, tested for containment with in, joined
 * with plus, and refused when malformed. StreamPattern.from returns the narrowest type the text
 * allows, which the type checks below rely on.
 */
package com.renrilin.pop.events

import com.renrilin.pop.example.CartEvents.CartEvent
import com.renrilin.pop.example.CartEventsImpl.CartEvent1
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class StreamNameTest {
    private fun pattern(path: String) = StreamPattern.from(path)

    @Test
    fun pathsParseIntoPartsAndKinds() {
        val name = StreamName.from("/shop:1/cart:9")
        assertEquals(listOf(StreamNamePart("shop", "1"), StreamNamePart("cart", "9")), name.parts)
        // A leading slash makes the name absolute.
        assertTrue(name.absolute)
        // The type name is the last part's type.
        assertEquals("cart", name.streamTypeName)
        assertEquals("1", name.getIdFor("shop"))
        assertNull(name.getIdFor("user"))
        assertEquals("/shop:1/cart:9", name.toSymbolicString())
        // A . segment is dropped, and a relative name prints without a leading slash.
        assertEquals("shop:1/cart", StreamName.from("shop:1/./cart").toSymbolicString())

        // A path with only concrete ids parses as a StreamName; a * id gives a SimpleStreamPattern
        // that is not a StreamName; ** gives neither.
        assertTrue(pattern("/shop:1/cart:9") is StreamName)
        assertTrue(pattern("/shop:1/cart:*").let { it is SimpleStreamPattern && it !is StreamName })
        assertFalse(pattern("/shop:1/**") is SimpleStreamPattern)
        // A key with a wildcard id is a SimpleStreamKey but not a StreamKey.
        assertFalse(SimpleStreamKey.from("/shop:1/cart:*", CartEvent::class) is StreamKey)
        // keys that differ only in event class are equal, so they hash alike
        val keys = listOf(CartEvent::class, CartEvent1::class).map { SimpleStreamKey.from("/shop:1/cart:*", it) }
        assertEquals(keys[0], keys[1])
        assertEquals(1, keys.toHashSet().size)
    }

    @Test
    fun patternsContainTheStreamsTheyDescribe() {
        // Every path in yes must lie in the pattern, and every path in no must not.
        fun contains(pattern: String, vararg yes: String, no: List<String>) {
            yes.forEach { assertTrue(pattern(it) in pattern(pattern), "$pattern should contain $it") }
            no.forEach { assertFalse(pattern(it) in pattern(pattern), "$pattern should not contain $it") }
        }
        // A plain name holds only itself: not a sibling, its parent, a child, or the same path
        // without the shop id.
        contains("/shop:1/cart:9", "/shop:1/cart:9", no = listOf("/shop:1/cart:8", "/shop:1", "/shop:1/cart:9/line:1", "/shop/cart:9"))
        // The . segment is ignored, and cart:* needs some id, so an id-less cart does not match.
        contains("/shop:1/./cart:*", "/shop:1/cart:9", no = listOf("/shop:1/cart", "/shop:2/cart:9"))
        // A part without an id matches only a part without an id.
        contains("/shop/cart", "/shop/cart", no = listOf("/shop:1/cart"))
        // ** needs at least one further part, so the base /shop:1 is left out.
        contains("/shop:1/**", "/shop:1/cart:9", "/shop:1/cart:9/line:2", no = listOf("/shop:1", "/shop:2/cart:9"))
        // ++ also takes the base itself.
        contains("/shop:1/++", "/shop:1", "/shop:1/cart:9", no = listOf("/shop:2"))
    }

    @Test
    fun plusAppendsRelativeChildrenAndTakesAbsoluteOnes() {
        val shop = StreamName.from("/shop:1")
        // The relative key is appended to the name and keeps its event class.
        val key = shop + StreamKey.from("cart:9", CartEvent::class)
        assertEquals("/shop:1/cart:9", key.toSymbolicString())
        assertEquals(CartEvent::class, key.eventClass)
        // An absolute right-hand side replaces the left one.
        assertEquals("/cart:9", (shop + StreamKey.from("/cart:9", CartEvent::class)).toSymbolicString())
        // Two relative names join into a relative name.
        assertEquals("shop:1/cart:9", StreamName.from("shop:1").plus(StreamName.from("cart:9")).toSymbolicString())

        // Joining two simple patterns still gives a simple pattern.
        val anyShopCart = pattern("/shop:*") + pattern("cart:9")
        assertTrue(anyShopCart is SimpleStreamPattern)
        assertEquals("/shop:*/cart:9", anyShopCart.toSymbolicString())
        // Adding ** to a name gives a pattern that takes everything below it.
        assertEquals("/shop:1/**", (shop + pattern("**")).toSymbolicString())
    }

    @Test
    fun malformedNamesAreRefused() {
        // Each case throws IllegalArgumentException: an upper-case type, a stray character, a
        // second colon, an empty segment, ** with an id, a wildcard in a StreamName or StreamKey,
        // ** in a SimpleStreamKey, and ++ in a SimpleStreamPattern.
        listOf(
            { StreamName.from("/Shop:1") },
            { StreamName.from("/shop:1!") },
            { StreamName.from("/shop:1:2") },
            { StreamName.from("/shop//cart") },
            { StreamName.from("/**:1") },
            { StreamName.from("/shop:*") },
            { StreamKey.from("/shop:*", CartEvent::class) },
            { SimpleStreamKey.from("/shop:1/**", CartEvent::class) },
            { SimpleStreamPattern.from("/shop:1/++") },
        ).forEach { assertThrows<IllegalArgumentException> { it() } }
    }
}
