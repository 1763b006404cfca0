package com.renrilin.pop.events

// Context about an aggregate event
data class AggregateEventContext(
	val streamVersion: Int,
	val eventId: String?
)
