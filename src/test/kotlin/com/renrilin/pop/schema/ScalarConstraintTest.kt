/*
 * Runs each scalar constraint against a fresh RuntimeObjectCtorStatus and reads the reason back.
 * The failure helper gives null when the status is not failed, and passes turns a batch of values
 * into pass or fail booleans.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.RuntimeObjectCtorStatus
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ScalarConstraintTest {
    private fun <T> failure(constraint: ScalarConstraint<T>, value: T): String? =
        RuntimeObjectCtorStatus().also { constraint.validate(value, it) }.let { if (it.failed) it.failureMessage.reason else null }

    private fun <T> passes(constraint: ScalarConstraint<T>, vararg values: T) = values.map { failure(constraint, it) == null }

    @Test
    fun stringConstraints() {
        // The second IntervalBound argument marks the bound open: 1 closed, 3 open, printed as [1,
        // 3), so "abc" with length 3 fails.
        val length = HasLengthConstraint(Interval(IntervalBound(1, false), IntervalBound(3, true)))
        assertEquals("length is not in range [1, 3)", failure(length, ""))
        assertEquals(listOf(true, true, false), passes(length, "a", "ab", "abc"))

        // The regex must cover the whole value, so "1abc" fails although it contains "abc".
        val regex = MatchesRegexConstraint("[a-z]+")
        assertEquals("value does not match regex [a-z]+", failure(regex, "abc1"))
        assertEquals(listOf(true, false, false), passes(regex, "abc", "1abc", "ab c"))

        // Blank means whitespace only, tabs included; empty means zero length, so a single space
        // passes NotEmpty.
        assertEquals("value is blank", failure(NotBlankConstraint, " \t"))
        assertNull(failure(NotBlankConstraint, " a"))
        assertEquals("value is empty", failure(NotEmptyConstraint, ""))
        assertNull(failure(NotEmptyConstraint, " "))
    }

    @Test
    fun intervalsWithOpenAndClosedBounds() {
        // (0, 10] on longs: 0 is excluded and 10 included.
        val longs = InIntervalConstraint<Long>(Interval(IntervalBound(0, true), IntervalBound(10, false)))
        assertEquals("value is not in interval (0, 10]", failure(longs, 0L))
        assertEquals(listOf(false, true, true, false), passes(longs, 0L, 1L, 10L, 11L))

        // [-5, 5) on ints: -5 passes and 5 fails.
        val ints = InIntervalConstraint<Int>(Interval(IntervalBound(-5, false), IntervalBound(5, true)))
        assertEquals("value is not in interval [-5, 5)", failure(ints, 5))
        assertEquals(listOf(false, true, true, false), passes(ints, -6, -5, 4, 5))
    }
}
