/*
 * Bundles the event store reader, the writer and the domain map with per-event hooks for event ids
 * and metadata. The repository calls these hooks once for each event it submits.
 */
package com.renrilin.pop.events

import com.renrilin.pop.DomainObject
import com.renrilin.pop.schema.DomainMap
import java.util.UUID

class AggregateRepoServices(
	val reader: EventStoreReader,
	val writer: EventStoreWriter,
	val domainMap: DomainMap,

	private val eventIdFactory:
		AggregateEventData.() -> String = ::defaultIdFactory,

	private val metadataFactory:
		AggregateEventData.() -> List<DomainObject> = ::defaultMetadataFactory
) {
	fun getEventId(eventData: AggregateEventData) = eventIdFactory(eventData)
	fun getActorContext(eventData: AggregateEventData) = metadataFactory(eventData)

	companion object {
		// Default ids are random UUIDs in lowercase, and the default metadata is an empty list.
		fun defaultIdFactory(eventData: AggregateEventData) = UUID.randomUUID().toString().lowercase()
		fun defaultMetadataFactory(eventData: AggregateEventData) = emptyList<DomainObject>()
	}
}
