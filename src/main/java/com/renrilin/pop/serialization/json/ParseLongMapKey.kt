/*
 * Parses a map key exactly as a Long; fractions or overflow throw.
 */
package com.renrilin.pop.serialization.json

private class ParseLongMapKey(val element: String) : () -> Long {
    override fun invoke(): Long {
        return element.toBigDecimal().longValueExact()
    }
}
