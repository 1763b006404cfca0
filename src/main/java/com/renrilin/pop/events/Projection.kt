package com.renrilin.pop.events

/**
 * A projection is a view of the events that are applied to an object.  The applied events can be
 * used to transform the object, or to build up a new object.  The position of the store is tracked
 * by the projection, so that you can construct a projection up-to-date with the current store contents.
 */
public interface Projection {
    /**
     * Returns the last applied position for the projection.
     */
    public val lastAppliedPosition: Long

    /**
     * Applies the given unit of work.  By default the work is simply run.
     */
    public fun applyUnitOfWork(work: () -> Unit) = work()


    /**
     * Callback before an event is applied.
     */
    public fun beforeEventApplied(eventData: DomainEventData, context: EventContext) {
    }

    /**
     * Callback after an event is applied.
     */
    public fun afterEventApplied(eventData: DomainEventData, context: EventContext) {
    }

    /**
     * Callback fired after the current batch of events has been applied.
     */
    public fun batchCompleted(maxPositionApplied: Long) {
    }
}
