package com.renrilin.pop.example

import com.renrilin.pop.api.NoOpApiPermissionAuthorizer
import com.renrilin.pop.events.SimpleStreamKey
import com.renrilin.pop.events.Subscription
import com.renrilin.pop.example.CartEventsImpl.CartEvent1
import com.renrilin.pop.stubs.InMemoryEventStore
import com.renrilin.pop.transport.httprpc.HttpRpcDispatcher

/**
 * The caller's part, end to end: the shop served by Jetty on 127.0.0.1, each add_item recorded
 * through the cart repo on the in-memory event store, and a subscription counting the items.
 */
fun main() {
	val store = InMemoryEventStore(shopDomainMap)

	ShopServer(ShopDispatcher(NoOpApiPermissionAuthorizer, store)).use { server ->
		ShopClient(HttpRpcDispatcher(server.root, shopDomainMap, { shopSend(it) })).use { client ->
			for (message in listOf(Shop.AddItem("7", "apple"), Shop.AddItem("7", "pear"), Shop.AddItem("my cart", "plum"))) {
				println("$message -> ${client.addItem(message)}")
			}
		}
	}

	val counts = CartItemCounts()
	Subscription(store, listOf(CartHandler(setOf(SimpleStreamKey.from("/cart:*", CartEvent1::class)))), counts)
		.drain { false }
	println("items per cart: ${counts.counts}")
}
