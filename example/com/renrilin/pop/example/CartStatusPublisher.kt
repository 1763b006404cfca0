/*
 * Publishes cart service statuses as contract StatusChanged events on one fixed status stream,
 * passing each to StatusPublisher's publishStatusEvent under the companion's STREAM key.
 */
package com.renrilin.pop.example

import com.renrilin.pop.events.EventStoreWriter
import com.renrilin.pop.events.StatusPublisher
import com.renrilin.pop.events.StreamKey
import com.renrilin.pop.example.CartEvents.CartStatusEvent

/**
 * Publishes the carts' service status on /cart-status.
 */
class CartStatusPublisher(writer: EventStoreWriter) : StatusPublisher<CartStatusEvent>(writer, STREAM) {

    fun publish(status: String) = publishStatusEvent(CartEvents.StatusChanged(status))

    companion object {
        val STREAM = StreamKey.from("/cart-status", CartStatusEvent::class)
    }
}
