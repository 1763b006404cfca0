package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.Failure
import com.renrilin.pop.RenderContext
import com.renrilin.pop.Res
import com.renrilin.pop.RuntimeObjectCtorStatus
import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.bulletin.BulletinSetMap
import com.renrilin.pop.schema.BulletinType
import com.renrilin.pop.schema.Property
import java.util.Objects

object Messages {

	/**
	 * Shared set descriptor for every type below. Each BulletinType reads it through a lambda, so
	 * the reference is taken when the lambda runs rather than while the companion objects are
	 * being initialized.
	 */
	val info__: BulletinSetMap = BulletinSetMap("runtime_msg", "messages")

	/**
	 * Failure message with one optional description. The private constructor takes the status
	 * object, so only the public constructor and the companion factories can set it.
	 */
	class EventStoreWriteFailure private constructor(
		val description: String,
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		Bulletin(details) {

		// Direct construction marks the status as trusted and returns the object itself rather
		// than a Res.
		constructor(
			description: String = "",
			details: List<Bulletin>? = null
		) : this(description, details, RuntimeObjectCtorStatus(isTrusted = true))

		class Dto : Bulletin.Dto() {

			var description : String? = null

			override fun toDomainObject(): EventStoreWriteFailure =
				orReportCreateFailure(
					tryCreateFromOptionals(
						description = this.description
					)
				)
		}

		companion object {

			/**
			 * Untrusted path: builds the instance with an untrusted status, then lets toResultWith
			 * turn that status and the instance into a Res.
			 */
			fun tryCreate(
				description: String = "",
				details: List<Bulletin>? = null
			): Res<EventStoreWriteFailure> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = EventStoreWriteFailure(
					description = description,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * Accepts a nullable description and maps null to the declared default "". No field is
			 * required, so only the status check can stop creation.
			 */
			fun tryCreateFromOptionals(
				description: String? = "",
				details: List<Bulletin>? = null
			): Res<EventStoreWriteFailure> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				// Returns before constructing, so no instance is built against a status that has
				// already failed.
				if (status__.failed) return Failure(status__.failureMessage)

				val created = EventStoreWriteFailure(
					description = description ?: "",
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * Metadata for this type: set name, lazy set lookup, type name, the value 1, class,
			 * factory, a flag that is true exactly for the open and abstract types in this set,
			 * parent type (null here) and the properties this type declares itself.
			 */
			val info__: BulletinType<EventStoreWriteFailure> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"event_store_write_failure",
				1,
				EventStoreWriteFailure::class,
				::tryCreateFromOptionals,
				false,
				null,
				listOf(PropertyInfo.description)
			)
		}

		object PropertyInfo {
			/**
			 * Default "" matches the constructor default. The owner is reached through a lambda
			 * because the companion's info__ lists this property while it is being built, so
			 * reading info__ eagerly here would find it still unset.
			 */
			val description : Property<EventStoreWriteFailure, String> = Property<EventStoreWriteFailure, String>(
				{ EventStoreWriteFailure.info__ },
				"description",
				EventStoreWriteFailure::description,
				EventStoreWriteFailureDescriptionType,
				"",
				false
			)
		}

		// Enables destructuring, e.g. val (d) = failure gives the description.
		fun component1(): String = description

		// Builds the copy through the public constructor, so it is trusted and starts with details
		// left at null.
		fun copy(description: String = this.description): EventStoreWriteFailure =
			EventStoreWriteFailure(description)

		// Cache for hashCode. Zero means not yet computed, so a real hash of 0 would simply be
		// recomputed on each call.
		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				// Objects.hash of one value is 31 + value.hashCode(); for description "" that
				// gives 31 + 0 = 31.
				_hashcode = Objects.hash(description)
			}
			return _hashcode
		}
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			// Compares exact runtime classes instead of using is, so an instance of a subclass
			// never equals an instance of its parent.
			if(other?.javaClass != this.javaClass) return false

			other as EventStoreWriteFailure
			return description == other.description
		}

		override fun renderDefault(context: RenderContext) : String {
			// The description is passed through the render context rather than inserted raw, so
			// the context decides how it appears.
			return "Failed to write to event store. ${context.render(description)}"
		}

