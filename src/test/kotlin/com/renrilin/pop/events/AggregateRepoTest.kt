/*
 * Exercises the cart repository built from CartRepoFactory over an InMemoryEventStore, with the
 * same store passed as both of the first two AggregateRepoServices arguments. One DomainMap built
 * from the cart implementation schema is shared by the store and the services. Transactions begin
 * by creating or loading a stream and collect events whose effect shows at once in their state.
 * They are written by commit. The tests pin down how positions and versions grow, how a stale
 * builder fails, how a scope and a permission pattern limit keys, when a requested snapshot is
 * projected and what an empty commit answers.
 */
package com.renrilin.pop.events

import com.renrilin.pop.Failure
import com.renrilin.pop.Success
import com.renrilin.pop.example.CartEvents.CartEvent
import com.renrilin.pop.example.CartEventsImpl.CartEvent1
import com.renrilin.pop.example.CartRepoFactory
import com.renrilin.pop.example.CartState
import com.renrilin.pop.example.cartImplRuntimeSchema
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.DomainMap
import com.renrilin.pop.stubs.InMemoryEventStore
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.reflect.KClass

class AggregateRepoTest {
    private val domainMap = DomainMap(arrayOf(cartImplRuntimeSchema))
    private val store = InMemoryEventStore(domainMap)
    private val services = AggregateRepoServices(store, store, domainMap)
    private val carts = CartRepoFactory(services).carts

    /**
     * Keys carry the contract CartEvent class; each transaction separately names CartEvent1 as its
     * implementation class.
     */
    private fun key(path: String) = StreamKey.from(path, CartEvent::class)

    /**
     * Refusals for keys outside a permission pattern are recognised by their Cannot access
     * message.
     */
    private fun assertRefused(block: () -> Unit) =
        assertTrue(assertThrows<Exception>(block).message!!.startsWith("Cannot access"))

    @Test
    fun createdCartIsWrittenThenLoadedBack() {
        val created = carts.beginCreateTransactionFor(key("/cart:9"), CartEvent1::class)
        created.addItem("apple")
        created.addItem("pear")
        // Added items show in the builder's state before anything is written.
        assertEquals(listOf("apple", "pear"), created.items)
        // Two events in an empty store leave both position and stream version at 2.
        assertEquals(Success(WriteAggregateStreamResponse(resultingPosition = 2, resultingVersion = 2)), carts.commit(created))

        val loaded = carts.beginTransactionFor(key("/cart:9"), CartEvent1::class)
        assertEquals(listOf("apple", "pear"), loaded.items)
        loaded.addItem("plum")
        // The loaded builder appends a third event, so both numbers move to 3.
        assertEquals(Success(WriteAggregateStreamResponse(3, 3)), carts.commit(loaded))
        assertEquals(listOf("apple", "pear", "plum"), carts.beginTransactionFor(key("/cart:9"), CartEvent1::class).items)
    }

    @Test
    fun loadReadsEveryPage() {
        // 1001 events in one stream, all of which the load must return in order.
        val items = (1..1001).map { "item$it" }
        val created = carts.beginCreateTransactionFor(key("/cart:9"), CartEvent1::class)
        items.forEach(created::addItem)
        carts.commit(created)
        assertEquals(items, carts.beginTransactionFor(key("/cart:9"), CartEvent1::class).items)
    }

    @Test
    fun builderWhoseStreamMovedOnGetsTheWriteFailure() {
        carts.commit(carts.beginCreateTransactionFor(key("/cart:9"), CartEvent1::class).apply { addItem("apple") })
        val first = carts.beginTransactionFor(key("/cart:9"), CartEvent1::class)
        // Both builders load the stream at version 1.
        val stale = carts.beginTransactionFor(key("/cart:9"), CartEvent1::class)
        first.addItem("pear")
        stale.addItem("plum")
        // The first commit moves the stream to version 2, so the other builder's expected version
        // no longer holds.
        assertEquals(Success(WriteAggregateStreamResponse(2, 2)), carts.commit(first))
        // The conflict is returned as an EventStoreWriteFailure rather than thrown, and plum is
        // never stored.
        assertTrue((carts.commit(stale) as Failure).error is Messages.EventStoreWriteFailure)
        assertEquals(listOf("apple", "pear"), carts.beginTransactionFor(key("/cart:9"), CartEvent1::class).items)
    }

