/*
 * Wraps a deferred action and runs it unchanged on each invocation.
 */
package com.renrilin.pop.serialization.json

private class TryNumberFormatBlock(val numberFormatAction: () -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        return numberFormatAction()
    }
}
