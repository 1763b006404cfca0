/*
 * Marker for status-stream events, narrowing DomainEventData without adding members.
 */
package com.renrilin.pop.events

interface StatusEventData : DomainEventData
