package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.Failure
import com.renrilin.pop.RenderContext
import com.renrilin.pop.Res
import com.renrilin.pop.RuntimeObjectCtorStatus
import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.bulletin.BulletinSetMap
import com.renrilin.pop.schema.BulletinType
import com.renrilin.pop.schema.Property
import java.util.Objects

/**
 * Generated domain type containing bulletins whose purpose is to convey basic and generic messages from across POP.
 */
object Messages {

    /**
     * Map for the whole set; its first argument is the same "runtime_msg" string that every
     * BulletinType below passes as its first argument.
     */
    val info__ = BulletinSetMap("runtime_msg", "messages")

    /**
     * An event store was not able to accept writes to its underlying storage.
     */
    class EventStoreWriteFailure1 private constructor(
        val description: String,
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): Bulletin(details) {
        // description defaults to "", so EventStoreWriteFailure1() is valid and renders the fixed
        // prefix followed by context.render("").
        constructor(
            description: String = "",
            details: List<Bulletin>? = null
        ) : this(description, details, RuntimeObjectCtorStatus(true))

        // The fixed sentence always comes first and the rendered description is appended with no
        // separator beyond the trailing space.
        override fun renderDefault(context: RenderContext): String {
            return "Failed to write to event store. " + context.render(this.description)
        }

        // toString returns the bulletin's default rendering instead of Kotlin's
        // class-name-and-hash text, so the message appears when a bulletin is logged or
        // concatenated.
        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out EventStoreWriteFailure1> get() {
            // Each access returns the single BulletinType instance built once in the companion,
            // not a new object.
            return Companion.info__
        }

        // Only description is written to the Dto; this method does not pass the details list given
        // to the constructor into the Dto.
        override fun toDto(): Dto {
            val result = Dto()
            result.description = this.description
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rather than using "is" means an instance of a subclass never
            // equals an instance of this class, even with the same field values.
            if (other?.javaClass != this.javaClass) return false

            other as EventStoreWriteFailure1

            // details is not compared, so two failures with the same description but different
            // detail bulletins are equal.
            return this.description == other.description
        }

        // Zero marks "not yet computed". If Objects.hash ever yields 0, the value is recomputed on
        // each call. Concurrent callers may each compute it, but all of them write the same value
        // because description is an immutable String.
        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            if (this._hashcode == 0) this._hashcode = Objects.hash(this.description)
            return this._hashcode
        }

        // Allows destructuring, e.g. val (d) = failure gives d == failure.description.
        operator fun component1(): String {
            return this.description
        }

        // Builds through the public constructor without a details argument, so the copy has null
        // details whatever the original carried.
        fun copy(description: String = this.description): Messages.EventStoreWriteFailure1 {
            return EventStoreWriteFailure1(description)
        }

        companion object {
            /**
             * Arguments in order: domain name, info set, snake_case type name, the number 1,
             * class, factory used to build instances from optional values, a boolean flag, parent
             * type (none here), and the property list. In this file the flag is true exactly for
             * the open and abstract types.
             */
            private val info__ = BulletinType(
                "runtime_msg", EventStoreWriteFailure1InfoSet,
                "event_store_write_failure", 1, EventStoreWriteFailure1::class,
                EventStoreWriteFailure1.Companion::tryCreateFromOptionals, false, null,
                listOf(PropertyInfo.description)
            )

            /**
             * Gives other code the exactly typed descriptor. Subclass companions pass the
             * descriptor returned here as their parent type, as HttpRpcTransportError1 does for
             * TransportError1.
             */
            fun getInfo__(): BulletinType<EventStoreWriteFailure1> {
                return info__
            }

            /**
             * All parameters are non-null, so no property checks run; the result depends only on
             * what the constructor records in status and what toResultWith makes of it.
             */
            fun tryCreate(
                description: String = "",
                details: List<Bulletin>? = null
            ): Res<EventStoreWriteFailure1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = EventStoreWriteFailure1(description, details, status)
                return status.toResultWith(result)
            }

