/*
 * Groups a stream key, events typed to that same key's event type, a domain map and an optional
 * snapshot.
 */
package com.renrilin.pop.events

import com.renrilin.pop.schema.DomainMap

class TxInitData<IMPL_EVENT: AggregateEventData>(
    val streamKey: StreamKey<IMPL_EVENT>,
    val events: List<IMPL_EVENT>,
    val domainMap: DomainMap,
    /** Optional snapshot object. */
    val snapshot: AggregateStreamSnapshot? = null,
)
