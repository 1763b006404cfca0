/*
 * Exercises Json17Converter over TEST_DOMAIN's contract map: serializing to bytes with a content
 * type, deserializing with or without an expected type ref, and streaming items into a shell
 * subject. Tagged objects carry type$ and a derived message$ field before their properties. A read
 * failure is a Failure holding either a SerializationError with kind, reason and a path location,
 * or a ValidationFailed when a value breaks a constraint. The text and read helpers from TestTypes
 * take type strings so cases can be tabulated.
 */
package com.renrilin.pop.serialization

import com.renrilin.pop.Added
import com.renrilin.pop.Failure
import com.renrilin.pop.Removed
import com.renrilin.pop.Updated
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.DomainMap
import com.renrilin.pop.schema.StringType
import com.renrilin.pop.serialization.json.Json17Converter
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.fail
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.util.Date
import com.renrilin.pop.runtime_msg.impl.Messages as Impl

class Json17ConverterTest {
	/**
	 * TEST_DOMAIN adds the test_ser types colour, code and page to the intrinsics and runtime_msg
	 * types.
	 */
	private val converter = Json17Converter(TEST_DOMAIN.contractRuntimeMap)

	/**
	 * Expected result of a JSON syntax failure; the location defaults to the root path for errors
	 * at the top level.
	 */
	private fun syntaxError(reason: String, location: String = "path \$") =
		Failure<Any?>(Messages.SerializationError("JSON syntax", reason, location))

	/**
	 * Midnight UTC, because the date type writes only the day.
	 */
	private val date = Date.from(Instant.parse("2024-03-05T00:00:00Z"))
	private val instant = Instant.parse("2024-03-05T10:15:30.500Z")

	@Test
	fun roundTripsBulletinWithNestedDetails() {
		val bulletin = Messages.SerializationError("k", "r", "l",
			listOf(Messages.ValidationFailed("v", details = listOf(Messages.TransportError("t")))))
		val serialized = converter.serialize(bulletin).value
		// The content type records the root message type.
		assertEquals(Json17ContentType(Messages.SerializationError.info__.typeRef), serialized.contentType)
		// Unset name and index are written as empty strings, and each nested bulletin in details
		// carries its own type$ tag.
		assertEquals("{\"type$\":\"runtime_msg::messages.serialization_error/1\",\"message$\":\"k error: r (at l)\"," +
				"\"kind\":\"k\",\"reason\":\"r\",\"location\":\"l\",\"details\":[" +
				"{\"type$\":\"runtime_msg::messages.validation_failed/1\",\"message$\":\"the value passed for '' was invalid: v\"," +
				"\"reason\":\"v\",\"name\":\"\",\"index\":\"\",\"details\":[" +
				"{\"type$\":\"runtime_msg::messages.transport_error/1\",\"message$\":\"an error occurred in transport: t\",\"message\":\"t\"}]}]}",
			serialized.content.asText())
		// No type ref is passed, so the root type$ tag decides the class.
		val back = converter.deserialize(serialized.content).value as Messages.SerializationError
		assertEquals(bulletin, back)
		// Details are compared per level because equality on these classes ignores them.
		assertEquals(bulletin.details, back.details)
		assertEquals(bulletin.details[0].details, back.details[0].details)
	}

