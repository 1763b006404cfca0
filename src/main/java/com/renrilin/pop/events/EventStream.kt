/*
 * Base for typed event streams; getIdFrom reads a type's ID from the event's stream name and
 * throws if there is none.
 */
package com.renrilin.pop.events

import kotlin.reflect.KClass

abstract class EventStream<EVENT : DomainEventData>(protected val eventClass: KClass<EVENT>) {

    protected fun getIdFrom(context: EventContext, type: String) =
            context.stream.getIdFor(type)
                    ?: throw IllegalArgumentException("'$type' does not have an ID")

}
