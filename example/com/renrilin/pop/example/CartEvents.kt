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
 * Contract events of the "cart" domain: ItemAdded on a cart's aggregate stream (/cart:<id>) and
 * StatusChanged on the cart status stream.
 */
object CartEvents {

	/**
	 * Domain "cart", stream "cart"; CartEventsImpl.info__ uses the same pair, typed to the impl
	 * events.
	 */
	val info__: EventStreamMap<CartEvent> = EventStreamMap("cart", "cart")

	val statusInfo__: EventStreamMap<CartStatusEvent> = EventStreamMap("cart", "cart_status")

	interface CartEvent : AggregateEventData

	interface CartStatusEvent : StatusEventData

	/**
	 * The private constructor only receives a status that the public constructor or
	 * tryCreateFromOptionals has filled, so an untrusted object always comes through validation.
	 */
	class ItemAdded private constructor(
		val item: String,
		status__: RuntimeObjectCtorStatus
	) : DomainObject(), CartEvent {

		constructor(item: String) : this(item, RuntimeObjectCtorStatus(isTrusted = true))

		class Dto : DomainObject.Dto() {

			var item : String? = null

			override fun toDomainObject(): ItemAdded =
				orReportCreateFailure(
					tryCreateFromOptionals(
						item = this.item
					)
				)
		}

		companion object {

			fun tryCreateFromOptionals(
				item: String?
			): Res<ItemAdded> {
				// Untrusted, because this path serves Dtos and the EventType factory, where item
				// may be null.
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				PropertyInfo.item.requireNotNull(item, status__)
				// The item!! below is reached only when status__ holds no failure.
				if (status__.failed) return Failure(status__.failureMessage)

				val created = ItemAdded(
					item = item!!,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * Schema number 1; the stream map is passed as a lambda, so it is read later rather
			 * than while this value is built.
			 */
			val info__: EventType<ItemAdded, CartEvent> = EventType(
				{ CartEvents.info__ },
				"cart",
				"item_added",
				1,
				ItemAdded::class,
				::tryCreateFromOptionals,
				false,
				listOf(PropertyInfo.item)
			)
		}

		object PropertyInfo {
			/**
			 * The owner type is a lambda because ItemAdded.info__ is still being built when its
			 * listOf(PropertyInfo.item) first loads this object, and reading it directly here
			 * would give null.
			 */
			val item : Property<ItemAdded, String> = Property<ItemAdded, String>(
				{ ItemAdded.info__ },
				"item",
				ItemAdded::item,
				{ StringType },
				null,
				false
			)
		}

		override fun renderDefault(context: RenderContext) : String {
			return "item added: ${context.render(item)}"
		}

		override val info__: EventType<ItemAdded, CartEvent> get() = Companion.info__

		override fun toDto() = Dto().apply {
			item = this@ItemAdded.item
		}
	}

	/**
	 * Follows the same pattern as ItemAdded, but uses the status stream map and is typed
	 * CartStatusEvent.
	 */
	class StatusChanged private constructor(
		val status: String,
		status__: RuntimeObjectCtorStatus
	) : DomainObject(), CartStatusEvent {

		constructor(status: String) : this(status, RuntimeObjectCtorStatus(isTrusted = true))

		class Dto : DomainObject.Dto() {

			var status : String? = null

			override fun toDomainObject(): StatusChanged =
				orReportCreateFailure(
					tryCreateFromOptionals(
						status = this.status
					)
				)
		}

		companion object {

			fun tryCreateFromOptionals(
				status: String?
			): Res<StatusChanged> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				PropertyInfo.status.requireNotNull(status, status__)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = StatusChanged(
					status = status!!,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			val info__: EventType<StatusChanged, CartStatusEvent> = EventType(
				{ CartEvents.statusInfo__ },
				"cart",
				"status_changed",
				1,
				StatusChanged::class,
				::tryCreateFromOptionals,
				false,
				listOf(PropertyInfo.status)
			)
		}

		object PropertyInfo {
			val status : Property<StatusChanged, String> = Property<StatusChanged, String>(
				{ StatusChanged.info__ },
				"status",
				StatusChanged::status,
				{ StringType },
				null,
				false
			)
		}

		override fun renderDefault(context: RenderContext) : String {
			return "cart status: ${context.render(status)}"
		}

		override val info__: EventType<StatusChanged, CartStatusEvent> get() = Companion.info__

		override fun toDto() = Dto().apply {
			status = this@StatusChanged.status
		}
	}
}
