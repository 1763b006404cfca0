/*
 * Internal StoredEvent variant pairing domain event data with an unkeyed context.
 */
package com.renrilin.pop.events

internal data class UnkeyedStoredEvent(
    override val data: DomainEventData,
    override val context: UnkeyedEventContext
) : StoredEvent()
