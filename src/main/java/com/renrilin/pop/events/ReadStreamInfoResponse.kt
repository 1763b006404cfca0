/*
 * Sealed base for stream info results, each giving a stream name and last write instant.
 */
package com.renrilin.pop.events

import java.time.Instant

sealed class ReadStreamInfoResponse(
        open val streamName: StreamName,
        open val lastWrite: Instant
)
