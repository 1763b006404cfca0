/*
 * Binds a simple stream pattern to an event class. Both factories end in the same buildKey call;
 * the string one parses the path first.
 */
package com.renrilin.pop.events

import kotlin.reflect.KClass

interface SimpleStreamKey<EVENT: DomainEventData>: SimpleStreamPattern {
    val eventClass: KClass<EVENT>

    companion object {
        fun <EVENT : DomainEventData> from(path: String, eventClass: KClass<EVENT>): SimpleStreamKey<EVENT> {
            // parse yields the path parts and the absolute flag.
            val (parts, absolute) = parse(path)
            return buildKey(parts, absolute, eventClass)
        }

        fun <EVENT : DomainEventData> from(parts: List<StreamNamePart>, absolute: Boolean, eventClass: KClass<EVENT>): SimpleStreamKey<EVENT> {
            return buildKey(parts, absolute, eventClass)
        }
    }
}
