package com.renrilin.pop

import com.renrilin.pop.runtime_msg.contract.Messages
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SmokeTest {
    @Test
    fun validationFailedNamesMissingReason() {
        val res = Messages.ValidationFailed.tryCreateFromOptionals(reason = null)
        assertEquals("reason", (res as Failure).error.let { it as Messages.ValidationFailed }.name)
    }
}
