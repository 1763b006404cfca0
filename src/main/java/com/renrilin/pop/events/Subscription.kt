package com.renrilin.pop.events

import com.renrilin.pop.Failure
import com.renrilin.pop.Success
import com.renrilin.pop.bulletin.BulletinException
import com.google.common.base.Stopwatch
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

typealias AnyHandlerList<PROJECTION> = List<StreamHandler<PROJECTION, *>>

/**
 *  A simple batch event-processing loop, driven by an [EventStoreReader].
 *
 *  [StreamHandler]s may mutate the incoming [PROJECTION].
 */
class Subscription<PROJECTION : Projection>(
    private val source: EventStoreReader,
    val handlers: List<StreamHandler<PROJECTION, *>>,
    private val destination: PROJECTION,
    val config: Config = Config.DEFAULT,
    private val observer: Observer = Observer(),
) {
    // A subscription without handlers would read no streams, so construction fails immediately.
    init {
        if (this.handlers.isEmpty()) {
            throw Exception("No stream handlers were provided")
        }
    }

    // Keys from every handler, read together in one store call per batch.
    private val streamList = this.handlers.flatMap(StreamHandler<*, *>::streamKeys)
    // Several handlers may share a stream type; each event goes to all of them, in handler order.
    private val streamTypeToHandlers: Map<String, AnyHandlerList<PROJECTION>> =
        this.handlers
            .flatMap { handler ->
                handler.streamKeys.map { key -> key.streamTypeName }.distinct().map { type -> type to handler }
            }
            .groupBy({ it.first }, { it.second })

    /**
     *  Begins processing events and keeps going until a JVM shutdown hook signals it to stop.
     */
    fun runUntilSignal() {
        val stop = AtomicBoolean(false)
        val stopped = CountDownLatch(1)
        // The hook sets the flag and waits; loops see it at their next check, so the current
        // batch finishes before the JVM halts.
        val hook = Thread { stop.set(true); stopped.await() }
        Runtime.getRuntime().addShutdownHook(hook)
        try { runUntil { stop.get() } } finally { stopped.countDown() }
    }

    /**
     *  Runs until an uncaught exception is encountered or [exitCondition] returns true.
     *
     *  N.B. This function is driven by an event stream, and, consequently, it
     *  does *not* offer a position-based exit condition.  If you need to terminate parsing at
     *  a specific global position, you'll need to manage this outside of POP.  (POP *will* notify you
     *  of a new global position every time batches finish.)
     */
    fun runUntil(exitCondition: () -> Boolean) {
        observer.runStarted()
        while (!exitCondition()) {
            drain(exitCondition)
            idle(exitCondition)
        }
        observer.runEnded()
    }

    /**
     *  Reads and applies batches of events until the store returns no more events past the
     *  projection's position or [exitCondition] returns true.
     */
    fun drain(exitCondition: () -> Boolean) {
        observer.drainStarted()
        while (!exitCondition()) {
            // Each read starts from the projection's current position, so progress depends on what
            // batchCompleted records.
            val statePosition = destination.lastAppliedPosition
            when (val res = source.readStore(streamList, statePosition, ReadDirection.FORWARD, config.eventBatchSize, emptyList())) {
                is Success -> {
                    val response = res.value
                    observer.eventsRetrieved(response.events.size, response.maxPositionExamined)
                    // Example: 100 events with unitOfWorkSize 30 give units of 30, 30, 30 and 10,
                    // each applied separately.
                    val unitsOfWork = response.events.chunked(config.unitOfWorkSize)
                    var unitsOfWorkCounter = 0
                    for (unitOfWork in unitsOfWork) {
                        unitsOfWorkCounter++
                        destination.applyUnitOfWork {
                            var examinedPosition = 0L
                            unitOfWork.forEach { event ->
                                // for any single unit of work, the last position we'll see is the position to report
                                // to batchCompleted
                                examinedPosition = event.context.position
                                // apply StoredEvent to any handler stream type names match
                                val handlers = streamTypeToHandlers[event.context.stream.streamTypeName]
                                if (handlers == null || handlers.isEmpty()) {
                                    observer.unhandledEvent(event)
                                } else {
                                    // The before and after hooks run once per event, not once per
                                    // handler.
                                    destination.beforeEventApplied(event.data, event.context)
                                    handlers.forEach { handler -> handler.apply(event, destination) }
                                    destination.afterEventApplied(event.data, event.context)
                                }
                            }
                            // Only the final unit reports maxPositionExamined, which can lie past
                            // the last returned event; earlier units report their own last event,
                            // so unapplied events are never marked complete.
                            val completionPosition =
                                if (unitsOfWorkCounter == unitsOfWork.size) response.maxPositionExamined else examinedPosition
                            destination.batchCompleted(completionPosition)
                        }
                        if (unitOfWork.isEmpty()) {
                            break
                        }
                    }
                    // An empty read means the projection is caught up, so draining ends without
                    // calling batchCompleted.
                    if (unitsOfWork.isEmpty()) {
                        break
                    }
                }

                is Failure -> {
                    val failure = res.error
                    val cause = BulletinException(failure)
                    // A read failure is not retried; it ends both drain and runUntil.
                    throw Exception(
                        "Could not read events from store (streams=${streamList.map { it.toSymbolicString() }}, " +
                            "from=$statePosition);\n${failure.format()}",
                        cause,
                    )
                }
            }
        }
        observer.drainEnded()
    }

    fun idle(until: () -> Boolean) {
        observer.idleStarted()
        val st = Stopwatch.createStarted()
        // Sleeping in 100 ms steps lets the exit condition end idling early; the default 5000 ms
        // is about 50 steps.
        while (!until() && st.elapsed(TimeUnit.MILLISECONDS) < config.idleDelayInMilliseconds) {
            Thread.sleep(100)
        }
        observer.idleEnded()
    }

    class Config(
        val eventBatchSize: Int,
        val idleDelayInMilliseconds: Int,
        val unitOfWorkSize: Int = eventBatchSize,
    ) {
        companion object {
            val DEFAULT =
                Config(
                    eventBatchSize = 100,
                    idleDelayInMilliseconds = 5000,
                    unitOfWorkSize = 100,
                )
        }
    }

    /** Override to be notified of subscription lifecycle events.  Default
     *  implementation is a no-op. */
    open class Observer() {
        open fun runStarted() {}
        open fun runEnded() {}
        open fun idleStarted() {}
        open fun idleEnded() {}
        open fun drainStarted() {}
        open fun eventsRetrieved(count: Int, maxPositionExamined: Long) {}
        open fun drainEnded() {}
        open fun unhandledEvent(event: StoredEvent) {}
    }
}
