/*
 * Checks how generated message types validate on construction. Optional-argument factories return
 * the first missing required property as a Failure, while Dto conversion throws instead.
 * RuntimeObjectCtorStatus either throws at once when trusted or records only the first failure.
 * The contract and implementation message classes are held to the same results, and an OpenEnum
 * upper-cases its text before checking it.
 */
package com.renrilin.pop

import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.ScalarValueType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import com.renrilin.pop.runtime_msg.impl.Messages as Impl

class ValidationTest {
    /**
     * Its info__ getter throws, so these constructions succeed or fail as expected only while
     * building and validating the value never reads info__.
     */
    private class Priority : OpenEnum {
        constructor(value: String) : super(value)
        constructor(value: String, status: RuntimeObjectCtorStatus) : super(value, status)

        override val info__: ScalarValueType<out ScalarValue<String>, String> get() = throw UnsupportedOperationException()
    }

    @Test
    fun createFromOptionalsNamesTheMissingRequiredProperty() {
        val missingReason = Failure<Any>(Messages.ValidationFailed("value is missing", "reason"))
        // The implementation class reports the same contract ValidationFailed as the contract
        // class does.
        assertEquals(missingReason, Messages.ValidationFailed.tryCreateFromOptionals(reason = null))
        assertEquals(missingReason, Impl.ValidationFailed1.tryCreateFromOptionals(reason = null))
        // The other optional arguments may be null; only reason is required.
        assertEquals(Success(Messages.ValidationFailed("bad")), Messages.ValidationFailed.tryCreateFromOptionals("bad", null, null))

        // With reason unset the conversion throws, and its message is the rendered
        // ValidationFailed text.
        val e = assertThrows<IllegalArgumentException> { Messages.ValidationFailed.Dto().toDomainObject() }
        assertEquals("the value passed for 'reason' was invalid: value is missing", e.message)
        assertEquals(Impl.ValidationFailed1("bad"), Impl.ValidationFailed1.Dto().apply { reason = "bad" }.toDomainObject())
    }

    @Test
    fun inheritedRequiredPropertiesAreCheckedInOrder() {
        // Returns the property name of the failure reported for the given arguments.
        fun missing(message: String?, statusCode: Int?, extra: String?) =
            ((Messages.HttpRpcTransportErrorWithExtra.tryCreateFromOptionals(message, statusCode, extra) as Failure).error as Messages.ValidationFailed).name
        // All three are absent, yet only message, the first checked, is named.
        assertEquals("message", missing(null, null, null))
        // statusCode, from the inherited type, is reported even though extra is set.
        assertEquals("statusCode", missing("m", null, "x"))
        // With the inherited properties set, the type's own extra is the one left to report.
        assertEquals("extra", missing("m", 500, null))
    }

    @Test
    fun trustedStatusThrowsAtOnceAndUntrustedKeepsTheFirstFailure() {
        val reason = Messages.ValidationFailed.PropertyInfo.reason
        val e = assertThrows<RuntimeObjectValidationException> {
            // A trusted status throws at once; each index is appended in brackets to the property
            // name, giving reason[2][x].
            RuntimeObjectCtorStatus(isTrusted = true).applyValidationFailure("too long", reason, listOf(LiteralIndex("2"), LiteralIndex("x")))
        }
        assertEquals("The value passed for 'reason[2][x]' was invalid: too long", e.message)
        // Without a property the message leaves out the 'for' part.
        assertEquals("The value passed was invalid: blank", RuntimeObjectValidationException("blank", indexes = listOf()).message)

        val status = RuntimeObjectCtorStatus()
        // With no failure recorded the result is the given value, and reading failureMessage
        // throws.
        assertEquals(Success("v"), status.toResultWith("v"))
        assertThrows<IllegalStateException> { status.failureMessage }
        status.applyValidationFailure("first", reason, listOf(LiteralIndex("1")))
        // The second failure is ignored; the first keeps its property and its index, rendered as
        // [1].
        status.applyValidationFailure("second")
        assertEquals(Failure<String>(Messages.ValidationFailed("first", "reason", "[1]")), status.toResultWith("v"))
    }

    @Test
    fun openEnumUpperCasesThenValidates() {
        // on_hold is upper-cased to ON_HOLD before the regex check, so it passes.
        assertEquals("ON_HOLD", Priority("on_hold").value)
        // The hyphen survives upper-casing and fails the regex, and with no status given the
        // constructor throws.
        val e = assertThrows<RuntimeObjectValidationException> { Priority("on-hold") }
        assertEquals("The value passed was invalid: value does not match regex [A-Z_]+", e.message)

        val status = RuntimeObjectCtorStatus()
        // An empty value fails the regex, which needs one or more characters, yet with an
        // untrusted status the object is still built and the reason recorded.
        assertEquals("", Priority("", status).value)
        assertEquals("value does not match regex [A-Z_]+", status.failureMessage.reason)
    }
}