    @Test
    fun scopeAndPermissionPatternLimitKeys() {
        // A repo scoped to /shop:1 prefixes every relative key with that root.
        val scoped = CartRepoFactory(services, rootStream = StreamName.from("/shop:1")).carts
        val tx = scoped.beginCreateTransactionFor(key("cart:9"), CartEvent1::class)
        assertEquals(key("/shop:1/cart:9"), tx.streamKey)
        tx.addItem("apple")
        scoped.commit(tx)
        assertEquals(listOf("apple"), carts.beginTransactionFor(key("/shop:1/cart:9"), CartEvent1::class).items)
        // An absolute key is refused outright by a scoped repo.
        assertEquals("stream key cannot be absolute for a repo with a scope assigned",
            assertThrows<Exception> { scoped.beginTransactionFor(key("/cart:9"), CartEvent1::class) }.message)

        // Keys under /shop:1 pass; any other key is refused with Cannot access.
        val guarded = CartRepoFactory(services, permissionPattern = StreamPattern.from("/shop:1/**")).carts
        assertEquals(listOf("apple"), guarded.beginTransactionFor(key("/shop:1/cart:9"), CartEvent1::class).items)
        assertRefused { guarded.beginCreateTransactionFor(key("/shop:2/cart:9"), CartEvent1::class) }
        // commit holds a builder another repo began to the pattern too
        assertRefused { guarded.commit(carts.beginCreateTransactionFor(key("/cart:9"), CartEvent1::class)) }
        // the pattern is checked on the scoped key
        val both = CartRepoFactory(services, StreamName.from("/shop:2"), StreamPattern.from("/cart:*")).carts
        // The scope turns cart:9 into /shop:2/cart:9, outside /cart:*, so creation is refused.
        assertRefused { both.beginCreateTransactionFor(key("cart:9"), CartEvent1::class) }
    }

    @Test
    fun snapshotAskedForIsProjectedAtCommit() {
        // An empty snapshot whose identity is what the projection must receive.
        val snapshot = object : AggregateStreamSnapshot {}
        val projected = mutableListOf<AggregateStreamSnapshot>()
        val tx = object : BasicTxBuilder<CartEvent, CartEvent1, CartState, CartState>(
                TxInitData(StreamKey.from("/cart:9", CartEvent1::class), emptyList(), domainMap, snapshot), CartEvent::class) {
            // No event handlers are needed, since no events are added.
            override val dispatchers = emptyMap<KClass<*>, (Any, CartState) -> CartState>()
            // Runs after dispatchers is assigned, because property initialisers and init blocks
            // run in declaration order, so init sees the empty map.
            init { init() }
            override fun getPublicState(internalState: CartState) = internalState
            override fun projectStateOnToSnapshot(snapshot: AggregateStreamSnapshot) { projected += snapshot }
        }
        tx.snapshot()
        // The write callback does nothing; the projection happens at commit because snapshot() was
        // called first.
        tx.commit { _, _ -> }
        assertEquals(listOf(snapshot), projected)
    }

    @Test
    fun commitWithNoEventsAnswersTheHeadPosition() {
        carts.commit(carts.beginCreateTransactionFor(key("/cart:1"), CartEvent1::class).apply { addItem("apple"); addItem("pear") })
        val empty = carts.beginCreateTransactionFor(key("/cart:9"), CartEvent1::class)
        // Positions count events across the whole store, so the head after /cart:1 is 2, while the
        // new stream with no events stays at version 0.
        assertEquals(Success(WriteAggregateStreamResponse(resultingPosition = 2, resultingVersion = 0)), carts.commit(empty))
    }
}
