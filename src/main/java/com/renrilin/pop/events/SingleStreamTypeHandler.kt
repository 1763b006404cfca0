package com.renrilin.pop.events

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "EqualsOrHashCode")
abstract class SingleStreamTypeHandler<PROJECTION: Projection, EVENT : DomainEventData>(override val streamKeys: Set<SimpleStreamKey<EVENT>>) : StreamHandler<PROJECTION, EVENT> {
    /**
     * implementors need to provide this mapping between domain event types and domain event projection functions
     */
    protected abstract val dispatchers: Map<KClass<*>, (DomainEventData, EventContext, PROJECTION) -> Unit>

    override fun apply(storedEvent: StoredEvent, state: PROJECTION) {
        // The lookup uses the exact runtime class, so a subclass of a mapped event type finds no
        // dispatcher.
        val dispatcher = dispatchers[storedEvent.data::class]

            if (dispatcher != null) {
                // The before and after hooks run only for recognized events, and they run around
                // the dispatcher.
                beforeApply(storedEvent.data, storedEvent.context, state)
                dispatcher(storedEvent.data, storedEvent.context, state)
                afterApply(storedEvent.data, storedEvent.context, state)
            } else {
                handleUnrecognizedEvent(storedEvent.data, storedEvent.context, state)
            }
    }
    
    protected open fun afterApply(eventData: DomainEventData, context: EventContext, state: PROJECTION) {
        // override to handle after events have been processed
    }

    protected open fun beforeApply(eventData: DomainEventData, context: EventContext, state: PROJECTION) {
        // override to handle before events are processed
    }

    /**
     * By default an unmapped event type is rejected. Override this to ignore such events instead.
     */
    protected open fun handleUnrecognizedEvent(eventData: DomainEventData, context: EventContext, state: PROJECTION) {
        // override to handle unrecognized events
        throw IllegalArgumentException("${this::class.simpleName} does not handle events of type ${eventData::class.simpleName}.")
    }
}
