/*
 * Untyped form of the keyed store read: stored events plus the highest position examined.
 */
package com.renrilin.pop.events

data class ReadStoreResponse(
        val events: List<StoredEvent>,
        val maxPositionExamined: Long
)
