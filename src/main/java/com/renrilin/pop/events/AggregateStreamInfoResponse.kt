/*
 * Stream info response for an aggregate stream that also carries an integer version.
 */
package com.renrilin.pop.events

import java.time.Instant

data class AggregateStreamInfoResponse(
    override val streamName: StreamName,
    override val lastWrite: Instant,
    val version: Int
) : ReadStreamInfoResponse(streamName, lastWrite)
