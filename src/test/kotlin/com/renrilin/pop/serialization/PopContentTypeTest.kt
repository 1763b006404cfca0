/*
 * Tests PopContentType.from, which parses a media type with popEncoding, messageType, charset and
 * s parameters into a typed content type, and toSymbolicString, which writes it back. Each of the
 * four Pop encodings has a shorthand and a base media type; any other media type becomes
 * UnknownContentType. Refusals come back as No with a message naming the input and the reason.
 */
package com.renrilin.pop.serialization

import com.renrilin.pop.No
import com.renrilin.pop.Yes
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.DomainTypeRef
import com.renrilin.pop.schema.ListTypeRef
import com.renrilin.pop.schema.NamedTypeRef
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PopContentTypeTest {
	/**
	 * The cast to Yes makes a refusal fail the test; default is the message type used when the
	 * text names none.
	 */
	private fun parse(text: String, default: DomainTypeRef? = null) = (PopContentType.from(text, default) as Yes).value

	private fun refusal(text: String) = (PopContentType.from(text) as No).message

	private val ref = NamedTypeRef("d", "t")

	@Test
	fun parsesAndPrintsJsonContentType() {
		// The printed form keeps the parameter order and writes the charset in lower case.
		val text = "application/json; popEncoding=json17; messageType=\"runtime_msg::messages.validation_failed/1\"; charset=iso-8859-1"
		val type = parse(text) as Json17ContentType
		assertEquals(Messages.ValidationFailed.info__.typeRef, type.messageType)
		assertEquals(Charsets.ISO_8859_1, type.charset)
		assertEquals(text, type.toSymbolicString())
	}

	@Test
	fun mapsEachMediaTypeShorthandAndPopEncoding() {
		mapOf(
			Json17ContentType.SHORTHAND to Json17ContentType(),
			Csv20ContentType.SHORTHAND to Csv20ContentType(),
			Cef20ContentType.SHORTHAND to Cef20ContentType(),
			Proto20ContentType.SHORTHAND to Proto20ContentType(),
		).forEach { (shorthand, type) ->
			assertEquals(type, parse(shorthand), shorthand)
			// shorthands ignore popEncoding; the media types take only their own
			assertEquals(type, parse("$shorthand; popEncoding=other"), shorthand)
			// A base media type alone gives the same type as its shorthand; the default form
			// prints popEncoding but no messageType or charset.
			assertEquals(type, parse(type.baseMediaType), shorthand)
			assertEquals("${type.baseMediaType}; popEncoding=${type.popEncoding}", type.toSymbolicString())
			assertEquals(type, parse(type.toSymbolicString()), shorthand)
			// A base media type with another popEncoding is refused.
			assertTrue(refusal("${type.baseMediaType}; popEncoding=other").endsWith(": popEncoding is not supported for this media type."))
		}
		// An unknown media type keeps its popEncoding and charset.
		val unknown = parse("text/plain; popEncoding=x; charset=utf-8") as UnknownContentType
		assertEquals(UnknownContentType("text/plain", "x", null, Charsets.UTF_8), unknown)
		assertEquals("text/plain; popEncoding=x; charset=utf-8", unknown.toSymbolicString())
	}

	@Test
	fun schemaParameterRebuildsNamedDefaultMessageType() {
		// s sets the version of a named default, so d::t/1 becomes d::t/3; an explicit messageType
		// overrides both, and a non-named default gives no message type.
		assertEquals(NamedTypeRef("d", "t", 3), parse("x-pop/json17; s=3", ref).messageType)
		assertEquals(ref, parse("x-pop/json17", ref).messageType)
		assertEquals(NamedTypeRef("e", "u", 2), parse("x-pop/json17; s=3; messageType=\"e::u/2\"", ref).messageType)
		assertNull(parse("x-pop/json17", ListTypeRef(ref)).messageType)
	}

	@Test
	fun refusesBadInput() {
		// A charset name with illegal characters and an unknown one give different reasons, as do
		// a non-numeric s and an unparsable messageType.
		mapOf(
			"application/json; charset=\"no such\"" to "Illegal charset name",
			"application/json; charset=x-none" to "Unsupported charset name",
			"application/json; s=x" to "Invalid schema number",
			"application/json; messageType=\"nope\"" to "'nope' is not a recognized Pop type",
		).forEach { (text, reason) ->
			assertEquals("Could not interpret '$text' as a Pop content type: $reason.", refusal(text))
		}
		// Only the prefix is pinned for a type without a subtype.
		assertTrue(refusal("application").startsWith("Could not interpret 'application' as a Pop content type: "))
	}

	@Test
	fun withMessageTypeAndWithCharsetCopyOnlyOnChange() {
		// Nothing changes, so the same instance returns: a null messageType over none, and UTF-8
		// over a UTF-8 default. Changing both keeps the class.
		listOf<CharacterContentType>(Json17ContentType(), Csv20ContentType(), Cef20ContentType()).forEach { type ->
			assertSame(type, type.withMessageType(null))
			assertSame(type, type.withCharset(Charsets.UTF_8))
			val changed = type.withCharset(Charsets.ISO_8859_1).withMessageType(ref)
			assertEquals(type.javaClass, changed.javaClass)
			assertEquals("${type.baseMediaType}; popEncoding=${type.popEncoding}; messageType=\"d::t/1\"; charset=iso-8859-1",
				changed.toSymbolicString())
		}
		// Proto20 is not a CharacterContentType, so its form carries no charset.
		assertEquals("application/x-protobuf; popEncoding=proto20; messageType=\"d::t/1\"",
			Proto20ContentType().withMessageType(ref).toSymbolicString())
		// An unknown type without popEncoding omits that parameter.
		assertEquals("text/plain; messageType=\"d::t/1\"; charset=iso-8859-1",
			UnknownContentType("text/plain", null, null, Charsets.ISO_8859_1).withMessageType(ref).toSymbolicString())
	}
}
