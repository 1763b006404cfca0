/*
 * Typed read result holding keyed events and an optional snapshot, which is null by default.
 */
package com.renrilin.pop.events

data class ReadStreamResponse<EVENT: DomainEventData>(
        val events: List<KeyedStoredEvent<EVENT>>,
        val snapshot: AggregateStreamSnapshot? = null
)
