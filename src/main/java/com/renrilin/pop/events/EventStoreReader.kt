package com.renrilin.pop.events

import com.renrilin.pop.Res

/**
 * Reads from an event store; the store itself is a server outside this library.
 */
interface EventStoreReader {
    fun readStoreInfo(): Res<ReadStoreInfoResponse>

    /**
     * Reads the events after fromPosition whose stream any of streams matches. reserved is given
     * no meaning by any caller, which passes it empty.
     */
    fun readStore(
        streams: List<SimpleStreamKey<*>>,
        fromPosition: Long,
        direction: ReadDirection,
        maxCount: Int,
        reserved: List<Any>
    ): Res<ReadStoreResponse>

    fun <EVENT : AggregateEventData> readAggregateStreamUsingLatestSnapshot(
        streamKey: StreamKey<EVENT>,
        fromVersion: Int,
        maxCount: Int
    ): Res<ReadStreamResponse<EVENT>>
}
