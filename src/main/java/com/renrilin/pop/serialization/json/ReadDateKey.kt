/*
 * Converts a map key string to a Date through Json17Converter's toPopDate extension.
 */
package com.renrilin.pop.serialization.json

import java.util.Date

private class ReadDateKey(val element: String) : () -> Date {
    override fun invoke(): Date {
        return with(Json17Converter) { element.toPopDate() }
    }
}
