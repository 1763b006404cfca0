/*
 * Defines the shop API's message and response types and wires them into an in-process dispatcher
 * and a typed client. AddItem and AddItemResponse share one DomainObject pattern: a trusted public
 * constructor, a validating tryCreateFromOptionals behind the Dto, PropertyInfo, and value-based
 * equals and hashCode. Both types go into one shop schema pair, and shopDomainMap joins the shop
 * impl schema with the cart impl schema. ShopDispatcher serves AddItem by turning cartId into a
 * cart stream key, adding the item in a CartTx and committing through the cart repo. ShopClient
 * sends AddItem through any Dispatcher and expects an AddItemResponse back.
 */
package com.renrilin.pop.example

import com.renrilin.pop.DomainObject
import com.renrilin.pop.Failure
import com.renrilin.pop.RenderContext
import com.renrilin.pop.Res
import com.renrilin.pop.RuntimeObjectCtorStatus
import com.renrilin.pop.api.ApiMap
import com.renrilin.pop.api.ApiPermissionAuthorizer
import com.renrilin.pop.api.AutoDispatcher
import com.renrilin.pop.api.Dispatcher
import com.renrilin.pop.api.Materializer
import com.renrilin.pop.api.Message
import com.renrilin.pop.auth.Permission
import com.renrilin.pop.events.AggregateRepoServices
import com.renrilin.pop.events.StreamKey
import com.renrilin.pop.example.CartEvents.CartEvent
import com.renrilin.pop.example.CartEventsImpl.CartEvent1
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.ApiMessageType
import com.renrilin.pop.schema.ApiResponseType
import com.renrilin.pop.schema.ContractRuntimeSchema
import com.renrilin.pop.schema.DomainMap
import com.renrilin.pop.schema.ImplRuntimeSchema
import com.renrilin.pop.schema.IntType
import com.renrilin.pop.schema.Property
import com.renrilin.pop.schema.StringType
import com.renrilin.pop.schema.Version
import com.renrilin.pop.stubs.InMemoryEventStore
import com.google.common.collect.ImmutableMap
import java.util.Objects
import kotlin.reflect.KClass

/**
 * The "shop" API: add_item puts an item in a cart and answers with the cart's item count.
 */
object Shop {

	/** The permission add_item requires. */
	object EditCart : Permission

	/**
	 * Domain and API are both named "shop"; AddItem.info__ is the one message type given here.
	 */
	val api: ApiMap<Message> = ApiMap("shop", "shop", AddItem.info__)

	class AddItem private constructor(
		val cartId: String,
		val itemName: String,
		status__: RuntimeObjectCtorStatus
	) :
		Message() {

		constructor(
			cartId: String,
			itemName: String
		) : this(cartId, itemName, RuntimeObjectCtorStatus(isTrusted = true))

		class Dto : DomainObject.Dto() {

			var cartId : String? = null

			var itemName : String? = null

			override fun toDomainObject(): AddItem =
				orReportCreateFailure(
					tryCreateFromOptionals(
						cartId = this.cartId,
						itemName = this.itemName
					)
				)
		}

		companion object {

			fun tryCreateFromOptionals(
				cartId: String?,
				itemName: String?
			): Res<AddItem> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				PropertyInfo.cartId.requireNotNull(cartId, status__)
				PropertyInfo.itemName.requireNotNull(itemName, status__)
				// Both properties are checked before failed is read, and cartId!! and itemName!!
				// are reached only when status__ holds no failure.
				if (status__.failed) return Failure(status__.failureMessage)

				val created = AddItem(
					cartId = cartId!!,
					itemName = itemName!!,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * Carries setOf(EditCart) and the reply type AddItemResponse.info__; api is read
			 * through a lambda because api itself is built from this info__.
			 */
			val info__: ApiMessageType<AddItem, Message> = ApiMessageType(
				{ api },
				"shop",
				"add_item",
				1,
				AddItem::class,
				::tryCreateFromOptionals,
				false,
				listOf(PropertyInfo.cartId, PropertyInfo.itemName),
				setOf(EditCart),
				AddItemResponse.info__
			)
		}

		object PropertyInfo {
			/**
			 * Wire name "cart_id"; the lambda defers AddItem.info__, which is still being built
			 * when its property list first loads this object.
			 */
			val cartId : Property<AddItem, String> = Property<AddItem, String>(
				{ AddItem.info__ },
				"cart_id",
				AddItem::cartId,
				{ StringType },
				null,
				false
			)

			val itemName : Property<AddItem, String> = Property<AddItem, String>(
				{ AddItem.info__ },
				"item_name",
				AddItem::itemName,
				{ StringType },
				null,
				false
			)
		}

		override fun hashCode() : Int = Objects.hash(cartId, itemName)

		// Equal only to another AddItem with the same cartId and itemName, which keeps it
		// consistent with hashCode.
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			// A null other yields a null class here and so false, which means the cast below
			// cannot fail.
			if(other?.javaClass != this.javaClass) return false

			other as AddItem
			return cartId == other.cartId &&
				itemName == other.itemName
		}

		override fun renderDefault(context: RenderContext) : String {
			return "add ${context.render(itemName)} to cart ${context.render(cartId)}"
		}

		override fun toString(): String = renderDefault()

		override val info__: ApiMessageType<AddItem, Message> get() = Companion.info__

		override fun toDto() = Dto().apply {
			cartId = this@AddItem.cartId
			itemName = this@AddItem.itemName
		}
	}

