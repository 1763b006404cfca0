/*
 * Mirrors CartEvents class by class, with the same stream names, domain, event names and schema
 * number, but separate types (CartEvent1, CartStatusEvent1). This lets cartImplRuntimeSchema list
 * ItemAdded1 and StatusChanged1 next to the contract types. Each event is built either by its
 * public constructor, marked trusted, or by tryCreateFromOptionals, which validates nullable input
 * and serves both the Dto and the EventType. Each companion keeps its EventType private and hands
 * it out through getInfo__, which PropertyInfo and the schema call.
 */
package com.renrilin.pop.example

import com.renrilin.pop.DomainObject
import com.renrilin.pop.Failure
import com.renrilin.pop.RenderContext
import com.renrilin.pop.Res
import com.renrilin.pop.RuntimeObjectCtorStatus
import com.renrilin.pop.events.AggregateEventData
import com.renrilin.pop.events.EventStreamMap
import com.renrilin.pop.events.StatusEventData
import com.renrilin.pop.schema.EventType
import com.renrilin.pop.schema.Property
import com.renrilin.pop.schema.StringType

/**
 * Impl events of the "cart" domain, schema 1 of each contract event in CartEvents; aggregates and
 * handlers receive these.
 */
object CartEventsImpl {

    /**
     * Same domain and stream names as CartEvents.info__, typed to the impl event interface.
     */
    val info__ = EventStreamMap<CartEvent1>("cart", "cart")

    val statusInfo__ = EventStreamMap<CartStatusEvent1>("cart", "cart_status")

    interface CartEvent1 : AggregateEventData

    interface CartStatusEvent1 : StatusEventData

    /**
     * An item was put in a cart.
     */
    class ItemAdded1 private constructor(
        val item: String,
        status__: RuntimeObjectCtorStatus
    ): DomainObject(), CartEvent1 {
        /**
         * Trusted construction, as in CartEvents; nothing is checked.
         */
        constructor(item: String) : this(item, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            return "item added: " + context.render(this.item)
        }

        override val info__: EventType<ItemAdded1, CartEvent1> get() {
            return Companion.info__
        }

        override fun toDto(): Dto {
            val result = Dto()
            result.item = this.item
            return result
        }

        companion object {
            /**
             * Private, so getInfo__ is the only way in from outside; PropertyInfo and
             * cartImplRuntimeSchema both use it.
             */
            private val info__ = EventType(
                { CartEventsImpl.info__ }, "cart", "item_added", 1, ItemAdded1::class,
                ItemAdded1.Companion::tryCreateFromOptionals, false, listOf(PropertyInfo.item)
            )

            fun getInfo__(): EventType<ItemAdded1, CartEvent1> {
                return info__
            }

            fun tryCreateFromOptionals(item: String?): Res<ItemAdded1> {
                val status = RuntimeObjectCtorStatus(false)
                PropertyInfo.item.requireNotNull(item, status)
                // The return inside this lambda leaves tryCreateFromOptionals itself, which
                // compiles only because ifFailed is inline; item!! is reached only when no failure
                // was recorded.
                status.ifFailed { return Failure(it) }
                val result = ItemAdded1(item!!, status)
                return status.toResultWith(result)
            }
        }

        object PropertyInfo {
            /**
             * Reads the owner type through getInfo__ inside a lambda, since the companion's info__
             * is still being built when listOf(PropertyInfo.item) first loads this object.
             */
            val item = Property(
                { ItemAdded1.getInfo__() }, "item", ItemAdded1::item, { StringType }, null, false
            )
        }

        class Dto : DomainObject.Dto() {
            var item: String? = null

            override fun toDomainObject(): ItemAdded1 {
                // Uses the same validation as untrusted input, so a null item becomes a Failure
                // handed to orReportCreateFailure.
                return ItemAdded1.tryCreateFromOptionals(this.item).orReportCreateFailure()
            }
        }
    }

    /**
     * The carts' service reported its status.
     */
    class StatusChanged1 private constructor(
        val status: String,
        status__: RuntimeObjectCtorStatus
    ): DomainObject(), CartStatusEvent1 {
        constructor(status: String) : this(status, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            return "cart status: " + context.render(this.status)
        }

        override val info__: EventType<StatusChanged1, CartStatusEvent1> get() {
            return Companion.info__
        }

        override fun toDto(): Dto {
            val result = Dto()
            result.status = this.status
            return result
        }

        companion object {
            private val info__ = EventType(
                { CartEventsImpl.statusInfo__ }, "cart", "status_changed", 1, StatusChanged1::class,
                StatusChanged1.Companion::tryCreateFromOptionals, false, listOf(PropertyInfo.status)
            )

            fun getInfo__(): EventType<StatusChanged1, CartStatusEvent1> {
                return info__
            }

            fun tryCreateFromOptionals(status: String?): Res<StatusChanged1> {
                // Named ctorStatus because the parameter already holds the name status.
                val ctorStatus = RuntimeObjectCtorStatus(false)
                PropertyInfo.status.requireNotNull(status, ctorStatus)
                // Same non-local early return as ItemAdded1, through the inline ifFailed.
                ctorStatus.ifFailed { return Failure(it) }
                val result = StatusChanged1(status!!, ctorStatus)
                return ctorStatus.toResultWith(result)
            }
        }

        object PropertyInfo {
            val status = Property(
                { StatusChanged1.getInfo__() }, "status", StatusChanged1::status, { StringType }, null, false
            )
        }

        class Dto : DomainObject.Dto() {
            var status: String? = null

            override fun toDomainObject(): StatusChanged1 {
                return StatusChanged1.tryCreateFromOptionals(this.status).orReportCreateFailure()
            }
        }
    }
}
