package com.renrilin.pop.example

import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.api.AutoDispatcher
import com.renrilin.pop.api.Message
import com.renrilin.pop.api.NoOpApiPermissionAuthorizer
import com.renrilin.pop.events.AggregateRepoServices
import com.renrilin.pop.events.SimpleStreamKey
import com.renrilin.pop.events.StreamKey
import com.renrilin.pop.events.Subscription
import com.renrilin.pop.example.CartEvents.CartEvent
import com.renrilin.pop.example.CartEventsImpl.CartEvent1
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.stubs.InMemoryEventStore
import com.renrilin.pop.schema.DomainMap
import com.renrilin.pop.transport.httprpc.HttpRpcDispatcher
import com.google.common.collect.ImmutableMap
import kotlin.reflect.KClass

/**
 * The caller's part, end to end: the shop served by Jetty on 127.0.0.1, each add_item recorded
 * through the cart repo on the in-memory event store, and a subscription counting the items.
 */
fun main() {
	val domainMap = DomainMap(arrayOf(shopImplRuntimeSchema, cartImplRuntimeSchema))
	val store = InMemoryEventStore(domainMap)
	val carts = CartRepoFactory(AggregateRepoServices(store, store, domainMap)).carts

	val dispatcher = object : AutoDispatcher<Message>(NoOpApiPermissionAuthorizer) {
		override fun getDispatchers() = ImmutableMap.of<KClass<out Message>, (Message, AutoDispatcher<Message>) -> Res<Any>>(
			Shop.AddItem::class, { message, _ ->
				message as Shop.AddItem
				// A cart id that can't name a stream is refused with a bulletin.
				val key = runCatching { StreamKey.from("/cart:${message.cartId}", CartEvent::class) }
					.getOrElse { return@of Failure(Messages.ValidationFailed(it.message ?: "", "cart_id")) }
				val tx = carts.beginTransactionFor(key, CartEvent1::class)
				tx.addItem(message.itemName)
				carts.commit(tx).map { Shop.AddItemResponse(message.cartId, tx.items.size) }
			}
		)
	}

	ShopServer(dispatcher).use { server ->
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
