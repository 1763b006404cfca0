/*
 * Applies each stored event to a projection, for the streams its keys name.
 */
package com.renrilin.pop.events

interface StreamHandler<PROJECTION : Projection, EVENT : DomainEventData> {
    val streamKeys: Set<SimpleStreamKey<EVENT>>

    fun apply(storedEvent: StoredEvent, state: PROJECTION)
}
