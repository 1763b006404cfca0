/*
 * Version parses SemVer text, filling missing parts with 0 and dropping a pre-release suffix, so
 * "2.5-rc1" becomes 2.5.0; toString prints all three parts. A bump resets the lower parts, and
 * sorting compares parts as numbers, so 1.10 sorts after 1.2.3.
 */
package com.renrilin.pop.schema

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class VersionTest {
    @Test
    fun parsesOrdersAndBumps() {
        assertEquals(Version(1, 2, 3), Version.from("1.2.3"))
        assertEquals(Version(2, 5, 0), Version.from("2.5-rc1"))
        assertEquals("2.0.0", Version.from("2").toString())

        val v = Version(1, 2, 3)
        assertEquals(listOf(Version(2), Version(1, 3), Version(1, 2, 4)), listOf(v.bumpMajor(), v.bumpMinor(), v.bumpPatch()))
        assertEquals(listOf(Version(0, 99, 99), Version(1, 2), v, Version(1, 10)),
            listOf(Version(1, 10), v, Version(0, 99, 99), Version(1, 2)).sorted())
    }

    @Test
    fun refusesBadVersions() {
        // A prefix, a fourth part and an overlong number share one message; a negative part throws
        // from the constructor itself.
        for (text in listOf("v1", "1.2.3.4", "1234567"))
            assertEquals("'$text' is not a valid SemVer", assertThrows<IllegalArgumentException> { Version.from(text) }.message)
        assertEquals("minor must not be negative: -1", assertThrows<IllegalArgumentException> { Version(1, -1) }.message)
    }
}