            /**
             * Shared entry point for Dto conversion and the BulletinType factory. A null
             * description becomes "", so no field can make this fail on its own.
             */
            fun tryCreateFromOptionals(
                description: String? = "",
                details: List<Bulletin>? = null
            ): Res<EventStoreWriteFailure1> {
                val status = RuntimeObjectCtorStatus(false)
                // The return inside the lambda leaves tryCreateFromOptionals itself with a
                // Failure, which Kotlin allows only because ifFailed is inline. No checks run
                // before it here, so it acts as a uniform guard.
                status.ifFailed { return Failure(it) }
                val result = EventStoreWriteFailure1(description ?: "", details, status)
                return status.toResultWith(result)
            }

        }

        object PropertyInfo {
            /**
             * Arguments: container, wire name, getter, value type, default, and a flag. The
             * default "" mirrors the constructor default; required properties elsewhere in this
             * file use null here instead.
             */
            val description = Property(
                EventStoreWriteFailure1PropertyInfoDescriptionContainer, "description",
                EventStoreWriteFailure1::description, EventStoreWriteFailure1DescriptionType, "", false
            )
        }

        // All fields start null. A fresh Dto therefore converts to a failure with description "".
        class Dto : Bulletin.Dto() {
            var description: String?

            init {
                this.description = null
            }

            override fun toDomainObject(): EventStoreWriteFailure1 {
                // The Dto's null description is mapped to "" by tryCreateFromOptionals; no details
                // are passed, so the rebuilt bulletin has none.
                return Messages.EventStoreWriteFailure1.tryCreateFromOptionals(this.description).orReportCreateFailure()
            }
        }
    }

    /**
     * A representation of an empty bulletin, which should never be used to communicate information, but is occasionally useful when an empty value is actually required (instead of a nullable of the actual bulletin type).
     */
    class EmptyBulletin1 private constructor(
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): Bulletin(details) {
        /**
         * The only data is the optional details list, so this constructor can be called with no
         * arguments.
         */
        constructor(details: List<Bulletin>? = null) : this(details, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            // The empty rendering is what makes this type usable as a placeholder value that shows
            // nothing.
            return ""
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out EmptyBulletin1> get() {
            return Companion.info__
        }

        override fun toDto(): Dto {
            return Dto()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != this.javaClass) return false

            other as EmptyBulletin1

            // After the class check there are no fields left to compare, so any two EmptyBulletin1
            // instances are equal regardless of details.
            return true
        }

        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            // Objects.hash() with no arguments is Arrays.hashCode of an empty array, which is 1.
            // The cached value is therefore never 0 and is computed only once.
            if (this._hashcode == 0) this._hashcode = Objects.hash()
            return this._hashcode
        }

        companion object {
            /**
             * Empty property list: the type has no serialized fields of its own.
             */
            private val info__ = BulletinType(
                "runtime_msg", EmptyBulletin1InfoSet,
                "empty_bulletin", 1, EmptyBulletin1::class, EmptyBulletin1.Companion::tryCreateFromOptionals,
                false, null, listOf()
            )

            fun getInfo__(): BulletinType<EmptyBulletin1> {
                return info__
            }

            fun tryCreate(details: List<Bulletin>? = null): Res<EmptyBulletin1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = EmptyBulletin1(details, status)
                return status.toResultWith(result)
            }

            fun tryCreateFromOptionals(details: List<Bulletin>? = null): Res<EmptyBulletin1> {
                val status = RuntimeObjectCtorStatus(false)
                // With no properties to check, status can only be failed here if its constructor
                // already made it so.
                status.ifFailed { return Failure(it) }
                val result = EmptyBulletin1(details, status)
                return status.toResultWith(result)
            }

        }

        class Dto : Bulletin.Dto() {
            override fun toDomainObject(): EmptyBulletin1 {
                // Called with no arguments, so details are not carried over from the Dto.
                return Messages.EmptyBulletin1.tryCreateFromOptionals().orReportCreateFailure()
            }
        }
    }

    /**
     * A representation of multiple bulletins of potential significance.
     */
    class AggregateBulletin1 private constructor(
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): Bulletin(details) {
        /**
         * Callers put the individual bulletins into details; the type itself has no fields.
         */
        constructor(details: List<Bulletin>? = null) : this(details, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            // The text points readers to details, because the aggregated bulletins are kept only
            // in the details list passed to Bulletin.
            return "Multiple failures occurred; see details"
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out AggregateBulletin1> get() {
            return Companion.info__
        }

        override fun toDto(): Dto {
            return Dto()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != this.javaClass) return false

            other as AggregateBulletin1

            // Like EmptyBulletin1, every instance is equal to every other, so two aggregates
            // holding different failures compare equal.
            return true
        }

        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            // Objects.hash() yields 1, so the value is cached on the first call.
            if (this._hashcode == 0) this._hashcode = Objects.hash()
            return this._hashcode
        }

        companion object {
            /**
             * No own properties: the aggregated bulletins are not described as properties of this
             * type.
             */
            private val info__ = BulletinType(
                "runtime_msg", AggregateBulletin1InfoSet,
                "aggregate_bulletin", 1, AggregateBulletin1::class, AggregateBulletin1.Companion::tryCreateFromOptionals,
                false, null, listOf()
            )

            fun getInfo__(): BulletinType<AggregateBulletin1> {
                return info__
            }

            fun tryCreate(details: List<Bulletin>? = null): Res<AggregateBulletin1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = AggregateBulletin1(details, status)
                return status.toResultWith(result)
            }

            fun tryCreateFromOptionals(details: List<Bulletin>? = null): Res<AggregateBulletin1> {
                val status = RuntimeObjectCtorStatus(false)
                status.ifFailed { return Failure(it) }
                val result = AggregateBulletin1(details, status)
                return status.toResultWith(result)
            }

        }

        class Dto : Bulletin.Dto() {
            override fun toDomainObject(): AggregateBulletin1 {
                // Conversion rebuilds an aggregate without details, so the contained bulletins are
                // not restored from the Dto.
                return Messages.AggregateBulletin1.tryCreateFromOptionals().orReportCreateFailure()
            }
        }
    }

    /**
     * A validation failed for a structural or syntactical reason.
     */
    class ValidationFailed1 private constructor(
        val reason: String,
        val name: String,
        val index: String,
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): Bulletin(details) {
        /**
         * reason is required, while name and index default to "", so ValidationFailed1("bad
         * format") is valid.
         */
        constructor(
            reason: String,
            name: String = "",
            index: String = "",
            details: List<Bulletin>? = null
        ) : this(reason, name, index, details, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            // name and index are joined with no separator, so any bracket or dot must already be
            // part of index. If render passes strings through unchanged, name "items", index "[2]"
            // and reason "too long" give: the value passed for 'items[2]' was invalid: too long.
            return "the value passed for '" + context.render(this.name) + context.render(this.index) + "' was invalid: " + context.render(this.reason)
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out ValidationFailed1> get() {
            return Companion.info__
        }

        /**
         * Copies all three fields; details is not written to the Dto.
         */
        override fun toDto(): Dto {
            val result = Dto()
            result.reason = this.reason
            result.name = this.name
            result.index = this.index
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != this.javaClass) return false

            other as ValidationFailed1

            // Each field is compared in declaration order, and the first difference returns false.
            // details is not compared.
            if (this.reason != other.reason) return false
            if (this.name != other.name) return false
            if (this.index != other.index) return false

            return true
        }

        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            // The hash uses the same three fields as equals, so equal instances get equal hashes.
            if (this._hashcode == 0) this._hashcode = Objects.hash(this.reason, this.name, this.index)
            return this._hashcode
        }

        /**
         * component1 to component3 follow constructor order: val (reason, name, index) = failure.
         */
        operator fun component1(): String {
            return this.reason
        }

        operator fun component2(): String {
            return this.name
        }

        operator fun component3(): String {
            return this.index
        }

        /**
         * Any argument left out keeps the current value, but the result is built through the
         * public constructor and so has null details.
         */
        fun copy(
            reason: String = this.reason,
            name: String = this.name,
            index: String = this.index
        ): Messages.ValidationFailed1 {
            return ValidationFailed1(reason, name, index)
        }

        companion object {
            /**
             * The property order reason, name, index matches the constructor and the componentN
             * functions.
             */
            private val info__ = BulletinType(
                "runtime_msg", ValidationFailed1InfoSet,
                "validation_failed", 1, ValidationFailed1::class, ValidationFailed1.Companion::tryCreateFromOptionals,
                false, null, listOf(PropertyInfo.reason, PropertyInfo.name, PropertyInfo.index)
            )

            fun getInfo__(): BulletinType<ValidationFailed1> {
                return info__
            }

            /**
             * Non-null parameters mean no requireNotNull calls are needed here, unlike
             * tryCreateFromOptionals.
             */
            fun tryCreate(
                reason: String,
                name: String = "",
                index: String = "",
                details: List<Bulletin>? = null
            ): Res<ValidationFailed1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = ValidationFailed1(reason, name, index, details, status)
                return status.toResultWith(result)
            }

            fun tryCreateFromOptionals(
                reason: String?,
                name: String? = "",
                index: String? = "",
                details: List<Bulletin>? = null
            ): Res<ValidationFailed1> {
                val status = RuntimeObjectCtorStatus(false)
                // reason is the only required property, so it is the only one checked; the result
                // is recorded in status rather than thrown.
                PropertyInfo.reason.requireNotNull(reason, status)
                status.ifFailed { return Failure(it) }
                // The !! relies on requireNotNull having marked status as failed for a null
                // reason, so ifFailed returns first; otherwise a null reason would throw
                // NullPointerException here. A null name or index becomes "".
                val result = ValidationFailed1(reason!!, name ?: "", index ?: "", details, status)
                return status.toResultWith(result)
            }

        }

        object PropertyInfo {
            /**
             * The null default marks reason as having no fallback value, matching the missing
             * default in the public constructor.
             */
            val reason = Property(
                ValidationFailed1ReasonContainer, "reason",
                ValidationFailed1::reason, ValidationFailed1ReasonDomainType, null, false
            )

            /**
             * name and index default to "", matching the constructor defaults.
             */
            val name = Property(
                ValidationFailed1NameContainer, "name",
                ValidationFailed1::name, ValidationFailed1NameDomainType, "", false
            )

            val index = Property(
                ValidationFailed1IndexContainer, "index",
                ValidationFailed1::index, ValidationFailed1IndexDomainType, "", false
            )
        }

        /**
         * All three fields start null. A Dto whose reason is never set takes the failing path of
         * tryCreateFromOptionals.
         */
        class Dto : Bulletin.Dto() {
            var reason: String?
            var name: String?
            var index: String?

            init {
                this.reason = null
                this.name = null
                this.index = null
            }

            override fun toDomainObject(): ValidationFailed1 {
                // The result of tryCreateFromOptionals, success or failure, is handed to
                // orReportCreateFailure, which decides what a failed conversion does.
                return Messages.ValidationFailed1.tryCreateFromOptionals(this.reason, this.name, this.index)
                    .orReportCreateFailure()
            }
        }
    }

    /**
     * An error that occurred during serialization, with its kind, reason and location.
     */
    open class SerializationError1 protected constructor(
        val kind: String,
        val reason: String,
        val location: String,
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): Bulletin(details) {
        /**
         * The primary constructor is protected so that subclasses can pass their own status
         * object; outside code uses this one, where all three strings are required.
         */
        constructor(
            kind: String,
            reason: String,
            location: String,
            details: List<Bulletin>? = null
        ) : this(kind, reason, location, details, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            // Pattern: kind, " error: ", reason, " (at ", location, ")". With strings rendered as
            // given, kind "json", reason "unexpected token" and location "$.a" give: json error:
            // unexpected token (at $.a).
            return context.render(this.kind) + " error: " + context.render(this.reason) + " (at " + context.render(this.location) + ")"
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out SerializationError1> get() {
            return Companion.info__
        }

        /**
         * The return type is this class's Dto; a subclass that overrides it must return a subclass
         * of that Dto.
         */
        override fun toDto(): Dto {
            val result = Dto()
            result.kind = this.kind
            result.reason = this.reason
            result.location = this.location
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Because the class is open, the javaClass check keeps a subclass instance from
            // equaling a base instance with the same three fields, and keeps equals symmetric.
            if (other?.javaClass != this.javaClass) return false

            other as SerializationError1

            if (this.kind != other.kind) return false
            if (this.reason != other.reason) return false
            if (this.location != other.location) return false

            return true
        }

        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            // The hash covers the same fields as equals and is cached on first use, unless the
            // computed value happens to be 0.
            if (this._hashcode == 0) this._hashcode = Objects.hash(this.kind, this.reason, this.location)
            return this._hashcode
        }

        operator fun component1(): String {
            return this.kind
        }

        operator fun component2(): String {
            return this.reason
        }

        operator fun component3(): String {
            return this.location
        }

        /**
         * Declared open so subclasses can return their own type; this version always builds a
         * SerializationError1 with null details.
         */
        open fun copy(
            kind: String = this.kind,
            reason: String = this.reason,
            location: String = this.location
        ): Messages.SerializationError1 {
            return SerializationError1(kind, reason, location)
        }

        companion object {
            /**
             * The flag is true here, as for the other open or abstract types in this file.
             */
            private val info__ = BulletinType(
                "runtime_msg", SerializationError1InfoSet,
                "serialization_error", 1, SerializationError1::class, SerializationError1.Companion::tryCreateFromOptionals,
                true, null, listOf(PropertyInfo.kind, PropertyInfo.reason, PropertyInfo.location)
            )

            fun getInfo__(): BulletinType<SerializationError1> {
                return info__
            }

            fun tryCreate(
                kind: String,
                reason: String,
                location: String,
                details: List<Bulletin>? = null
            ): Res<SerializationError1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = SerializationError1(kind, reason, location, details, status)
                return status.toResultWith(result)
            }

            fun tryCreateFromOptionals(
                kind: String?,
                reason: String?,
                location: String?,
                details: List<Bulletin>? = null
            ): Res<SerializationError1> {
                // A null value for any of the three required strings is enough to make the result
                // a Failure.
                val status = RuntimeObjectCtorStatus(false)
                // All three checks run against the same status before the single ifFailed, so a
                // Dto missing both kind and location has both checks applied before any Failure is
                // returned.
                PropertyInfo.kind.requireNotNull(kind, status)
                PropertyInfo.reason.requireNotNull(reason, status)
                PropertyInfo.location.requireNotNull(location, status)
                status.ifFailed { return Failure(it) }
                // The !! operators are reached only after ifFailed let execution continue, which
                // depends on the checks above having flagged every null.
                val result = SerializationError1(kind!!, reason!!, location!!, details, status)
                return status.toResultWith(result)
            }

        }

        object PropertyInfo {
            /**
             * All three properties use a null default, marking each as required, in line with the
             * constructor having no defaults.
             */
            val kind = Property(
                SerializationError1KindContainer, "kind",
                SerializationError1::kind, SerializationError1KindType, null, false
            )

            val reason = Property(
                SerializationError1ReasonContainer, "reason",
                SerializationError1::reason, SerializationError1ReasonType, null, false
            )

            val location = Property(
                SerializationError1LocationContainer, "location",
                SerializationError1::location, SerializationError1LocationType, null, false
            )
        }

        /**
         * Open so that a subclass's Dto can extend it and inherit kind, reason and location.
         */
        open class Dto : Bulletin.Dto() {
            var kind: String?
            var reason: String?
            var location: String?

            init {
                this.kind = null
                this.reason = null
                this.location = null
            }

            override fun toDomainObject(): SerializationError1 {
                return Messages.SerializationError1.tryCreateFromOptionals(this.kind, this.reason, this.location)
                    .orReportCreateFailure()
            }
        }
    }

    /**
     * A bulletin which denotes an authorization failure in some capacity.
     */
    abstract class AuthorizationError1 protected constructor(
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): Bulletin(details) {
        override fun renderDefault(context: RenderContext): String {
            // Fixed placeholder text; concrete subclasses such as AuthorizationRequired1 override
            // it with a real message.
            return "AuthorizationError1()"
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out AuthorizationError1> get() {
            return Companion.info__
        }

        /**
         * Forces each subclass's toDto to return a subclass of AuthorizationError1.Dto, which is
         * why AuthorizationRequired1.Dto extends it.
         */
        abstract override fun toDto(): AuthorizationError1.Dto

        companion object {
            /**
             * The factory is null because an abstract class cannot be instantiated; the flag is
             * true and the property list is empty.
             */
            private val info__ = BulletinType(
                "runtime_msg", AuthorizationError1InfoSet,
                "authorization_error", 1, AuthorizationError1::class, null,
                true, null, listOf()
            )

            fun getInfo__(): BulletinType<AuthorizationError1> {
                return info__
            }

        }

        abstract class Dto : Bulletin.Dto() {
            /**
             * Subclass Dtos must return an AuthorizationError1 subtype, so a caller holding this
             * abstract Dto still gets a typed domain object.
             */
            abstract override fun toDomainObject(): AuthorizationError1
        }
    }

    /**
     * Authorization is required for this action but was not supplied.
     */
    class AuthorizationRequired1 private constructor(
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): AuthorizationError1(details, status__) {
        /**
         * Passes status__ up through the AuthorizationError1 constructor.
         */
        constructor(details: List<Bulletin>? = null) : this(details, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            return "authorization is required for this action, but was not supplied"
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out AuthorizationRequired1> get() {
            return Companion.info__
        }

        override fun toDto(): Dto {
            return Dto()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != this.javaClass) return false

            other as AuthorizationRequired1

            // Every AuthorizationRequired1 equals every other one; details is not compared.
            return true
        }

        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            if (this._hashcode == 0) this._hashcode = Objects.hash()
            return this._hashcode
        }

        companion object {
            /**
             * The parent argument comes from AuthorizationError1.getInfo__(), so building this
             * descriptor first initializes the parent's companion.
             */
            private val info__ = BulletinType(
                "runtime_msg", AuthorizationRequired1InfoSet,
                "authorization_required", 1, AuthorizationRequired1::class, AuthorizationRequired1.Companion::tryCreateFromOptionals,
                false, Messages.AuthorizationError1.getInfo__(), listOf()
            )

            fun getInfo__(): BulletinType<AuthorizationRequired1> {
                return info__
            }

            fun tryCreate(details: List<Bulletin>? = null): Res<AuthorizationRequired1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = AuthorizationRequired1(details, status)
                return status.toResultWith(result)
            }

            fun tryCreateFromOptionals(details: List<Bulletin>? = null): Res<AuthorizationRequired1> {
                val status = RuntimeObjectCtorStatus(false)
                status.ifFailed { return Failure(it) }
                val result = AuthorizationRequired1(details, status)
                return status.toResultWith(result)
            }

        }

        /**
         * Extends the abstract AuthorizationError1.Dto to satisfy the narrowed toDto return type
         * of the parent.
         */
        class Dto : AuthorizationError1.Dto() {
            override fun toDomainObject(): AuthorizationRequired1 {
                return Messages.AuthorizationRequired1.tryCreateFromOptionals().orReportCreateFailure()
            }
        }
    }

    /**
     * Insufficient authorization was present for the action being taken.
     */
    class InsufficientAuthorization1 private constructor(
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): Bulletin(details) {
        /**
         * Unlike AuthorizationRequired1, this type extends Bulletin directly, so checks such as
         * "is AuthorizationError1" are false for it.
         */
        constructor(details: List<Bulletin>? = null) : this(details, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            return "the authorization provided for this action was not sufficient"
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out InsufficientAuthorization1> get() {
            return Companion.info__
        }

        override fun toDto(): Dto {
            return Dto()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != this.javaClass) return false

            other as InsufficientAuthorization1

            return true
        }

        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            if (this._hashcode == 0) this._hashcode = Objects.hash()
            return this._hashcode
        }

        companion object {
            /**
             * The parent argument is null, matching the direct Bulletin superclass.
             */
            private val info__ = BulletinType(
                "runtime_msg", InsufficientAuthorization1InfoSet,
                "insufficient_authorization", 1, InsufficientAuthorization1::class, InsufficientAuthorization1.Companion::tryCreateFromOptionals,
                false, null, listOf()
            )

            fun getInfo__(): BulletinType<InsufficientAuthorization1> {
                return info__
            }

            fun tryCreate(details: List<Bulletin>? = null): Res<InsufficientAuthorization1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = InsufficientAuthorization1(details, status)
                return status.toResultWith(result)
            }

            fun tryCreateFromOptionals(details: List<Bulletin>? = null): Res<InsufficientAuthorization1> {
                val status = RuntimeObjectCtorStatus(false)
                status.ifFailed { return Failure(it) }
                val result = InsufficientAuthorization1(details, status)
                return status.toResultWith(result)
            }

        }

        class Dto : Bulletin.Dto() {
            override fun toDomainObject(): InsufficientAuthorization1 {
                // Rebuilt without details, like the other field-less types.
                return Messages.InsufficientAuthorization1.tryCreateFromOptionals().orReportCreateFailure()
            }
        }
    }

    /**
     * A generic transport error.
     */
    open class TransportError1 protected constructor(
        val message: String,
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): Bulletin(details) {
        /**
         * message is required and has no default.
         */
        constructor(
            message: String,
            details: List<Bulletin>? = null
        ) : this(message, details, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            // With strings rendered as given, message "connection reset" gives: an error occurred
            // in transport: connection reset.
            return "an error occurred in transport: " + context.render(this.message)
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out TransportError1> get() {
            return Companion.info__
        }

        /**
         * HttpRpcTransportError1 overrides this with a narrower Dto type that also carries
         * statusCode.
         */
        override fun toDto(): Dto {
            val result = Dto()
            result.message = this.message
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != this.javaClass) return false

            other as TransportError1

            // The class check comes first, so an HttpRpcTransportError1 never equals a
            // TransportError1 even when both messages match.
            return this.message == other.message
        }

        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            if (this._hashcode == 0) this._hashcode = Objects.hash(this.message)
            return this._hashcode
        }

        operator fun component1(): String {
            return this.message
        }

        /**
         * Open so that subclasses keep their extra fields when called through a TransportError1
         * reference; see the overrides in the subclasses.
         */
        open fun copy(message: String = this.message): Messages.TransportError1 {
            return TransportError1(message)
        }

        companion object {
            /**
             * The property list holds only message; subclasses list only their own additions and
             * point to this descriptor as parent.
             */
            private val info__ = BulletinType(
                "runtime_msg", TransportError1InfoSet,
                "transport_error", 1, TransportError1::class, TransportError1.Companion::tryCreateFromOptionals,
                true, null, listOf(PropertyInfo.message)
            )

            fun getInfo__(): BulletinType<TransportError1> {
                return info__
            }

            fun tryCreate(
                message: String,
                details: List<Bulletin>? = null
            ): Res<TransportError1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = TransportError1(message, details, status)
                return status.toResultWith(result)
            }

            fun tryCreateFromOptionals(
                message: String?,
                details: List<Bulletin>? = null
            ): Res<TransportError1> {
                val status = RuntimeObjectCtorStatus(false)
                // message is the only required field. Subclass factories reuse this same Property
                // object to check the inherited field.
                PropertyInfo.message.requireNotNull(message, status)
                status.ifFailed { return Failure(it) }
                val result = TransportError1(message!!, details, status)
                return status.toResultWith(result)
            }

        }

        object PropertyInfo {
            val message = Property(
                TransportError1MessageContainer, "message",
                TransportError1::message, TransportError1MessageDomainType, null, false
            )
        }

        /**
         * Open so that the HTTP subclasses' Dtos inherit the message field.
         */
        open class Dto : Bulletin.Dto() {
            var message: String?

            init {
                this.message = null
            }

            override fun toDomainObject(): TransportError1 {
                return Messages.TransportError1.tryCreateFromOptionals(this.message).orReportCreateFailure()
            }
        }
    }

    /**
     * Transport error originating from HTTP RPC modules.
     */
    open class HttpRpcTransportError1 protected constructor(
        message: String,
        val statusCode: Int,
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): TransportError1(message, details, status__) {
        /**
         * message is handed to TransportError1, which owns the field; only statusCode is stored
         * here.
         */
        constructor(
            message: String,
            statusCode: Int,
            details: List<Bulletin>? = null
        ) : this(message, statusCode, details, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            // The status code comes before the message: statusCode 503 with message "unavailable"
            // gives: an error occurred in HTTP RPC transport: 503 unavailable, assuming render
            // leaves both values unchanged.
            return "an error occurred in HTTP RPC transport: " + context.render(this.statusCode) + " " + context.render(this.message)
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out HttpRpcTransportError1> get() {
            return Companion.info__
        }

        /**
         * The covariant return type works because this Dto extends TransportError1.Dto; message is
         * set through the inherited field.
         */
        override fun toDto(): Dto {
            val result = Dto()
            result.message = this.message
            result.statusCode = this.statusCode
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != this.javaClass) return false

            other as HttpRpcTransportError1

            // message is compared even though it is declared in the parent, since the parent's
            // equals is overridden here, not called.
            if (this.message != other.message) return false
            if (this.statusCode != other.statusCode) return false

            return true
        }

        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            if (this._hashcode == 0) this._hashcode = Objects.hash(this.message, this.statusCode)
            return this._hashcode
        }

        /**
         * component1 is inherited from TransportError1, so val (message, code) = err destructures
         * both fields.
         */
        operator fun component2(): Int {
            return this.statusCode
        }

        /**
         * Two-argument copy; an argument that is left out keeps the current value.
         */
        open fun copy(
            message: String = this.message,
            statusCode: Int = this.statusCode
        ): Messages.HttpRpcTransportError1 {
            return HttpRpcTransportError1(message, statusCode)
        }

        /**
         * Overrides the parent's one-argument copy so that a call through a TransportError1
         * reference keeps this statusCode and still returns an HttpRpcTransportError1.
         */
        override fun copy(message: String): Messages.HttpRpcTransportError1 {
            return HttpRpcTransportError1(message, this.statusCode)
        }

        companion object {
            /**
             * Lists only statusCode; message is described by the parent TransportError1 descriptor
             * passed as the parent argument.
             */
            private val info__ = BulletinType(
                "runtime_msg", HttpRpcTransportError1InfoSet,
                "http_rpc_transport_error", 1, HttpRpcTransportError1::class, HttpRpcTransportError1.Companion::tryCreateFromOptionals,
                true, Messages.TransportError1.getInfo__(), listOf(PropertyInfo.statusCode)
            )

            fun getInfo__(): BulletinType<HttpRpcTransportError1> {
                return info__
            }

            fun tryCreate(
                message: String,
                statusCode: Int,
                details: List<Bulletin>? = null
            ): Res<HttpRpcTransportError1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = HttpRpcTransportError1(message, statusCode, details, status)
                return status.toResultWith(result)
            }

            fun tryCreateFromOptionals(
                message: String?,
                statusCode: Int?,
                details: List<Bulletin>? = null
            ): Res<HttpRpcTransportError1> {
                val status = RuntimeObjectCtorStatus(false)
                // The inherited message is checked with TransportError1's Property, so failures
                // for it are attributed to the declaring type.
                Messages.TransportError1.PropertyInfo.message.requireNotNull(message, status)
                PropertyInfo.statusCode.requireNotNull(statusCode, status)
                status.ifFailed { return Failure(it) }
                // statusCode!! unboxes the nullable Int; reaching it depends on the check above
                // having failed status for a null code.
                val result = HttpRpcTransportError1(message!!, statusCode!!, details, status)
                return status.toResultWith(result)
            }

        }

        object PropertyInfo {
            /**
             * The wire name "status_code" differs from the Kotlin name statusCode; Dto fields and
             * getters use the Kotlin name.
             */
            val statusCode = Property(
                HttpRpcTransportError1StatusCodeContainer, "status_code",
                HttpRpcTransportError1::statusCode, HttpRpcTransportError1StatusCodeType, null, false
            )
        }

        /**
         * Inherits message from TransportError1.Dto and adds a nullable statusCode, which starts
         * null like every Dto field.
         */
        open class Dto : Messages.TransportError1.Dto() {
            var statusCode: Int?

            init {
                this.statusCode = null
            }

            override fun toDomainObject(): HttpRpcTransportError1 {
                return Messages.HttpRpcTransportError1.tryCreateFromOptionals(this.message, this.statusCode)
                    .orReportCreateFailure()
            }
        }
    }

    /**
     * Transport error originating from HTTP RPC modules, containing extra information relevant to the failure.
     */
    class HttpRpcTransportErrorWithExtra1 private constructor(
        message: String,
        statusCode: Int,
        val extra: String,
        details: List<Bulletin>? = null,
        status__: RuntimeObjectCtorStatus
    ): HttpRpcTransportError1(message, statusCode, details, status__) {
        /**
         * All three values are required; extra has no default.
         */
        constructor(
            message: String,
            statusCode: Int,
            extra: String,
            details: List<Bulletin>? = null
        ) : this(message, statusCode, extra, details, RuntimeObjectCtorStatus(true))

        override fun renderDefault(context: RenderContext): String {
            // Same text as the parent with the extra text appended in parentheses: 503,
            // "unavailable" and "retry later" give: an error occurred in HTTP RPC transport: 503
            // unavailable (retry later).
            return "an error occurred in HTTP RPC transport: " + context.render(this.statusCode) + " " + context.render(this.message) + " (" + context.render(this.extra) + ")"
        }

        override fun toString(): String {
            return this.renderDefault()
        }

        /**
         * The bulletin type of this domain model bulletin
         */
        override val info__: BulletinType<out HttpRpcTransportErrorWithExtra1> get() {
            return Companion.info__
        }

        override fun toDto(): Dto {
            val result = Dto()
            result.message = this.message
            result.statusCode = this.statusCode
            result.extra = this.extra
            return result
        }

        /**
         * Compares message, statusCode and extra; the class check keeps instances apart from plain
         * HttpRpcTransportError1 values with the same first two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != this.javaClass) return false

            other as HttpRpcTransportErrorWithExtra1

            if (this.message != other.message) return false
            if (this.statusCode != other.statusCode) return false
            if (this.extra != other.extra) return false

            return true
        }

        private var _hashcode: Int = 0
        override fun hashCode(): Int {
            if (this._hashcode == 0) this._hashcode = Objects.hash(this.message, this.statusCode, this.extra)
            return this._hashcode
        }

        /**
         * component1 and component2 come from the parent classes, so three-way destructuring
         * works.
         */
        operator fun component3(): String {
            return this.extra
        }

        /**
         * The three copy overloads each build through the public constructor, so every copy has
         * null details.
         */
        fun copy(
            message: String = this.message,
            statusCode: Int = this.statusCode,
            extra: String = this.extra
        ): Messages.HttpRpcTransportErrorWithExtra1 {
            return HttpRpcTransportErrorWithExtra1(message, statusCode, extra)
        }

        /**
         * Overrides both inherited copy functions so that calls through a parent reference keep
         * extra instead of dropping to the parent type.
         */
        override fun copy(message: String, statusCode: Int): Messages.HttpRpcTransportErrorWithExtra1 {
            return HttpRpcTransportErrorWithExtra1(message, statusCode, this.extra)
        }

        override fun copy(message: String): Messages.HttpRpcTransportErrorWithExtra1 {
            return HttpRpcTransportErrorWithExtra1(message, this.statusCode, this.extra)
        }

        companion object {
            /**
             * Chain of descriptors: this type's parent is HttpRpcTransportError1, whose parent is
             * TransportError1, and each lists only its own properties.
             */
            private val info__ = BulletinType(
                "runtime_msg", HttpRpcTransportErrorWithExtra1InfoSet,
                "http_rpc_transport_error_with_extra", 1, HttpRpcTransportErrorWithExtra1::class, HttpRpcTransportErrorWithExtra1.Companion::tryCreateFromOptionals,
                false, Messages.HttpRpcTransportError1.getInfo__(), listOf(PropertyInfo.extra)
            )

            fun getInfo__(): BulletinType<HttpRpcTransportErrorWithExtra1> {
                return info__
            }

            fun tryCreate(
                message: String,
                statusCode: Int,
                extra: String,
                details: List<Bulletin>? = null
            ): Res<HttpRpcTransportErrorWithExtra1> {
                val status = RuntimeObjectCtorStatus(false)
                val result = HttpRpcTransportErrorWithExtra1(message, statusCode, extra, details, status)
                return status.toResultWith(result)
            }

            fun tryCreateFromOptionals(
                message: String?,
                statusCode: Int?,
                extra: String?,
                details: List<Bulletin>? = null
            ): Res<HttpRpcTransportErrorWithExtra1> {
                val status = RuntimeObjectCtorStatus(false)
                // Each field is checked with the Property of the class that declares it: message
                // from TransportError1, statusCode from HttpRpcTransportError1, extra from this
                // class.
                Messages.TransportError1.PropertyInfo.message.requireNotNull(message, status)
                Messages.HttpRpcTransportError1.PropertyInfo.statusCode.requireNotNull(statusCode, status)
                PropertyInfo.extra.requireNotNull(extra, status)
                status.ifFailed { return Failure(it) }
                val result = HttpRpcTransportErrorWithExtra1(message!!, statusCode!!, extra!!, details, status)
                return status.toResultWith(result)
            }

        }

        object PropertyInfo {
            val extra = Property(
                HttpRpcTransportErrorWithExtra1ExtraContainer, "extra",
                HttpRpcTransportErrorWithExtra1::extra, HttpRpcTransportErrorWithExtra1ExtraType, null, false
            )
        }

        /**
         * Inherits message and statusCode from the parent Dtos, so toDto here fills fields
         * declared at three levels.
         */
        class Dto : Messages.HttpRpcTransportError1.Dto() {
            var extra: String?

            init {
                this.extra = null
            }

            override fun toDomainObject(): HttpRpcTransportErrorWithExtra1 {
                // All three values go through the same null checks as direct callers of
                // tryCreateFromOptionals; details is not passed.
                return Messages.HttpRpcTransportErrorWithExtra1.tryCreateFromOptionals(this.message, this.statusCode, this.extra).orReportCreateFailure()
            }
        }
    }

}
