/*
 * Write result carrying the resulting position plus a resulting version number.
 */
package com.renrilin.pop.events

data class WriteAggregateStreamResponse(
    override val resultingPosition: Long,
    val resultingVersion: Int
) : WriteStoreResponse()
