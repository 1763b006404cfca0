/*
 * Runs Subscription over an InMemoryEventStore, feeding events written through the cart repo to
 * CartHandler. CartHandler passes them into a CartItemCounts projection that keeps item counts per
 * cart id and the last applied store position. drain reads until caught up, and a later drain
 * resumes after the last applied position. A Config changes how events are retrieved and split
 * into units of work, while an Observer hears of retrieved counts, unhandled events and the end of
 * a run. SignalledSubscription is the entry point the signal test starts in a separate JVM.
 */
package com.renrilin.pop.events

import com.renrilin.pop.Failure
import com.renrilin.pop.Success
import com.renrilin.pop.example.CartEvents.CartEvent
import com.renrilin.pop.example.CartEventsImpl.CartEvent1
import com.renrilin.pop.example.CartEventsImpl.StatusChanged1
import com.renrilin.pop.example.CartHandler
import com.renrilin.pop.example.CartItemCounts
import com.renrilin.pop.example.CartRepoFactory
import com.renrilin.pop.example.CartStatusPublisher
import com.renrilin.pop.example.cartImplRuntimeSchema
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.DomainMap
import com.renrilin.pop.stubs.InMemoryEventStore
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SubscriptionTest {
    private val domainMap = DomainMap(arrayOf(cartImplRuntimeSchema))
    private val store = InMemoryEventStore(domainMap)
    private val carts = CartRepoFactory(AggregateRepoServices(store, store, domainMap)).carts
    private val counts = CartItemCounts()

    /**
     * Uses beginTransactionFor even on streams with no events yet, then commits at once.
     */
    private fun add(path: String, vararg items: String) {
        val tx = carts.beginTransactionFor(StreamKey.from(path, CartEvent::class), CartEvent1::class)
        items.forEach(tx::addItem)
        carts.commit(tx)
    }

    /**
     * Builds one CartHandler whose keys all carry CartEvent1.
     */
    private fun handler(vararg paths: String) = CartHandler(paths.map { SimpleStreamKey.from(it, CartEvent1::class) }.toSet())

    @Test
    fun drainAppliesNewEventsUntilCaughtUp() {
        add("/cart:1", "apple", "pear")
        add("/cart:2", "plum")
        val subscription = Subscription(store, listOf(handler("/cart:*")), counts)
        subscription.drain { false }
        assertEquals(mapOf("1" to 2, "2" to 1), counts.counts)
        // Positions are store-wide, so three events across two carts end at 3.
        assertEquals(3, counts.lastAppliedPosition)

        add("/cart:2", "fig")
        add("/other:2", "kiwi")
        subscription.drain { false }
        assertEquals(mapOf("1" to 2, "2" to 2), counts.counts)
        // The second drain counts only the fig event; the kiwi event on /other:2 is not counted,
        // yet the position still reaches 5.
        assertEquals(5, counts.lastAppliedPosition)
    }

    @Test
    fun batchesSplitIntoUnitsOfWork() {
        add("/cart:1", "a", "b", "c", "d", "e")
        var units = 0
        val projection = object : CartItemCounts() {
            override fun applyUnitOfWork(work: () -> Unit) {
                units++
                super.applyUnitOfWork(work)
            }
        }
        val retrieved = mutableListOf<Int>()
        val observer = object : Subscription.Observer() {
            override fun eventsRetrieved(count: Int, maxPositionExamined: Long) { retrieved += count }
        }
        // With this Config the five events are retrieved as 4, then 1, then a last empty read, and
        // are applied in three units of work, so units can be smaller than retrieved batches.
        Subscription(store, listOf(handler("/cart:*")), projection, Subscription.Config(4, 0, 3), observer).drain { false }
        assertEquals(listOf(4, 1, 0), retrieved)
        assertEquals(3, units)
        assertEquals(mapOf("1" to 5), projection.counts)
        assertEquals(5, projection.lastAppliedPosition)
    }

    @Test
    fun handlerWhoseKeysShareAStreamTypeGetsEachEventOnce() {
        add("/shop:1/cart:9", "apple", "pear")
        add("/shop:2/cart:9", "plum")
        // Both keys have the cart type, and each event is applied once; counts are keyed by id
        // alone, so cart 9 of both shops sums to 3.
        Subscription(store, listOf(handler("/shop:1/cart:*", "/shop:2/cart:*")), counts).drain { false }
        assertEquals(mapOf("9" to 3), counts.counts)
    }

    @Test
    fun observerHearsOfEventsNoHandlerTakes() {
        add("/cart:1", "apple")
        CartStatusPublisher(store).publish("open")
        // a reader that also returns the status stream, for which no handler is given
        val reader = object : EventStoreReader by store {
            override fun readStore(streams: List<SimpleStreamKey<*>>, fromPosition: Long, direction: ReadDirection,
                                   maxCount: Int, reserved: List<Any>) =
                store.readStore(streams + CartStatusPublisher.STREAM, fromPosition, direction, maxCount, reserved)
        }
        val unhandled = mutableListOf<StoredEvent>()
        val observer = object : Subscription.Observer() {
            override fun unhandledEvent(event: StoredEvent) { unhandled += event }
        }
        Subscription(reader, listOf(handler("/cart:*")), counts, observer = observer).drain { false }
        assertEquals(mapOf("1" to 1), counts.counts)
        // The status event reaches the observer as unhandled instead of being applied.
        assertEquals(listOf("open"), unhandled.map { (it.data as StatusChanged1).status })
        // The unhandled event still advances the position, to 2.
        assertEquals(2, counts.lastAppliedPosition)
    }

    @Test
    fun runUntilStopsOnItsCondition() {
        add("/cart:1", "a", "b", "c")
        Subscription(store, listOf(handler("/cart:*")), counts, Subscription.Config(1, 60_000))
            .runUntil { counts.lastAppliedPosition >= 2 }
        assertEquals(mapOf("1" to 2), counts.counts)
    }

    @Test
    fun signalLetsTheCurrentBatchFinish() {
        val java = ProcessHandle.current().info().command().get()
        // Starts SignalledSubscription in a new JVM with this classpath, discarding its error
        // output.
        val child = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), SignalledSubscription::class.java.name)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val out = child.inputStream.bufferedReader()
        // Waits until the child is inside a unit of work before signalling it.
        assertEquals("unit started", out.readLine())
        // destroy requests termination rather than a forced kill, and the child still finishes its
        // unit and reports the end of the run.
        child.toHandle().destroy()
        // readLines returns once the child closes its output, so nothing else was printed after
        // the unit.
        assertEquals(listOf("unit done", "run ended"), out.readLines())
    }

    @Test
    fun refusesNoHandlersAndStopsOnAReadFailure() {
        // A Subscription needs at least one handler.
        assertEquals("No stream handlers were provided",
            assertThrows<Exception> { Subscription(store, emptyList(), counts) }.message)
        // Every read fails.
        val failing = object : EventStoreReader by store {
            override fun readStore(streams: List<SimpleStreamKey<*>>, fromPosition: Long, direction: ReadDirection,
                                   maxCount: Int, reserved: List<Any>) =
                Failure<ReadStoreResponse>(Messages.EventStoreWriteFailure("down"))
        }
        val thrown = assertThrows<Exception> { Subscription(failing, listOf(handler("/cart:*")), counts).drain { false } }
        // The read failure is thrown out of drain, naming the streams and the starting position.
        assertTrue(thrown.message!!.startsWith("Could not read events from store (streams=[/cart:*], from=0)"))
    }

    @Test
    fun publishedStatusIsReadBySubscription() {
        // The first status event written answers position 1.
        assertEquals(Success(WriteStatusStreamResponse(1)), CartStatusPublisher(store).publish("open"))
        // A handler on the status stream sets the projection's status.
        Subscription(store, listOf(CartHandler(setOf(CartStatusPublisher.STREAM))), counts).drain { false }
        assertEquals("open", counts.status)
    }
}

