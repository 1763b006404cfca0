/*
 * Reads a map key exactly as an Int: "2.0" gives 2, "2.5" throws.
 */
package com.renrilin.pop.serialization.json

private class ReadIntKey(val element: String) : () -> Int {
    override fun invoke(): Int {
        return element.toBigDecimal().intValueExact()
    }
}
