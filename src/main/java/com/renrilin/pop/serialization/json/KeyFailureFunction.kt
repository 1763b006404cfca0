/*
 * Reports an invalid map key for a named key type and never returns normally.
 */
package com.renrilin.pop.serialization.json

private class KeyFailureFunction(val element: String) : (String) -> Nothing {
    override fun invoke(keyType: String): Nothing {
        Json17Converter.reportUnexpected("map key '$element' to be a valid $keyType", null)
    }
}
