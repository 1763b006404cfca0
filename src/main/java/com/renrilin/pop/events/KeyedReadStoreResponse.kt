/*
 * Pairs keyed events read from the store with the highest position examined.
 */
package com.renrilin.pop.events

data class KeyedReadStoreResponse<EVENT: DomainEventData>(
        val events: List<KeyedStoredEvent<EVENT>>,
        val maxPositionExamined: Long
)
