/*
 * Defines the test_ser domain: the enum Colour, the validated Int scalar Code and the Page
 * bulletin, registered together as version 1 of TEST_DOMAIN. It also adds ref, text and read
 * helpers to PopConverter so tests can name types by string and compare JSON as text.
 */
package com.renrilin.pop.serialization

import com.renrilin.pop.Res
import com.renrilin.pop.RuntimeObjectCtorStatus
import com.renrilin.pop.ScalarValue
import com.renrilin.pop.Success
import com.renrilin.pop.Yes
import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.bulletin.BulletinSetMap
import com.renrilin.pop.schema.BulletinType
import com.renrilin.pop.schema.ContractRuntimeSchema
import com.renrilin.pop.schema.DomainMap
import com.renrilin.pop.schema.DomainTypeRef
import com.renrilin.pop.schema.EnumConstant
import com.renrilin.pop.schema.EnumType
import com.renrilin.pop.schema.InIntervalConstraint
import com.renrilin.pop.schema.Interval
import com.renrilin.pop.schema.IntervalBound
import com.renrilin.pop.schema.ListType
import com.renrilin.pop.schema.Property
import com.renrilin.pop.schema.ScalarValueType
import com.renrilin.pop.schema.Version

// Small types for shapes runtime_msg lacks, registered in the "test_ser" domain.

enum class Colour { RED, DARK_BLUE }

/**
 * Schema names red and dark_blue differ from the Kotlin names; the JSON tests read map keys by the
 * schema name and write values by the Kotlin name.
 */
val COLOUR = EnumType("test_ser", "colour", 1, Colour::class,
	listOf(EnumConstant("red") { Colour.RED }, EnumConstant("dark_blue") { Colour.DARK_BLUE }))

/** A scalar value in [0, 999]. */
class Code private constructor(value: Int, status: RuntimeObjectCtorStatus) : ScalarValue<Int>(value) {
	init {
		// Both bounds are closed, so 0 and 999 pass and 1000 fails; a failure is recorded in
		// status, not thrown.
		validate(listOf(InIntervalConstraint(Interval(IntervalBound(0, false), IntervalBound(999, false)))), status)
	}

	// The public constructor passes a status built with isTrusted = true.
	constructor(value: Int) : this(value, RuntimeObjectCtorStatus(isTrusted = true))

	override val info__ get() = TYPE

	companion object {
		/**
		 * tryCreate uses a default status and turns it into a Res, which is how a read of 1000
		 * becomes a Failure.
		 */
		fun tryCreate(value: Int): Res<Code> = RuntimeObjectCtorStatus().let { it.toResultWith(Code(value, it)) }

		val TYPE = ScalarValueType("test_ser", "code", 1, Code::class, Int::class, ::tryCreate, null)
	}
}

/** A stream shell: its items are the subject. */
class Page(val items: List<Bulletin> = listOf()) : Bulletin() {
	override val info__ get() = TYPE

	/**
	 * Tests reach Page only through the converter, never through toDto.
	 */
	override fun toDto(): Dto = throw UnsupportedOperationException()

	companion object {
		// details are ignored and null items become an empty list.
		fun tryCreate(items: List<Bulletin>?, details: List<Bulletin>?): Res<Page> = Success(Page(items ?: listOf()))

		// ITEMS takes TYPE and its element type through lambdas because TYPE is built from ITEMS.
		val ITEMS: Property<Page, List<Bulletin>> =
			Property({ TYPE }, "items", Page::items, { ListType(BulletinType.BASE_TYPE) }, null, true)

		val TYPE: BulletinType<Page> = BulletinType("test_ser", { BulletinSetMap("test_ser", "test") }, "page", 1,
			Page::class, ::tryCreate, false, null, listOf(ITEMS))
	}
}

val TEST_DOMAIN = DomainMap(arrayOf(ContractRuntimeSchema("test_ser", Version(1), listOf(COLOUR, Code.TYPE, Page.TYPE), listOf())))

/**
 * Throws a ClassCastException on a type string that does not parse.
 */
fun ref(messageType: String): DomainTypeRef = (DomainTypeRef.from(messageType) as Yes).value

/**
 * Unwraps the success value, so a serialize failure throws.
 */
fun PopConverter.text(subject: Any?, type: String): String = serialize(subject, ref(type)).value.content.asText()

/**
 * With no type string the root type$ tag decides the class.
 */
fun PopConverter.read(json: String, type: String? = null): Res<Any?> = deserialize(json.asByteArray(), type?.let(::ref))
