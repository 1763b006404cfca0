/*
 * Builds typed stream keys from a path string or from already parsed parts. Both factories go
 * through buildKey and reject any result that is not a StreamKey, such as a pattern containing
 * '*', by throwing IllegalArgumentException.
 */
package com.renrilin.pop.events

import kotlin.reflect.KClass

@Suppress("FINITE_BOUNDED_RECURSIVE_TYPE_ALIAS")
/**
 * A stream name representing a single stream, typed by the class of the events it holds
 */
interface StreamKey<EVENT : DomainEventData> : StreamName, SimpleStreamKey<EVENT> {

    companion object {
        fun <EVENT : DomainEventData> from(path: String, eventClass: KClass<EVENT>): StreamKey<EVENT> {
            val (parts, absolute) = parse(path)
            // The safe cast returns null for any non-key result, so the caller gets
            // IllegalArgumentException rather than a ClassCastException.
            return buildKey(parts, absolute, eventClass) as? StreamKey<EVENT> ?: throw IllegalArgumentException("Cannot build a stream key from a stream pattern containing '*'")
        }

        fun <EVENT : DomainEventData> from(parts: List<StreamNamePart>, absolute: Boolean, eventClass: KClass<EVENT>): StreamKey<EVENT> {
            return buildKey(parts, absolute, eventClass) as? StreamKey<EVENT> ?: throw IllegalArgumentException("Cannot build a stream key from a stream pattern containing '*'")
        }
    }
}
