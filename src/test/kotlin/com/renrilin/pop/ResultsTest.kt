/*
 * Exercises the two result types through their public operations: Res, with Success and Failure
 * carrying a bulletin, and Out, with Yes and No carrying any error type. Results are chained with
 * bind and map, fall back with or, orNull and valueOrThrow, and combine with plus and collect.
 * Together the tests show that a failure short-circuits later steps. They also show that two or
 * more failures are wrapped in one AggregateBulletin in list order, while a single one is kept as
 * it is.
 */
package com.renrilin.pop

import com.renrilin.pop.runtime_msg.contract.Messages
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ResultsTest {
    private val missing = Messages.ValidationFailed("value is missing", "reason")
    private val timeout = Messages.TransportError("timeout")

    /**
     * Succeeds with n / 2 for even n and fails with a ValidationFailed named n for odd n, so a
     * chain stops at the first odd value.
     */
    private fun half(n: Int): Res<Int> = if (n % 2 == 0) Success(n / 2) else Failure(Messages.ValidationFailed("odd", "n"))

    @Test
    fun resultsChainAndGatherFailures() {
        // 12 halves to 6, the map halves 6 to 3 and or keeps that 3, falling back to -1 only on
        // failure, and the last map turns it into "3".
        assertEquals(Success("3"), Success(12).bind(::half).map { half(it).or { -1 } }.map { it.toString() })
        // 6 halves to 3, and halving 3 fails with "odd", which is the error the Failure keeps.
        val failed: Res<Int> = Success(6).bind(::half).bind(::half)
        assertEquals(Messages.ValidationFailed("odd", "n"), (failed as Failure).error)
        // map never runs its block on a Failure, so or supplies the fallback 0.
        assertEquals(0, failed.map { it + 1 }.or { 0 })

        val gathered = listOf(Success(1), Failure<Int>(missing), Success(3), Failure(timeout)).collect()
        val aggregate = (gathered as Failure).error as Messages.AggregateBulletin
        assertEquals(listOf(missing, timeout), aggregate.details)
    }

    @Test
    fun valueOrThrowKeepsOnlyItsMessage() {
        assertEquals(4, Success(4).valueOrThrow("unused"))
        // The thrown message is the text given to valueOrThrow alone, with nothing taken from the
        // failure's bulletin.
        val e = assertThrows<Exception> { Failure<Int>(missing).valueOrThrow("no value") }
        assertEquals("no value", e.message)
    }

    @Test
    fun plusKeepsTheFailuresLeftFirst() {
        // One failure on either side decides the sum; two successes give the right-hand value.
        assertEquals(Failure<Int>(timeout), Success(1) + Failure(timeout))
        assertEquals(Success(2), Success(1) + Success(2))
        assertEquals(Failure<Int>(missing), Failure<Int>(missing) + Success(2))

        // Two failures combine into an AggregateBulletin with the left one first.
        val both = (Failure<Int>(missing) + Failure(timeout)) as Failure
        assertEquals(listOf(missing, timeout), (both.error as Messages.AggregateBulletin).details)
    }

    @Test
    fun collectWrapsOnlyTwoOrMoreFailures() {
        assertEquals(Success(listOf(1, 2)), listOf(Success(1), Success(2)).collect())
        // An empty list collects to a success holding an empty list.
        assertEquals(Success(emptyList<Int>()), emptyList<Res<Int>>().collect())
        // A lone failure comes back as the very same bulletin instance, not wrapped in an
        // AggregateBulletin.
        assertSame(timeout, (listOf(Success(1), Failure<Int>(timeout)).collect() as Failure).error)
    }

    @Test
    fun outsChainAndGatherMessages() {
        fun parse(s: String): Out<Int, String> = s.toIntOrNull()?.let { Yes<Int, String>(it) } ?: No("'$s' is no number")

        // bind's block gets the value as this, so 4 becomes 8 before map turns it into text.
        assertEquals(Yes<String, String>("8"), parse("4").bind { parse("${this * 2}") }.map { it.toString() })
        assertEquals(No<String, String>("'x' is no number"), parse("x").map { it.toString() })
        assertEquals(No<Int, String>("'y' is no number"), parse("1").bind { parse("y") })
        // The or block reads the failure's message, here 16 characters long.
        assertEquals("'z' is no number".length, parse("z").or { message.length })
        assertEquals(5, parse("5").or { 0 })
        // orNull gives null in place of a failure.
        assertNull(parse("q").orNull())

        // The block of collect builds one error from all the failed messages and runs only when
        // some element failed.
        assertEquals(Yes<List<Int>, String>(listOf(1, 2)), listOf(parse("1"), parse("2")).collect { error("not called") })
        // "a" and "b" fail and "1" is skipped, so their two messages are joined in list order.
        assertEquals(No<List<Int>, String>("'a' is no number; 'b' is no number"),
            listOf(parse("a"), parse("1"), parse("b")).collect { joinToString("; ") })
    }
}
