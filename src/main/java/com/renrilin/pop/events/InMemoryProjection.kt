package com.renrilin.pop.events

/**
 * The simplest form of Projection, this abstract base class only builds an in-memory state. Because this projection
 * itself does not write any state, it cannot and therefore does not track last applied position in a way you can count
 * on not losing.
 *
 * To create an InMemoryProjection, you can simply create a subclass and apply your state.
 *
 *      data class TheThingState(val theThing : TheThing)
 *
 *      abstract class TheThingProjection : InMemoryProjection() {
 *          var state : TheThingState? = null
 *              private set
 *
 *          override fun afterEventApplied_(eventData: DomainEventData, context: EventContext) {
 *              when(eventData) {
 *                  is SomeTheThingEvent -> {
 *                      state = TheThingState(eventData.theThing)
 *                  }
 *                  ...
 *              }
 *          }
 *      }
 */
abstract class InMemoryProjection : Projection {

    /**
     * Starts at 0 and lives only in memory, so it resets whenever the projection is recreated.
     */
    final override var lastAppliedPosition: Long = 0
        private set

    override fun beforeEventApplied(eventData: DomainEventData, context: EventContext) {}

    /**
     * Final so tracking can't be skipped; the position is recorded before the subclass hook runs,
     * even if that hook then throws.
     */
    final override fun afterEventApplied(eventData: DomainEventData, context: EventContext) {
        lastAppliedPosition = context.position
        afterEventApplied_(eventData, context)
    }

    protected open fun afterEventApplied_(eventData: DomainEventData, context: EventContext) {}

    /**
     * Only moves forward: after 12, a batch maximum of 9 keeps 12.
     */
    final override fun batchCompleted(maxPositionApplied: Long) {
        if (maxPositionApplied > lastAppliedPosition) {
            lastAppliedPosition = maxPositionApplied
        }
    }

}
