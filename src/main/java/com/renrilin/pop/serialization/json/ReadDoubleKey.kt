/*
 * Reads a map key as a Double; malformed text throws NumberFormatException.
 */
package com.renrilin.pop.serialization.json

private class ReadDoubleKey(val element: String) : () -> Double {
    override fun invoke(): Double {
        return element.toDouble()
    }
}