	@Test
	fun roundTripsIntrinsicsConstructedEnumAndScalarValues() {
		// Each triple is type, value and exact JSON: guid is a quoted long, enum values use the
		// Kotlin constant name, Code is a bare int, and Removed without a value is a bare string
		// while every other patch is a one-key object.
		listOf(
			Triple("intrinsics::boolean", true, "true"),
			Triple("intrinsics::int", 7, "7"),
			Triple("intrinsics::long", 1L shl 40, "1099511627776"),
			Triple("intrinsics::float", 1.5, "1.5"),
			Triple("intrinsics::string", "s", "\"s\""),
			Triple("intrinsics::guid", 42L, "\"42\""),
			Triple("intrinsics::date", date, "\"2024-03-05\""),
			Triple("intrinsics::timestamp", instant, "\"2024-03-05T10:15:30.500Z\""),
			Triple("opt[test_ser::colour]", Colour.DARK_BLUE, "\"DARK_BLUE\""),
			Triple("opt[intrinsics::string]", null, "null"),
			Triple("test_ser::code", Code(7), "7"),
			Triple("list[intrinsics::int]", listOf(1, 2), "[1,2]"),
			Triple("set[intrinsics::string]", setOf("a", "b"), "[\"a\",\"b\"]"),
			Triple("map[intrinsics::string, list[intrinsics::int]]", mapOf("a" to listOf(1)), "{\"a\":[1]}"),
			Triple("patch[intrinsics::int]", Added(1), "{\"added\":1}"),
			Triple("patch[intrinsics::int]", Updated(2), "{\"updated\":2}"),
			Triple("patch[intrinsics::int]", Removed<Int>(), "\"removed\""),
			Triple("patch[intrinsics::int]", Removed(3), "{\"removed\":3}"),
			Triple("patch[opt[intrinsics::string]]", Added(null), "{\"added\":null}"),
		).forEach { (type, value, json) ->
			assertEquals(json, converter.text(value, type), type)
			// The type string is the assertion message, identifying the failing row.
			assertEquals(value, converter.read(json, type).value, type)
		}
	}

	@Test
	fun roundTripsMapsWithEachKeyKind() {
		// JSON keys are strings, so each key kind must be written as text and parsed back into the
		// same key.
		mapOf(
			"intrinsics::boolean" to true, "intrinsics::int" to 1, "intrinsics::long" to 2L,
			"intrinsics::float" to 1.5, "intrinsics::string" to "s", "intrinsics::guid" to 3L,
			"intrinsics::date" to date, "intrinsics::timestamp" to instant,
			"test_ser::colour" to Colour.DARK_BLUE, "test_ser::code" to Code(4),
		).forEach { (keyType, key) ->
			val type = "map[$keyType, intrinsics::int]"
			assertEquals(mapOf(key to 1), converter.read(converter.text(mapOf(key to 1), type), type).value, keyType)
		}
	}

	@Test
	fun readsValuesAndMapKeysStrictly() {
		// exponent notation is an integer, for values and keys alike
		assertEquals(100, converter.read("1e2", "intrinsics::int").value)
		// Keys are read like values, so "1e2" becomes 100 for int, long and code keys.
		assertEquals(mapOf(100 to 1), converter.read("{\"1e2\":1}", "map[intrinsics::int, intrinsics::int]").value)
		assertEquals(mapOf(100L to 1), converter.read("{\"1e2\":1}", "map[intrinsics::long, intrinsics::int]").value)
		assertEquals(mapOf(Code(100) to 1), converter.read("{\"1e2\":1}", "map[test_ser::code, intrinsics::int]").value)
		// A colour key is read by its schema constant name red.
		assertEquals(mapOf(Colour.RED to 1), converter.read("{\"red\":1}", "map[test_ser::colour, intrinsics::int]").value)
		// Each bad key fails naming the key type, with the key in the path; int refuses a sign, a
		// fraction, a fractional exponent and 3000000000, which exceeds Int's maximum of
		// 2147483647.
		mapOf(
			"int" to listOf("a", "+5", "1.0", "1.5e0", "3000000000"),
			"long" to listOf("x"),
			"boolean" to listOf("TRUE"),
			"float" to listOf("x"),
			"guid" to listOf("x"),
			"date" to listOf("x"),
			"timestamp" to listOf("x"),
		).forEach { (keyType, keys) ->
			keys.forEach { key ->
				assertEquals(syntaxError("expected correct map key type $keyType but found [N/A]", "path \$[$key]"),
					converter.read("{\"$key\":1}", "map[intrinsics::$keyType, intrinsics::int]"), key)
			}
		}
		// An unknown enum key reports the key type as enum.
		assertEquals(syntaxError("expected correct map key type enum but found [N/A]", "path \$[green]"),
			converter.read("{\"green\":1}", "map[test_ser::colour, intrinsics::int]"))
		// Code keys are read as int, so 7.5 is refused as one.
		assertEquals(syntaxError("expected correct map key type int but found [N/A]", "path \$[7.5]"),
			converter.read("{\"7.5\":1}", "map[test_ser::code, intrinsics::int]"))
		// a fraction in exponent notation is no int or long value either
		assertEquals(syntaxError("expected property to be a valid int but found [1.5e0]", "path \$[1]"),
			converter.read("[1, 1.5e0]", "list[intrinsics::int]"))
		assertEquals(syntaxError("expected property to be a valid long but found [7.5e0]"), converter.read("7.5e0", "intrinsics::long"))
		// Values out of Int range fail the same way at the root.
		assertEquals(syntaxError("expected property to be a valid int but found [3000000000]"), converter.read("3000000000", "intrinsics::int"))
		// Boolean needs a JSON boolean and guid a JSON string; the quoted and unquoted forms are
		// not swapped.
		assertEquals(syntaxError("expected a JSON boolean but found [\"true\"]"), converter.read("\"true\"", "intrinsics::boolean"))
		assertEquals(syntaxError("expected property to be a JSON string but found [42]"), converter.read("42", "intrinsics::guid"))
		assertEquals(syntaxError("expected a valid UTC timestamp. but found [\"x\"]"), converter.read("\"x\"", "intrinsics::date"))
		// Enum values must match the Kotlin constant names exactly, so "GREEN" fails.
		assertEquals(syntaxError("expected a valid value for enum type colour but found [\"GREEN\"]"), converter.read("\"GREEN\"", "test_ser::colour"))
		// 1000 is valid JSON but Code's tryCreate rejects it against [0, 999], so it returns
		// ValidationFailed naming the type and path instead of a syntax error.
		assertEquals(Failure<Any?>(Messages.ValidationFailed("value is not in interval [0, 999]", "code (at path \$[0])")),
			converter.read("[1000]", "list[test_ser::code]"))
	}

