package com.renrilin.pop.example

import com.renrilin.pop.events.DomainEventData
import com.renrilin.pop.events.EventContext
import com.renrilin.pop.events.InMemoryProjection
import com.renrilin.pop.events.SimpleStreamKey
import com.renrilin.pop.events.SingleStreamTypeHandler
import com.renrilin.pop.example.CartEventsImpl.ItemAdded1
import com.renrilin.pop.example.CartEventsImpl.StatusChanged1
import kotlin.reflect.KClass

/**
 * Item counts per cart id, and the last status the carts' service reported.
 */
open class CartItemCounts : InMemoryProjection() {
    val counts = mutableMapOf<String, Int>()
    var status: String? = null
}

/**
 * Applies cart events to CartItemCounts, for the cart or status streams its keys name.
 */
class CartHandler<EVENT : DomainEventData>(streamKeys: Set<SimpleStreamKey<EVENT>>) :
        SingleStreamTypeHandler<CartItemCounts, EVENT>(streamKeys) {

    override val dispatchers = mapOf<KClass<*>, (DomainEventData, EventContext, CartItemCounts) -> Unit>(
            ItemAdded1::class to { _, context, projection ->
                projection.counts.merge(context.stream.getIdFor("cart")!!, 1, Int::plus) },
            StatusChanged1::class to { event, _, projection ->
                projection.status = (event as StatusChanged1).status }
    )
}
