/*
 * Carries only the store's maximum position from a store info read.
 */
package com.renrilin.pop.events

data class ReadStoreInfoResponse(
        val maxPosition: Long
)
