/*
 * Pairs submitted aggregate event data and metadata with an optional event ID.
 */
package com.renrilin.pop.events

import com.renrilin.pop.DomainObject

data class SubmittedAggregateEvent<out EVENT : AggregateEventData>(
        override val data: EVENT,
        override val metadata: List<DomainObject>,
        val eventId: String?
) : SubmittedEvent<EVENT>(data, metadata)
