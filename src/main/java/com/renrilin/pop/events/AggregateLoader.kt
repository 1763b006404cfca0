/*
 * Builds a transaction's initial data for one aggregate stream from the repo services.
 */
package com.renrilin.pop.events

interface AggregateLoader {
    fun <EVENT : AggregateEventData> load(streamKey: StreamKey<EVENT>, services: AggregateRepoServices): TxInitData<EVENT>
}
