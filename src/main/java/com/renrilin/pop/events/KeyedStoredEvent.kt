/*
 * A stored event whose data and context are both typed by one event class.
 */
package com.renrilin.pop.events

data class KeyedStoredEvent<EVENT : DomainEventData>(
        override val data: EVENT,
    override val context: KeyedEventContext<EVENT>
) : StoredEvent()