	@Test
	fun deserializeFailuresComeBackWithKindAndPath() {
		// The location indexes the bad list element: the third one is [2].
		assertEquals(syntaxError("expected property to be a valid int but found [\"x\"]", "path \$[2]"),
			converter.read("[1,2,\"x\"]", "list[intrinsics::int]"))
		// The path runs through the details index and the property name; the empty bulletin at
		// index 0 reads without error.
		assertEquals(syntaxError("expected property to be a JSON string but found [5]", "path \$.details[1].reason"),
			converter.read("{\"type$\":\"runtime_msg::messages.aggregate_bulletin/1\",\"details\":[" +
					"{\"type$\":\"runtime_msg::messages.empty_bulletin/1\"}," +
					"{\"type$\":\"runtime_msg::messages.validation_failed/1\",\"reason\":5}]}"))
		// Without an expected type the root must be an object whose type$ is a string and is
		// present.
		assertEquals(syntaxError("expected a JSON string  but found [1]"), converter.read("{\"type$\":1}"))
		assertEquals(syntaxError("Expected a JSON object"), converter.read("[]"))
		assertEquals(syntaxError("Root object type was not tagged in the JSON; this is required when the media type does not specify the messageType parameter."),
			converter.read("{}"))
		// Truncated input, empty input and trailing text all fail as JSON syntax at the root;
		// their reason text is not pinned.
		listOf("{", "", "{} x").forEach { json ->
			val error = (converter.read(json) as Failure).error as Messages.SerializationError
			assertEquals("JSON syntax" to "path \$", error.kind to error.location, json)
		}
	}