		// Uses the no-argument form of renderDefault, so printing an instance gives the same text
		// as default rendering.
		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out EventStoreWriteFailure> get() = Companion.info__

		// Copies only the description; details are not placed on the Dto.
		override fun toDto() = Dto().apply {
			description = this@EventStoreWriteFailure.description
		}
	}

	/**
	 * Message type with no properties of its own. It renders as an empty string, and all instances
	 * compare equal whatever their details.
	 */
	class EmptyBulletin private constructor(
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		Bulletin(details)  {

		constructor(
			details: List<Bulletin>? = null
		) : this(details, RuntimeObjectCtorStatus(isTrusted = true))

		class Dto : Bulletin.Dto() {
			// With no fields to read, this always calls the factory with its defaults.
			override fun toDomainObject(): EmptyBulletin =
				orReportCreateFailure(
					tryCreateFromOptionals(
					)
				)
		}

		companion object {

			fun tryCreate(
				details: List<Bulletin>? = null
			): Res<EmptyBulletin> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = EmptyBulletin(
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * No properties to validate; the only way to fail is a status that reports failed.
			 */
			fun tryCreateFromOptionals(
				details: List<Bulletin>? = null
			): Res<EmptyBulletin> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = EmptyBulletin(
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			val info__: BulletinType<EmptyBulletin> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"empty_bulletin",
				1,
				EmptyBulletin::class,
				::tryCreateFromOptionals,
				false,
				null,
				listOf()
			)
		}

		override fun renderDefault(context: RenderContext) : String {
			return ""
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out EmptyBulletin> get() = Companion.info__

		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				// Objects.hash with no arguments hashes an empty array, which gives 1. Because
				// that is non-zero, it is cached after the first call.
				_hashcode = Objects.hash()
			}
			return _hashcode
		}
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			if(other?.javaClass != this.javaClass) return false

			other as EmptyBulletin
			// Any two EmptyBulletin instances are equal, since there are no fields to compare and
			// details are ignored.
			return true
		}

		override fun toDto() = Dto()

	}

	/**
	 * Property-less message whose fixed text tells the reader to look at the details list, where
	 * the individual bulletins are carried.
	 */
	class AggregateBulletin private constructor(
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		Bulletin(details)  {

		constructor(
			details: List<Bulletin>? = null
		) : this(details, RuntimeObjectCtorStatus(isTrusted = true))

		class Dto : Bulletin.Dto() {
			// No fields to copy back, so the factory runs with defaults and the rebuilt object has
			// null details.
			override fun toDomainObject(): AggregateBulletin =
				orReportCreateFailure(
					tryCreateFromOptionals(
					)
				)
		}

		companion object {

			fun tryCreate(
				details: List<Bulletin>? = null
			): Res<AggregateBulletin> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = AggregateBulletin(
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * Same flow as the other property-less types: the only exit before construction is a
			 * failed status.
			 */
			fun tryCreateFromOptionals(
				details: List<Bulletin>? = null
			): Res<AggregateBulletin> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = AggregateBulletin(
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			val info__: BulletinType<AggregateBulletin> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"aggregate_bulletin",
				1,
				AggregateBulletin::class,
				::tryCreateFromOptionals,
				false,
				null,
				listOf()
			)
		}

		override fun renderDefault(context: RenderContext) : String {
			// Fixed text, independent of the context and of how many details are attached.
			return "Multiple failures occurred; see details"
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out AggregateBulletin> get() = Companion.info__

		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				// Empty hash input gives the constant 1, so every instance shares one hash code,
				// matching equals at the return true below.
				_hashcode = Objects.hash()
			}
			return _hashcode
		}
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			if(other?.javaClass != this.javaClass) return false

			other as AggregateBulletin
			return true
		}

		override fun toDto() = Dto()

	}

	/**
	 * Validation message. reason is required, while name and index default to "" and are shown
	 * side by side in the rendered text.
	 */
	class ValidationFailed private constructor(
		val reason: String,
		val name: String,
		val index: String,
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		Bulletin(details)  {

		/**
		 * reason has no default here, so callers must supply it. name and index may be omitted.
		 */
		constructor(
			reason: String,
			name: String = "",
			index: String = "",
			details: List<Bulletin>? = null
		) : this(reason, name, index, details, RuntimeObjectCtorStatus(isTrusted = true))

		class Dto : Bulletin.Dto() {

			// The Dto fields are all nullable. A Dto with a null reason fails in
			// tryCreateFromOptionals instead of producing an instance.
			var reason : String? = null

			var name : String? = null

			var index : String? = null

			override fun toDomainObject(): ValidationFailed =
				orReportCreateFailure(
					tryCreateFromOptionals(
						reason = this.reason,
						name = this.name,
						index = this.index
					)
				)
		}

		companion object {

			fun tryCreate(
				reason: String,
				name: String = "",
				index: String = "",
				details: List<Bulletin>? = null
			): Res<ValidationFailed> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = ValidationFailed(
					reason = reason,
					name = name,
					index = index,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * reason stays nullable here so Dto data can be passed as is, while name and index
			 * fall back to "" when null.
			 */
			fun tryCreateFromOptionals(
				reason: String?,
				name: String? = "",
				index: String? = "",
				details: List<Bulletin>? = null
			): Res<ValidationFailed> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				// Reports a null reason on status__. If that marks the status failed, the check
				// below returns Failure before the reason!! can throw.
				PropertyInfo.reason.requireNotNull(reason, status__)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = ValidationFailed(
					reason = reason!!,
					name = name ?: "",
					index = index ?: "",
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * Lists all three properties, and none is inherited, since the parent type is null.
			 */
			val info__: BulletinType<ValidationFailed> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"validation_failed",
				1,
				ValidationFailed::class,
				::tryCreateFromOptionals,
				false,
				null,
				listOf(PropertyInfo.reason, PropertyInfo.name, PropertyInfo.index)
			)
		}

		object PropertyInfo {
			/**
			 * A default of null matches reason having no constructor default. name and index below
			 * use "" to match theirs.
			 */
			val reason : Property<ValidationFailed, String> = Property<ValidationFailed, String>(
				{ ValidationFailed.info__ },
				"reason",
				ValidationFailed::reason,
				ValidationFailedReasonType,
				null,
				false
			)

			val name : Property<ValidationFailed, String> = Property<ValidationFailed, String>(
				{ ValidationFailed.info__ },
				"name",
				ValidationFailed::name,
				ValidationFailedNameType,
				"",
				false
			)

			val index : Property<ValidationFailed, String> = Property<ValidationFailed, String>(
				{ ValidationFailed.info__ },
				"index",
				ValidationFailed::index,
				ValidationFailedIndexType,
				"",
				false
			)
		}

		fun component1(): String = reason

		fun component2(): String = name

		fun component3(): String = index

		/**
		 * Goes through the public constructor, so the copy is trusted and does not carry details.
		 */
		fun copy(
			reason: String = this.reason,
			name: String = this.name,
			index: String = this.index
		): ValidationFailed = ValidationFailed(reason, name, index)

		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				// Includes all three fields in the same order that equals compares them, keeping
				// equal instances on equal hashes.
				_hashcode = Objects.hash(reason, name, index)
			}
			return _hashcode
		}
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			if(other?.javaClass != this.javaClass) return false

			other as ValidationFailed
			return reason == other.reason &&
				name == other.name &&
				index == other.index
		}

		override fun renderDefault(context: RenderContext) : String {
			// name and index are rendered with nothing between them. For example, name "items",
			// index "[2]" and reason "too long" read as 'items[2]' was invalid: too long, if the
			// context renders these strings unchanged.
			return "the value passed for '${context.render(name)}${context.render(index)}' was invalid: ${context.render(reason)}"
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out ValidationFailed> get() = Companion.info__

		override fun toDto() = Dto().apply {
			reason = this@ValidationFailed.reason
			name = this@ValidationFailed.name
			index = this@ValidationFailed.index
		}

	}

	// constructor only visible for derived classes
	open class SerializationError protected constructor(
		val kind: String,
		val reason: String,
		val location: String,
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		Bulletin(details)  {

		/**
		 * Public, trusted constructor. All three fields are required and none has a default.
		 */
		constructor(
			kind: String,
			reason: String,
			location: String,
			details: List<Bulletin>? = null
		) : this(kind, reason, location, details, RuntimeObjectCtorStatus(isTrusted = true))

		/**
		 * Open so subclass Dtos could inherit kind, reason and location.
		 */
		open class Dto : Bulletin.Dto() {

			var kind : String? = null

			var reason : String? = null

			var location : String? = null

			// A null in any field makes the factory return Failure, which is then passed to
			// orReportCreateFailure.
			override fun toDomainObject(): SerializationError =
				orReportCreateFailure(
					tryCreateFromOptionals(
						kind = this.kind,
						reason = this.reason,
						location = this.location
					)
				)
		}

		companion object {

			fun tryCreate(
				kind: String,
				reason: String,
				location: String,
				details: List<Bulletin>? = null
			): Res<SerializationError> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = SerializationError(
					kind = kind,
					reason = reason,
					location = location,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			fun tryCreateFromOptionals(
				kind: String?,
				reason: String?,
				location: String?,
				details: List<Bulletin>? = null
			): Res<SerializationError> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				// All three checks run before the single failed test, so each missing field is put
				// to the status rather than stopping at the first.
				PropertyInfo.kind.requireNotNull(kind, status__)
				PropertyInfo.reason.requireNotNull(reason, status__)
				PropertyInfo.location.requireNotNull(location, status__)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = SerializationError(
					kind = kind!!,
					reason = reason!!,
					location = location!!,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * The flag is true here, as for the other open types, and no parent type is set.
			 */
			val info__: BulletinType<SerializationError> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"serialization_error",
				1,
				SerializationError::class,
				::tryCreateFromOptionals,
				true,
				null,
				listOf(PropertyInfo.kind, PropertyInfo.reason, PropertyInfo.location)
			)
		}

		object PropertyInfo {
			/**
			 * Every property has a null default, matching the required constructor parameters.
			 */
			val kind : Property<SerializationError, String> = Property<SerializationError, String>(
				{ SerializationError.info__ },
				"kind",
				SerializationError::kind,
				SerializationErrorKindType,
				null,
				false
			)

			val reason : Property<SerializationError, String> = Property<SerializationError, String>(
				{ SerializationError.info__ },
				"reason",
				SerializationError::reason,
				SerializationErrorReasonType,
				null,
				false
			)

			val location : Property<SerializationError, String> = Property<SerializationError, String>(
				{ SerializationError.info__ },
				"location",
				SerializationError::location,
				SerializationErrorLocationType,
				null,
				false
			)
		}

		fun component1(): String = kind

		fun component2(): String = reason

		fun component3(): String = location

		/**
		 * Open so a subclass could return its own type, but here it always builds a plain
		 * SerializationError through the trusted constructor.
		 */
		open fun copy(
			kind: String = this.kind,
			reason: String = this.reason,
			location: String = this.location
		): SerializationError = SerializationError(kind, reason, location)

		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				_hashcode = Objects.hash(kind, reason, location)
			}
			return _hashcode
		}
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			// Exact class match, so an instance of a subclass with the same three fields would not
			// be equal to this one.
			if(other?.javaClass != this.javaClass) return false

			other as SerializationError
			return kind == other.kind &&
				reason == other.reason &&
				location == other.location
		}

		override fun renderDefault(context: RenderContext) : String {
			return "${context.render(kind)} error: ${context.render(reason)} (at ${context.render(location)})"
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out SerializationError> get() = Companion.info__

		/**
		 * All three fields are copied, so a round trip through the Dto gives an equal instance.
		 */
		override fun toDto() = Dto().apply {
			kind = this@SerializationError.kind
			reason = this@SerializationError.reason
			location = this@SerializationError.location
		}

	}

	// constructor only visible for derived classes
	abstract class AuthorizationError protected constructor(
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		Bulletin(details)  {
		abstract class Dto : Bulletin.Dto() {
			abstract override fun toDomainObject(): AuthorizationError
		}
		companion object {

			/**
			 * The factory is null because an abstract class cannot be instantiated, and the flag
			 * is true. Subtypes such as AuthorizationRequired name this as their parent type.
			 */
			val info__: BulletinType<AuthorizationError> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"authorization_error",
				1,
				AuthorizationError::class,
				null,
				true,
				null,
				listOf()
			)
		}

		override fun renderDefault(context: RenderContext) : String {
			// Fixed placeholder text; the concrete subclass shown here replaces it with its own
			// message.
			return "AuthorizationError()"
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out AuthorizationError> get() = Companion.info__

		/**
		 * Forces subclasses to supply toDto and narrows its result to AuthorizationError.Dto.
		 */
		abstract override fun toDto(): AuthorizationError.Dto

	}

	/**
	 * Extends Bulletin directly and its BulletinType has no parent, so it does not match is
	 * AuthorizationError checks and is not linked to that type.
	 */
	class InsufficientAuthorization private constructor(
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		Bulletin(details)  {

		constructor(
			details: List<Bulletin>? = null
		) : this(details, RuntimeObjectCtorStatus(isTrusted = true))

		class Dto : Bulletin.Dto() {
			// No fields to read, so this always calls the factory with defaults.
			override fun toDomainObject(): InsufficientAuthorization =
				orReportCreateFailure(
					tryCreateFromOptionals(
					)
				)
		}

		companion object {

			fun tryCreate(
				details: List<Bulletin>? = null
			): Res<InsufficientAuthorization> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = InsufficientAuthorization(
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			fun tryCreateFromOptionals(
				details: List<Bulletin>? = null
			): Res<InsufficientAuthorization> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = InsufficientAuthorization(
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * The parent slot is null, unlike AuthorizationRequired below, which points at
			 * AuthorizationError.info__.
			 */
			val info__: BulletinType<InsufficientAuthorization> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"insufficient_authorization",
				1,
				InsufficientAuthorization::class,
				::tryCreateFromOptionals,
				false,
				null,
				listOf()
			)
		}

		override fun renderDefault(context: RenderContext) : String {
			return "the authorization provided for this action was not sufficient"
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out InsufficientAuthorization> get() = Companion.info__

		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				_hashcode = Objects.hash()
			}
			return _hashcode
		}
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			if(other?.javaClass != this.javaClass) return false

			other as InsufficientAuthorization
			// All instances are equal and share the cached hash of 1 from the empty Objects.hash
			// call above.
			return true
		}

		override fun toDto() = Dto()

	}

	/**
	 * Concrete subtype of AuthorizationError. It passes the status object up through the protected
	 * parent constructor.
	 */
	class AuthorizationRequired private constructor(
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		AuthorizationError(details, status__)  {

		constructor(
			details: List<Bulletin>? = null
		) : this(details, RuntimeObjectCtorStatus(isTrusted = true))

		/**
		 * Extends AuthorizationError.Dto, which satisfies the narrowed return type that the
		 * parent's abstract toDto requires.
		 */
		class Dto : AuthorizationError.Dto() {
			override fun toDomainObject(): AuthorizationRequired =
				orReportCreateFailure(
					tryCreateFromOptionals(
					)
				)
		}

		companion object {

			fun tryCreate(
				details: List<Bulletin>? = null
			): Res<AuthorizationRequired> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = AuthorizationRequired(
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			fun tryCreateFromOptionals(
				details: List<Bulletin>? = null
			): Res<AuthorizationRequired> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = AuthorizationRequired(
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * Names AuthorizationError.info__ as its parent, tying this type into the parent's
			 * metadata.
			 */
			val info__: BulletinType<AuthorizationRequired> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"authorization_required",
				1,
				AuthorizationRequired::class,
				::tryCreateFromOptionals,
				false,
				AuthorizationError.info__,
				listOf()
			)
		}

		override fun renderDefault(context: RenderContext) : String {
			return "authorization is required for this action, but was not supplied"
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out AuthorizationRequired> get() = Companion.info__

		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				_hashcode = Objects.hash()
			}
			return _hashcode
		}
		/**
		 * Exact class match plus no fields means any two AuthorizationRequired instances are
		 * equal.
		 */
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			if(other?.javaClass != this.javaClass) return false

			other as AuthorizationRequired
			return true
		}

		override fun toDto() = Dto()

	}

	// constructor only visible for derived classes
	open class TransportError protected constructor(
		val message: String,
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		Bulletin(details)  {

		/**
		 * message is required. It is the only field here, and the two HTTP subclasses below extend
		 * it.
		 */
		constructor(
			message: String,
			details: List<Bulletin>? = null
		) : this(message, details, RuntimeObjectCtorStatus(isTrusted = true))

		/**
		 * Open so HttpRpcTransportError.Dto can inherit the message field and add its own.
		 */
		open class Dto : Bulletin.Dto() {

			var message : String? = null

			override fun toDomainObject(): TransportError =
				orReportCreateFailure(
					tryCreateFromOptionals(
						message = this.message
					)
				)
		}

		companion object {

			fun tryCreate(
				message: String,
				details: List<Bulletin>? = null
			): Res<TransportError> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = TransportError(
					message = message,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			fun tryCreateFromOptionals(
				message: String?,
				details: List<Bulletin>? = null
			): Res<TransportError> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				// A null message is reported on the status, and the failed check then returns
				// before message!! runs.
				PropertyInfo.message.requireNotNull(message, status__)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = TransportError(
					message = message!!,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * The flag is true and the parent is null. The subclasses below chain their parent
			 * types back to this one.
			 */
			val info__: BulletinType<TransportError> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"transport_error",
				1,
				TransportError::class,
				::tryCreateFromOptionals,
				true,
				null,
				listOf(PropertyInfo.message)
			)
		}

		object PropertyInfo {
			val message : Property<TransportError, String> = Property<TransportError, String>(
				{ TransportError.info__ },
				"message",
				TransportError::message,
				TransportErrorMessageType,
				null,
				false
			)
		}

		fun component1(): String = message

		/**
		 * Open and overridden by both subclasses, so calling copy(message) on a subclass instance
		 * keeps its extra fields.
		 */
		open fun copy(message: String = this.message): TransportError = TransportError(message)

		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				_hashcode = Objects.hash(message)
			}
			return _hashcode
		}
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			if(other?.javaClass != this.javaClass) return false

			other as TransportError
			// Because classes must match exactly, a TransportError never equals an
			// HttpRpcTransportError with the same message.
			return message == other.message
		}

		override fun renderDefault(context: RenderContext) : String {
			return "an error occurred in transport: ${context.render(message)}"
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out TransportError> get() = Companion.info__

		override fun toDto() = Dto().apply {
			message = this@TransportError.message
		}

	}

	// constructor only visible for derived classes
	open class HttpRpcTransportError protected constructor(
		message: String,
		val statusCode: Int,
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		TransportError(message, details, status__)  {

		/**
		 * message goes to TransportError; statusCode is stored here.
		 */
		constructor(
			message: String,
			statusCode: Int,
			details: List<Bulletin>? = null
		) : this(message, statusCode, details, RuntimeObjectCtorStatus(isTrusted = true))

		/**
		 * Inherits message from TransportError.Dto and adds a nullable statusCode, which is boxed
		 * so a missing code can be told apart from any real number.
		 */
		open class Dto : TransportError.Dto() {

			var statusCode : Int? = null

			override fun toDomainObject(): HttpRpcTransportError =
				orReportCreateFailure(
					tryCreateFromOptionals(
						message = this.message,
						statusCode = this.statusCode
					)
				)
		}

		companion object {

			fun tryCreate(
				message: String,
				statusCode: Int,
				details: List<Bulletin>? = null
			): Res<HttpRpcTransportError> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = HttpRpcTransportError(
					message = message,
					statusCode = statusCode,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			fun tryCreateFromOptionals(
				message: String?,
				statusCode: Int?,
				details: List<Bulletin>? = null
			): Res<HttpRpcTransportError> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				// message is checked through TransportError's property because the property is
				// declared on the parent type.
				TransportError.PropertyInfo.message.requireNotNull(message, status__)
				PropertyInfo.statusCode.requireNotNull(statusCode, status__)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = HttpRpcTransportError(
					message = message!!,
					statusCode = statusCode!!,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * The property list holds only statusCode. message is reached through the parent type,
			 * TransportError.info__.
			 */
			val info__: BulletinType<HttpRpcTransportError> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"http_rpc_transport_error",
				1,
				HttpRpcTransportError::class,
				::tryCreateFromOptionals,
				true,
				TransportError.info__,
				listOf(PropertyInfo.statusCode)
			)
		}

		object PropertyInfo {
			val statusCode : Property<HttpRpcTransportError, Int> = Property<HttpRpcTransportError, Int>(
				{ HttpRpcTransportError.info__ },
				"status_code",
				HttpRpcTransportError::statusCode,
				HttpRpcTransportErrorStatusCodeType,
				null,
				false
			)
		}

		/**
		 * component1 is inherited, so val (msg, code) = error destructures both fields.
		 */
		fun component2(): Int = statusCode

		/**
		 * For example, HttpRpcTransportError("timeout", 504).copy(statusCode = 500) gives
		 * ("timeout", 500).
		 */
		open fun copy(
			message: String = this.message,
			statusCode: Int = this.statusCode
		): HttpRpcTransportError = HttpRpcTransportError(message, statusCode)

		/**
		 * Overrides the parent copy so the status code survives. For example, ("x", 503).copy("y")
		 * gives ("y", 503). A call with only a message picks this override, since it needs no
		 * defaults, and the result matches the two-argument form anyway.
		 */
		override fun copy(message: String): HttpRpcTransportError = HttpRpcTransportError(message, statusCode)

		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				// Hashes both fields in the order that equals compares them.
				_hashcode = Objects.hash(message, statusCode)
			}
			return _hashcode
		}
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			if(other?.javaClass != this.javaClass) return false

			other as HttpRpcTransportError
			return message == other.message &&
				statusCode == other.statusCode
		}

		override fun renderDefault(context: RenderContext) : String {
			// For example, statusCode 503 and message "unavailable" give an error occurred in HTTP
			// RPC transport: 503 unavailable, if the context prints the number as digits.
			return "an error occurred in HTTP RPC transport: ${context.render(statusCode)} ${context.render(message)}"
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out HttpRpcTransportError> get() = Companion.info__

		/**
		 * Fills the inherited message field and the statusCode on one Dto.
		 */
		override fun toDto() = Dto().apply {
			message = this@HttpRpcTransportError.message
			statusCode = this@HttpRpcTransportError.statusCode
		}

	}

	/**
	 * Adds a required extra string to the HTTP transport error. It is final, and its flag is
	 * false.
	 */
	class HttpRpcTransportErrorWithExtra private constructor(
		message: String,
		statusCode: Int,
		val extra: String,
		details: List<Bulletin>? = null,
		status__: RuntimeObjectCtorStatus
	) :
		HttpRpcTransportError(message, statusCode, details, status__)  {

		constructor(
			message: String,
			statusCode: Int,
			extra: String,
			details: List<Bulletin>? = null
		) : this(message, statusCode, extra, details, RuntimeObjectCtorStatus(isTrusted = true))

		/**
		 * Inherits message and statusCode from the parent Dto chain and adds extra, so one Dto
		 * carries all three levels.
		 */
		class Dto : HttpRpcTransportError.Dto() {

			var extra : String? = null

			override fun toDomainObject(): HttpRpcTransportErrorWithExtra =
				orReportCreateFailure(
					tryCreateFromOptionals(
						message = this.message,
						statusCode = this.statusCode,
						extra = this.extra
					)
				)
		}

		companion object {

			fun tryCreate(
				message: String,
				statusCode: Int,
				extra: String,
				details: List<Bulletin>? = null
			): Res<HttpRpcTransportErrorWithExtra> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				val created = HttpRpcTransportErrorWithExtra(
					message = message,
					statusCode = statusCode,
					extra = extra,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			fun tryCreateFromOptionals(
				message: String?,
				statusCode: Int?,
				extra: String?,
				details: List<Bulletin>? = null
			): Res<HttpRpcTransportErrorWithExtra> {
				val status__ = RuntimeObjectCtorStatus(isTrusted = false)
				// Each field is checked through the PropertyInfo of the type that declares it:
				// message from TransportError, statusCode from HttpRpcTransportError, and extra
				// from this class.
				TransportError.PropertyInfo.message.requireNotNull(message, status__)
				HttpRpcTransportError.PropertyInfo.statusCode.requireNotNull(statusCode, status__)
				PropertyInfo.extra.requireNotNull(extra, status__)
				if (status__.failed) return Failure(status__.failureMessage)

				val created = HttpRpcTransportErrorWithExtra(
					message = message!!,
					statusCode = statusCode!!,
					extra = extra!!,
					details = details,
					status__ = status__
				)
				return status__.toResultWith(created)
			}

			/**
			 * Parent type is HttpRpcTransportError.info__, which in turn points to
			 * TransportError.info__. This gives a three-level chain, and only extra is listed
			 * here.
			 */
			val info__: BulletinType<HttpRpcTransportErrorWithExtra> = BulletinType(
				"runtime_msg",
				{ Messages.info__ },
				"http_rpc_transport_error_with_extra",
				1,
				HttpRpcTransportErrorWithExtra::class,
				::tryCreateFromOptionals,
				false,
				HttpRpcTransportError.info__,
				listOf(PropertyInfo.extra)
			)
		}

		object PropertyInfo {
			val extra : Property<HttpRpcTransportErrorWithExtra, String> = Property<HttpRpcTransportErrorWithExtra, String>(
				{ HttpRpcTransportErrorWithExtra.info__ },
				"extra",
				HttpRpcTransportErrorWithExtra::extra,
				HttpRpcTransportErrorWithExtraExtraType,
				null,
				false
			)
		}

		/**
		 * Together with the inherited component1 and component2, this gives val (msg, code, extra)
		 * = error.
		 */
		fun component3(): String = extra

		fun copy(
			message: String = this.message,
			statusCode: Int = this.statusCode,
			extra: String = this.extra
		): HttpRpcTransportErrorWithExtra = HttpRpcTransportErrorWithExtra(message, statusCode, extra)

		/**
		 * Overrides keep extra, so copying through a reference typed as a parent still yields this
		 * class with its extra intact.
		 */
		override fun copy(message: String, statusCode: Int): HttpRpcTransportErrorWithExtra =
			HttpRpcTransportErrorWithExtra(message, statusCode, extra)

		override fun copy(message: String): HttpRpcTransportErrorWithExtra =
			HttpRpcTransportErrorWithExtra(message, statusCode, extra)

		private var _hashcode = 0

		override fun hashCode() : Int {
			if(_hashcode == 0) {
				// Covers all three fields, so two instances that differ only in extra hash and
				// compare differently.
				_hashcode = Objects.hash(message, statusCode, extra)
			}
			return _hashcode
		}
		override fun equals(other: Any?): Boolean {
			if(this === other) return true
			if(other?.javaClass != this.javaClass) return false

			other as HttpRpcTransportErrorWithExtra
			return message == other.message &&
				statusCode == other.statusCode &&
				extra == other.extra
		}

		override fun renderDefault(context: RenderContext) : String {
			// For example, (503, "unavailable", "retry later") renders as an error occurred in
			// HTTP RPC transport: 503 unavailable (retry later), if the context prints values
			// unchanged.
			return "an error occurred in HTTP RPC transport: ${context.render(statusCode)} ${context.render(message)} (${context.render(extra)})"
		}

		override fun toString(): String = renderDefault()

		override val info__: BulletinType<out HttpRpcTransportErrorWithExtra> get() = Companion.info__

		override fun toDto() = Dto().apply {
			message = this@HttpRpcTransportErrorWithExtra.message
			statusCode = this@HttpRpcTransportErrorWithExtra.statusCode
			extra = this@HttpRpcTransportErrorWithExtra.extra
		}

	}
}
