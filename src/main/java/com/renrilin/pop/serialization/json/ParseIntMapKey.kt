/*
 * Parses a map key exactly as an Int; fractions or overflow throw.
 */
package com.renrilin.pop.serialization.json

private class ParseIntMapKey(val element: String) : () -> Int {
    override fun invoke(): Int {
        return element.toBigDecimal().intValueExact()
    }
}
