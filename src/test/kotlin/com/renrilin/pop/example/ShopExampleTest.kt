/*
 * Runs the example program's main with standard output captured, then checks its non-empty lines:
 * two adds to cart 7, one add refused for an illegal cart id, and the final item counts.
 */
package com.renrilin.pop.example

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ShopExampleTest {
    @Test
    fun exampleAnswersEachMessageAndCountsTheRecordedItems() {
        val out = ByteArrayOutputStream()
        val saved = System.out
        System.setOut(PrintStream(out, true))
        // finally puts the saved System.out back even when main throws.
        try { main() } finally { System.setOut(saved) }
        assertEquals(listOf(
            "add apple to cart 7 -> Success(value=cart 7 holds 1 items)",
            "add pear to cart 7 -> Success(value=cart 7 holds 2 items)",
            "add plum to cart my cart -> Failure(error=the value passed for 'cart_id' was invalid: 'my cart' is not a legal stream ID)",
            "items per cart: {7=2}"
        ), out.toString().lines().filter { it.isNotEmpty() })
    }
}
