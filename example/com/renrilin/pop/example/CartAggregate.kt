package com.renrilin.pop.example

import com.renrilin.pop.events.AggregateRepo
import com.renrilin.pop.events.AggregateRepoFactory
import com.renrilin.pop.events.AggregateRepoServices
import com.renrilin.pop.events.AggregateStreamSnapshot
import com.renrilin.pop.events.BasicTxBuilder
import com.renrilin.pop.events.DefaultAggregateLoader
import com.renrilin.pop.events.StreamName
import com.renrilin.pop.events.StreamPattern
import com.renrilin.pop.events.TxInitData
import com.renrilin.pop.example.CartEvents.CartEvent
import com.renrilin.pop.example.CartEventsImpl.CartEvent1
import com.renrilin.pop.example.CartEventsImpl.ItemAdded1
import kotlin.reflect.KClass

data class CartState(val items: List<String>)

/**
 * A transaction on one cart: its state replays the cart's events, and addItem emits ItemAdded.
 */
class CartTx(initData: TxInitData<CartEvent1>) :
        BasicTxBuilder<CartEvent, CartEvent1, CartState, CartState>(initData, CartEvent::class) {

    // The first event gets no cart (null).
    override val dispatchers = mapOf<KClass<*>, (Any, CartState) -> CartState>(
            ItemAdded1::class to { event, cart: CartState? ->
                CartState(cart?.items.orEmpty() + (event as ItemAdded1).item) }
    )

    init { init() }

    val items: List<String> get() = state?.items.orEmpty()

    fun addItem(item: String) = emit(CartEvents.ItemAdded(item))

    override fun getPublicState(internalState: CartState) = internalState

    // Nothing stores a cart snapshot.
    override fun projectStateOnToSnapshot(snapshot: AggregateStreamSnapshot) {}
}

/**
 * Makes the cart repo; every cart it opens lies in rootStream and inside permissionPattern when
 * they are given.
 */
class CartRepoFactory(
        services: AggregateRepoServices,
        rootStream: StreamName? = null,
        permissionPattern: StreamPattern? = null
) : AggregateRepoFactory(services, rootStream, permissionPattern) {

    val carts: AggregateRepo<CartEvent, CartEvent1, CartTx> = makeRepo(::CartTx, DefaultAggregateLoader())
}
