/*
 * Converts a map key string to an Instant through Json17Converter's toPopTimestamp extension.
 */
package com.renrilin.pop.serialization.json

import java.time.Instant

private class ReadTimestampKey(val element: String) : () -> Instant {
    override fun invoke(): Instant {
        return with(Json17Converter) { element.toPopTimestamp() }
    }
}
