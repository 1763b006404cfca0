/*
 * Event context whose stream is a typed StreamKey. aggregateContext is null unless given, and
 * equality compares all five fields.
 */
package com.renrilin.pop.events

import com.renrilin.pop.DomainObject
import java.time.Instant

data class KeyedEventContext<EVENT : DomainEventData>(
        override val stream: StreamKey<EVENT>,
        override val metadata: List<DomainObject>,
        override val position: Long,
        override val timestamp: Instant,
        override val aggregateContext: AggregateEventContext? = null
) : EventContext() {

}
