/*
 * Builds one aggregate transaction. init() replays the loaded events through the subclass's
 * dispatchers to rebuild state. emit() then applies each new event and queues it, and commit()
 * hands the queued events and the prior version to a callback. Subclasses must call init() from
 * their own init block, because emit and commit throw while initData is still set.
 */
package com.renrilin.pop.events

import com.renrilin.pop.DomainObject
import com.renrilin.pop.schema.DirectConverter
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
abstract class BasicTxBuilder<CONTRACT_EVENT : AggregateEventData, IMPL_EVENT : AggregateEventData,
        INTERNAL_STATE, PUBLIC_STATE>(
        initData: TxInitData<IMPL_EVENT>,
        contractEventClass: KClass<CONTRACT_EVENT>
) : TxBuilder<CONTRACT_EVENT> {

    /**
     * The key keeps the loaded parts and absolute flag but is retyped to the contract event class.
     */
    override val streamKey = StreamKey.from(initData.streamKey.parts,
            initData.streamKey.absolute, contractEventClass)

    protected var state: PUBLIC_STATE? = null

    private var internalState: INTERNAL_STATE? = null
    /**
     * Events emitted since the last commit, in emit order; each commit clears it.
     */
    private val uncommittedEvents = mutableListOf<CONTRACT_EVENT>()
    /**
     * Count of stored events: init adds one per replayed event and commit adds the queued count,
     * so 3 loaded plus 2 emitted gives 5 after commit.
     */
    private var committedVersion = 0
    /**
     * Non-null until init runs; emit and commit check it to detect a missing init call.
     */
    private var initData: TxInitData<IMPL_EVENT>? = initData
    private var directConverter = DirectConverter(initData.domainMap)
    private var commitSnapshot = false
    private val initSnapshot = initData.snapshot

    protected fun init() {
        initData?.let { initData ->
            initData.events.forEach {
                apply(it)
                committedVersion += 1
            }
            this.initData = null
        }
    }

    override fun commit(action: (List<CONTRACT_EVENT>, Int) -> Unit) {
        if (initData != null) throw Exception("${this::class.simpleName} was never initialized; " +
                "add `init { init() }` to the class definition.")
        action(uncommittedEvents, committedVersion)
        committedVersion += uncommittedEvents.size
        uncommittedEvents.clear()
        // The snapshot is projected only when snapshot() was requested and the init data carried a
        // snapshot, and the request flag resets after every commit.
        if (commitSnapshot && initSnapshot != null) {
            projectStateOnToSnapshot(initSnapshot)
        }
        commitSnapshot = false
    }

    override fun snapshot() {
        if (initSnapshot != null) {
            commitSnapshot = true
        }
    }

    protected fun emit(eventData: CONTRACT_EVENT) {
        if (initData != null) throw Exception("${this::class.simpleName} was not initialized; " +
                "add `init { init() }` to the class definition.")
        // State advances with the implementation form of the event, while the contract form is
        // what gets queued for commit.
        apply(directConverter.convertToImpl(eventData as DomainObject) as IMPL_EVENT)
        uncommittedEvents.add(eventData)
    }

    protected abstract fun projectStateOnToSnapshot(snapshot: AggregateStreamSnapshot)

    private fun apply(eventData: IMPL_EVENT) {
        // Dispatch uses the event's runtime class, so an event type with no dispatcher entry
        // throws.
        dispatchers[eventData::class]
                ?.run { internalState = this(eventData, internalState as INTERNAL_STATE) }
                ?: throw Exception("unrecognized event")
        state = internalState?.run { getPublicState(this) }
    }

    protected abstract fun getPublicState(internalState: INTERNAL_STATE): PUBLIC_STATE

    protected abstract val dispatchers: Map<KClass<*>, (Any, INTERNAL_STATE) -> INTERNAL_STATE>
}
