package com.renrilin.pop.events

import com.renrilin.pop.Res

/**
 * Writes to an event store; the store itself is a server outside this library.
 */
interface EventStoreWriter {
    /**
     * Appends only when sourceVersion is the stream's current version.
     */
    fun <EVENT : AggregateEventData> writeAggregateStream(
        streamKey: StreamKey<EVENT>,
        sourceVersion: Int,
        events: List<SubmittedAggregateEvent<EVENT>>
    ): Res<WriteAggregateStreamResponse>

    fun <EVENT : StatusEventData> writeStatusStream(
        streamKey: StreamKey<EVENT>,
        events: List<SubmittedStatusEvent<EVENT>>
    ): Res<WriteStatusStreamResponse>
}