	@Test
	fun resolvesTaggedTypes() {
		val transportError = "runtime_msg::messages.transport_error"
		// A tag naming a subtype of the expected type yields that subtype.
		assertEquals(Messages.HttpRpcTransportError("m", 5),
			converter.read("{\"type$\":\"runtime_msg::messages.http_rpc_transport_error/1\",\"message\":\"m\",\"statusCode\":5}", transportError).value)
		// A tag in an unregistered domain falls back to the expected type; with any it yields the
		// UnknownDomainObject singleton.
		assertEquals(Messages.TransportError("m"), converter.read("{\"type$\":\"other::x\",\"message\":\"m\"}", transportError).value)
		assertSame(UnknownDomainObject, converter.read("{\"type$\":\"other::x\"}", "any").value)
		// A registered domain without the tagged type fails, as does a tag that does not parse.
		assertEquals(syntaxError("expected runtime schema for domain 'runtime_msg' does not contain 'runtime_msg::nope' but found [N/A]"),
			converter.read("{\"type$\":\"runtime_msg::nope\"}", "any"))
		assertEquals(syntaxError("expected to resolve type 'Nope' but found [N/A]"), converter.read("{\"type$\":\"Nope\"}", "any"))
		// a closed type is written untagged and read by the type the caller names
		val failed = Messages.ValidationFailed("r")
		// Passing the object's own type ref makes it closed, so no type$ is written.
		val closed = converter.serialize(failed, failed.info__.typeRef).value.content
		assertEquals("{\"message$\":\"the value passed for '' was invalid: r\",\"reason\":\"r\",\"name\":\"\",\"index\":\"\"}", closed.asText())
		assertEquals(failed, converter.deserialize(closed, failed.info__.typeRef).value)
		// With a type ref null writes null; without one, serialize throws.
		assertEquals("null", converter.text(null, "intrinsics::int"))
		assertThrows<IllegalArgumentException> { converter.serialize(null) }
	}

	@Test
	fun selectorPicksMapByContextForJsonOnly() {
		// DOMAIN context reads into contract classes and IMPL into impl classes; DOMAIN accepts a
		// null content type.
		val selector = StandardConverterSelector(DomainMap(arrayOf()))
		val json = "{\"type$\":\"runtime_msg::messages.validation_failed/1\",\"reason\":\"r\"}"
		assertEquals(Messages.ValidationFailed("r"), selector.selectFor(ConverterContext.DOMAIN, null)!!.read(json).value)
		assertEquals(Impl.ValidationFailed1("r"), selector.selectFor(ConverterContext.IMPL, Json17ContentType())!!.read(json).value)
		// The charset comes from the content type: é becomes one ISO-8859-1 byte between the
		// quotes.
		val latin = selector.selectFor(ConverterContext.DOMAIN, Json17ContentType(charset = Charsets.ISO_8859_1))!!
		assertEquals(Json17ContentType(StringType.typeRef, Charsets.ISO_8859_1), latin.serialize("\u00e9", StringType.typeRef).value.contentType)
		assertArrayEquals(byteArrayOf(0x22, 0xe9.toByte(), 0x22), latin.serialize("\u00e9", StringType.typeRef).value.content)
		// No converter is offered for a CSV content type.
		assertNull(selector.selectFor(ConverterContext.DOMAIN, Csv20ContentType()))
	}

	@Test
	fun serializeLeavesTheCallersStreamOpen() {
		// close fails the test, and the write after serialize proves the stream is still usable.
		val out = object : ByteArrayOutputStream() {
			override fun close() = fail<Unit>("serialize closed the caller's stream")
		}
		converter.serialize("s", StringType.typeRef, out)
		out.write('!'.code)
		assertEquals("\"s\"!", out.toString())
	}

	@Test
	fun streamFillsShellSubjectItemByItem() {
		val out = ByteArrayOutputStream()
		val items = listOf(Messages.ValidationFailed("a"), Messages.TransportError("b"))
		// The converter writes the Page shell and the callback writes each item into its items;
		// the result is Page's content type.
		val res = converter.stream(Page(), null, out) { writer -> items.forEach(writer::write) }
		assertEquals(Json17ContentType(Page.TYPE.typeRef), res.value)
		// Reading back as Page restores the items in order.
		assertEquals(items, (converter.deserialize(out.toByteArray(), Page.TYPE.typeRef).value as Page).items)
		// A bulletin without a subject property fails with kind JSON write and an empty location.
		assertEquals(Failure<Any>(Messages.SerializationError("JSON write", "Subject not defined for response=runtime_msg::messages.empty_bulletin/1", "")),
			converter.stream(Messages.EmptyBulletin(), null, out) {})
	}
}
