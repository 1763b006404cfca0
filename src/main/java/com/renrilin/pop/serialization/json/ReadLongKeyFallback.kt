/*
 * Reads a map key as a Long through BigDecimal: "10.0" gives 10.
 */
package com.renrilin.pop.serialization.json

private class ReadLongKeyFallback(val element: String) : () -> Long {
    override fun invoke(): Long {
        return element.toBigDecimal().longValueExact()
    }
}
