/*
 * Schema type for an event within an event stream. The stream is fetched through a supplier on
 * each access, and the message name puts the stream's name in front of the event name.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.Res
import com.renrilin.pop.events.DomainEventData
import com.renrilin.pop.events.EventStreamMap
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

/**
 * Describes the structure of an event that is available through an [EventStreamType].
 */
class EventType<EVENT : BASE_EVENT, BASE_EVENT : DomainEventData> internal constructor(
  private val getEventStream: () -> EventStreamMap<BASE_EVENT>,
  domainName: String,
  name: String,
  schema: Int,
  klass: KClass<EVENT>,
  creator: KFunction<Res<EVENT>>,
  isOpen: Boolean,
  properties: List<Property<EVENT, *>>
) : PropertyContainerType<EVENT>(domainName, name, schema, klass, creator, isOpen, null, properties) {
  val eventStream: EventStreamMap<BASE_EVENT>
    get() = getEventStream()

  /**
   * For a stream named s and an event e, this gives s.e.
   */
  override val messageName: String get() {
    return eventStream.name + "." + name
  }
}
