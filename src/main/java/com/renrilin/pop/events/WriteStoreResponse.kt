/*
 * Sealed base of store write results; each gives a resulting position.
 */
package com.renrilin.pop.events

sealed class WriteStoreResponse {
    abstract val resultingPosition: Long
}