/** Runs a subscription until signalled, one slow unit of work at a time, and reports its progress. */
object SignalledSubscription {
    /**
     * Commits one event, then runs until signalled, printing markers that the parent process
     * reads.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        val domainMap = DomainMap(arrayOf(cartImplRuntimeSchema))
        val store = InMemoryEventStore(domainMap)
        val carts = CartRepoFactory(AggregateRepoServices(store, store, domainMap)).carts
        carts.commit(carts.beginCreateTransactionFor(StreamKey.from("/cart:1", CartEvent::class), CartEvent1::class).apply { addItem("apple") })
        // Prints around each unit, and the two-second sleep keeps a unit running while the parent
        // signals.
        val counts = object : CartItemCounts() {
            override fun applyUnitOfWork(work: () -> Unit) {
                println("unit started")
                Thread.sleep(2000)
                super.applyUnitOfWork(work)
                println("unit done")
            }
        }
        val observer = object : Subscription.Observer() {
            // Printed once the run has ended.
            override fun runEnded() = println("run ended")
        }
        // runUntilSignal keeps running until the process is signalled, letting the current unit
        // finish first.
        Subscription(store, listOf(CartHandler(setOf(SimpleStreamKey.from("/cart:*", CartEvent1::class)))), counts,
            Subscription.Config(1, 100), observer).runUntilSignal()
    }
}