	/**
	 * The reply to AddItem, holding the cart id and the cart's item count that ShopDispatcher
	 * reads after the add.
	 */
	class AddItemResponse private constructor(
		val cartId: String,
		val itemCount: Int,
		status__: RuntimeObjectCtorStatus
	) :
		DomainObject() {

		constructor(
			cartId: String,
			itemCount: Int
		) : this(cartId, itemCount, RuntimeObjectCtorStatus(isTrusted = true))

		class Dto : DomainObject.Dto() {

			var cartId : String? = null

			var itemCount : Int? = null

			override fun toDomainObject(): AddItemResponse =
				orReportCreateFailure(
					tryCreateFromOptionals(
						cartId = this.cartId,
						itemCount = this.itemCount
					)
				)
		}

		companion object {

			fun tryCreateFromOptionals(
				cartId: String?,
				itemCount: Int?
			): Res<AddItemResponse> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				PropertyInfo.cartId.requireNotNull(cartId, status__)
				PropertyInfo.itemCount.requireNotNull(itemCount, status__)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = AddItemResponse(
					cartId = cartId!!,
					itemCount = itemCount!!,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * Its parent is AddItem.info__ rather than the API map, under the name "response".
			 */
			val info__: ApiResponseType<AddItemResponse, AddItem, Message> = ApiResponseType(
				{ AddItem.info__ },
				"shop",
				"response",
				1,
				AddItemResponse::class,
				::tryCreateFromOptionals,
				false,
				listOf(PropertyInfo.cartId, PropertyInfo.itemCount)
			)
		}

		object PropertyInfo {
			val cartId : Property<AddItemResponse, String> = Property<AddItemResponse, String>(
				{ AddItemResponse.info__ },
				"cart_id",
				AddItemResponse::cartId,
				{ StringType },
				null,
				false
			)

			val itemCount : Property<AddItemResponse, Int> = Property<AddItemResponse, Int>(
				{ AddItemResponse.info__ },
				"item_count",
				AddItemResponse::itemCount,
				{ IntType },
				null,
				false
			)
		}

		override fun hashCode() : Int = Objects.hash(cartId, itemCount)

		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			if(other?.javaClass != this.javaClass) return false

			other as AddItemResponse
			return cartId == other.cartId &&
				itemCount == other.itemCount
		}

		override fun renderDefault(context: RenderContext) : String {
			return "cart ${context.render(cartId)} holds ${context.render(itemCount)} items"
		}

		override fun toString(): String = renderDefault()

		override val info__: ApiResponseType<AddItemResponse, AddItem, Message> get() = Companion.info__

		override fun toDto() = Dto().apply {
			cartId = this@AddItemResponse.cartId
			itemCount = this@AddItemResponse.itemCount
		}
	}
}

/**
 * The contract and impl shop schemas share this list, so both name the same two types in the same
 * order.
 */
private val shopTypes = listOf(Shop.AddItem.info__, Shop.AddItemResponse.info__)

val shopContractRuntimeSchema = ContractRuntimeSchema("shop", Version(1, 0, 0), shopTypes, emptyList())

/** The servlet side reads the shop's types from the impl map, so the shop registers both schemas. */
val shopImplRuntimeSchema = ImplRuntimeSchema("shop", Version(1, 0, 0), shopTypes, emptyList(), shopContractRuntimeSchema)

/**
 * Holds the shop and cart impl schemas; the store, the repo services and ShopRpcHandler all read
 * types from this one map.
 */
val shopDomainMap = DomainMap(arrayOf(shopImplRuntimeSchema, cartImplRuntimeSchema))

/** Handles the shop in process, recording each item put in a cart through the cart repo on store. */
class ShopDispatcher(authorizer: ApiPermissionAuthorizer, store: InMemoryEventStore = InMemoryEventStore(shopDomainMap)) :
	AutoDispatcher<Message>(authorizer) {
	// The same store is passed for both store arguments of AggregateRepoServices.
	private val carts = CartRepoFactory(AggregateRepoServices(store, store, shopDomainMap)).carts

	// The map is keyed by message class, with AddItem as its one entry. The lambda is labelled @of
	// by the ImmutableMap.of call, so return@of below ends only this lambda and makes the
	// ValidationFailed Failure its result. An exception with no message yields empty text.
	private val dispatchers = ImmutableMap.of<KClass<out Message>, (Message, AutoDispatcher<Message>) -> Res<Any>>(
		Shop.AddItem::class, { message, _ ->
			message as Shop.AddItem
			// A cart id that can't name a stream is refused with a bulletin.
			val key = runCatching { StreamKey.from("/cart:${message.cartId}", CartEvent::class) }
				.getOrElse { return@of Failure(Messages.ValidationFailed(it.message ?: "", "cart_id")) }
			// The stream key is typed to contract events, while the transaction is typed to the
			// impl class CartEvent1.
			val tx = carts.beginTransactionFor(key, CartEvent1::class)
			tx.addItem(message.itemName)
			// The reply is built inside map from the commit result, with the item count read from
			// tx after addItem.
			carts.commit(tx).map { Shop.AddItemResponse(message.cartId, tx.items.size) }
		}
	)

	// Returns the map built once at construction.
	override fun getDispatchers() = dispatchers
}

/** Sends shop messages through any dispatcher and types the replies. */
class ShopClient(dispatcher: Dispatcher<Message>) : Materializer<Message>(dispatcher) {
	/**
	 * send__ dispatches the message and types the reply as AddItemResponse.
	 */
	fun addItem(message: Shop.AddItem): Res<Shop.AddItemResponse> = send__(message, Shop.AddItemResponse::class)
}
