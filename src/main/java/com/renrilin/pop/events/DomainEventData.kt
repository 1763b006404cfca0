package com.renrilin.pop.events

/**
 * Marker for the data of an event; event classes are DomainObjects that implement it.
 */
interface DomainEventData
