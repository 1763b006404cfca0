/*
 * Marker for events on aggregate streams, narrowing DomainEventData without adding members.
 */
package com.renrilin.pop.events

interface AggregateEventData : DomainEventData
