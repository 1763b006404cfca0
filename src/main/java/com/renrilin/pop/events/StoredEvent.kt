/*
 * Sealed base for stored events, each exposing its payload and context.
 */
package com.renrilin.pop.events

sealed class StoredEvent {
    abstract val data : DomainEventData
    abstract val context : EventContext
}
