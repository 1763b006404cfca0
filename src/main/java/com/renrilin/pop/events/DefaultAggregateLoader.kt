/*
 * Loads an aggregate's events for a transaction. It pages through the reader from a starting
 * version, using the latest snapshot, and packs the events with the domain map into TxInitData.
 */
package com.renrilin.pop.events

import com.renrilin.pop.Failure
import com.renrilin.pop.Success
import com.renrilin.pop.bulletin.BulletinException
import kotlin.reflect.full.cast

open class DefaultAggregateLoader : AggregateLoader {

    override fun <EVENT : AggregateEventData> load(
            streamKey: StreamKey<EVENT>,
            services: AggregateRepoServices
    ) = loadFromEventStore(streamKey, services)

    protected fun <EVENT : AggregateEventData> loadFromEventStore(
            streamKey: StreamKey<EVENT>,
            services: AggregateRepoServices,
            startingVersion: Int = 0
    ): TxInitData<EVENT> {
        val allEvents = mutableListOf<EVENT>()
        // This is the version to read from, and each page moves it to the stream version of that
        // page's last event.
        var lastVersion: Int = startingVersion
        // Reads pages of up to 1000 until an empty page returns, so 2500 events take four reads.
        while (true) {
            // A failed read is rethrown as a BulletinException carrying the reader's error.
            val response = when (val res = services.reader.readAggregateStreamUsingLatestSnapshot(
                    streamKey, lastVersion, 1000)) {
                is Success -> res.value
                is Failure -> throw BulletinException(res.error)
            }

            if (response.events.isEmpty()) break
            // Each event's data is cast to the key's event class, so an event of another type
            // throws.
            allEvents.addAll(response.events.map { streamKey.eventClass.cast(it.data) })
            lastVersion = response.events.last().context.aggregateContext?.streamVersion ?:
                    throw Exception("No aggregate context was available when loading events " +
                            "for aggregate stream")
        }
        return TxInitData(streamKey, allEvents, services.domainMap)
    }

}
