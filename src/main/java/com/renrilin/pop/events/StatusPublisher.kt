/*
 * Lets subclasses publish status events to one fixed stream through the writer, sending each event
 * with its metadata as a single-item batch.
 */
package com.renrilin.pop.events

import com.renrilin.pop.DomainObject
import com.renrilin.pop.Res

abstract class StatusPublisher<EVENT : StatusEventData> protected constructor(private val writer: EventStoreWriter, private val streamKey: StreamKey<EVENT>) {
    protected fun publishStatusEvent(event: EVENT, metadata: List<DomainObject> = emptyList()) : Res<WriteStoreResponse> {
        return writer.writeStatusStream(streamKey, listOf(SubmittedStatusEvent(event, metadata)))
    }
}
