/*
 * Keeps the events of every stream in one list, in write order. A record's global position is its
 * index plus one, and a stream's version is counted from its records rather than stored. Both
 * write methods go through append, which turns the data into its impl form once. The reads filter
 * that list, and readStore also reports how far through it it looked.
 */
package com.renrilin.pop.stubs

import com.renrilin.pop.DomainObject
import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.Success
import com.renrilin.pop.events.AggregateEventContext
import com.renrilin.pop.events.AggregateEventData
import com.renrilin.pop.events.DomainEventData
import com.renrilin.pop.events.EventStoreReader
import com.renrilin.pop.events.EventStoreWriter
import com.renrilin.pop.events.KeyedEventContext
import com.renrilin.pop.events.KeyedStoredEvent
import com.renrilin.pop.events.ReadDirection
import com.renrilin.pop.events.ReadStoreInfoResponse
import com.renrilin.pop.events.ReadStoreResponse
import com.renrilin.pop.events.ReadStreamResponse
import com.renrilin.pop.events.SimpleStreamKey
import com.renrilin.pop.events.StatusEventData
import com.renrilin.pop.events.StreamKey
import com.renrilin.pop.events.SubmittedAggregateEvent
import com.renrilin.pop.events.SubmittedEvent
import com.renrilin.pop.events.SubmittedStatusEvent
import com.renrilin.pop.events.WriteAggregateStreamResponse
import com.renrilin.pop.events.WriteStatusStreamResponse
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.DirectConverter
import com.renrilin.pop.schema.DomainMap
import java.time.Instant

/**
 * Stands in for the event store server that EventStoreReader and EventStoreWriter talk to, which
 * can't be had here; it keeps the events in memory. Global positions count from 1, and a stream's
 * version is the number of its events. Events are kept in their impl form, the form a reader of
 * the server gets them back in.
 */
@Suppress("UNCHECKED_CAST")
class InMemoryEventStore(domainMap: DomainMap) : EventStoreReader, EventStoreWriter {

    private class Record(
        val stream: StreamKey<*>,
        val data: DomainEventData,
        val metadata: List<DomainObject>,
        val position: Long,
        val version: Int,
        val aggregateContext: AggregateEventContext?,
        val timestamp: Instant = Instant.now()
    )

    private val converter = DirectConverter(domainMap)
    private val records = mutableListOf<Record>()

    override fun readStoreInfo(): Res<ReadStoreInfoResponse> = Success(ReadStoreInfoResponse(records.size.toLong()))

    /**
     * Once maxCount events are found, the records past the last of them are not examined.
     */
    override fun readStore(
        streams: List<SimpleStreamKey<*>>,
        fromPosition: Long,
        direction: ReadDirection,
        maxCount: Int,
        reserved: List<Any>
    ): Res<ReadStoreResponse> {
        val found = records.filter { record -> record.position > fromPosition && streams.any { it.contains(record.stream) } }
            .take(maxCount)
        val maxPositionExamined = if (found.size < maxCount) records.size.toLong() else found.last().position
        return Success(ReadStoreResponse(found.map { stored(it, it.stream) }, maxPositionExamined))
    }

    override fun <EVENT : AggregateEventData> readAggregateStreamUsingLatestSnapshot(
        streamKey: StreamKey<EVENT>,
        fromVersion: Int,
        maxCount: Int
    ): Res<ReadStreamResponse<EVENT>> = Success(ReadStreamResponse(
        records.filter { it.stream == streamKey && it.version > fromVersion }.take(maxCount)
            .map { stored(it, streamKey) as KeyedStoredEvent<EVENT> }
    ))

    override fun <EVENT : AggregateEventData> writeAggregateStream(
        streamKey: StreamKey<EVENT>,
        sourceVersion: Int,
        events: List<SubmittedAggregateEvent<EVENT>>
    ): Res<WriteAggregateStreamResponse> {
        if (sourceVersion != versionOf(streamKey)) {
            return Failure(Messages.EventStoreWriteFailure("'$streamKey' is at version ${versionOf(streamKey)}, not $sourceVersion"))
        }
        events.forEach { append(streamKey, it) }
        return Success(WriteAggregateStreamResponse(records.size.toLong(), versionOf(streamKey)))
    }

    override fun <EVENT : StatusEventData> writeStatusStream(
        streamKey: StreamKey<EVENT>,
        events: List<SubmittedStatusEvent<EVENT>>
    ): Res<WriteStatusStreamResponse> {
        events.forEach { append(streamKey, it) }
        return Success(WriteStatusStreamResponse(records.size.toLong()))
    }

    private fun versionOf(stream: StreamKey<*>) = records.count { it.stream == stream }

    private fun append(stream: StreamKey<*>, event: SubmittedEvent<*>) {
        val version = versionOf(stream) + 1
        records += Record(
            stream,
            converter.convertToImpl(event.data as DomainObject) as DomainEventData,
            event.metadata,
            records.size + 1L,
            version,
            (event as? SubmittedAggregateEvent<*>)?.let { AggregateEventContext(version, it.eventId) }
        )
    }

    private fun stored(record: Record, stream: StreamKey<*>) = KeyedStoredEvent(
        record.data,
        KeyedEventContext(stream as StreamKey<DomainEventData>, record.metadata, record.position, record.timestamp, record.aggregateContext)
    )
}
