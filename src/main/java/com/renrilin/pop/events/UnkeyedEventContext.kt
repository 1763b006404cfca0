package com.renrilin.pop.events

import com.renrilin.pop.DomainObject
import java.time.Instant

/**
 * Context object for values that we want to use the same structure for, but that aren't actually part of streams (such
 * as sync projection events)
 */
internal data class UnkeyedEventContext(
    override val stream: StreamName,
    override val metadata: List<DomainObject>,
    override val position: Long,
    override val timestamp: Instant,
    override val aggregateContext: AggregateEventContext? = null,
) : EventContext()
