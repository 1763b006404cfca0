/*
 * Write result carrying only the resulting position, with no version field.
 */
package com.renrilin.pop.events

data class WriteStatusStreamResponse(
    override val resultingPosition: Long
) : WriteStoreResponse()
