/*
 * Reads a map key exactly as a Long: "1e3" gives 1000.
 */
package com.renrilin.pop.serialization.json

private class ReadLongKey(val element: String) : () -> Long {
    override fun invoke(): Long {
        return element.toBigDecimal().longValueExact()
    }
}
