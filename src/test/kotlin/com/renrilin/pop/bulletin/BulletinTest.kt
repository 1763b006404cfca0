/*
 * Pins the default text of each bulletin type, with every contract class and its implementation
 * counterpart rendering alike. It also checks that format lays out a nested AggregateBulletin as
 * one line per bulletin, two more spaces per level. BulletinException uses that layout as its
 * message, rendering each node with a given RenderContext when one is passed.
 */
package com.renrilin.pop.bulletin

import com.renrilin.pop.RenderContext
import com.renrilin.pop.runtime_msg.contract.Messages
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import com.renrilin.pop.runtime_msg.impl.Messages as Impl

class BulletinTest {
    @Test
    fun messagesRenderTheirText() {
        // Each text pairs with a contract bulletin and its implementation twin. With no detail,
        // EventStoreWriteFailure keeps the space after its period, and the third ValidationFailed
        // argument is appended to the property name as items[2]. SerializationError puts its path
        // in parentheses after the message, and HTTP errors show the status code before the
        // message, with any extra in parentheses.
        val expected = listOf(
            "Failed to write to event store. disk full" to listOf(Messages.EventStoreWriteFailure("disk full"), Impl.EventStoreWriteFailure1("disk full")),
            "Failed to write to event store. " to listOf(Messages.EventStoreWriteFailure(), Impl.EventStoreWriteFailure1()),
            "" to listOf(Messages.EmptyBulletin(), Impl.EmptyBulletin1()),
            "Multiple failures occurred; see details" to listOf(Messages.AggregateBulletin(), Impl.AggregateBulletin1()),
            "the value passed for 'items[2]' was invalid: too long" to
                listOf(Messages.ValidationFailed("too long", "items", "[2]"), Impl.ValidationFailed1("too long", "items", "[2]")),
            "json error: bad token (at $.a)" to
                listOf(Messages.SerializationError("json", "bad token", "$.a"), Impl.SerializationError1("json", "bad token", "$.a")),
            "authorization is required for this action, but was not supplied" to
                listOf(Messages.AuthorizationRequired(), Impl.AuthorizationRequired1()),
            "the authorization provided for this action was not sufficient" to
                listOf(Messages.InsufficientAuthorization(), Impl.InsufficientAuthorization1()),
            "an error occurred in transport: timeout" to listOf(Messages.TransportError("timeout"), Impl.TransportError1("timeout")),
            "an error occurred in HTTP RPC transport: 404 Not Found" to
                listOf(Messages.HttpRpcTransportError("Not Found", 404), Impl.HttpRpcTransportError1("Not Found", 404)),
            "an error occurred in HTTP RPC transport: 500 Oops (trace)" to
                listOf(Messages.HttpRpcTransportErrorWithExtra("Oops", 500, "trace"), Impl.HttpRpcTransportErrorWithExtra1("Oops", 500, "trace")),
        )
        // Every bulletin of every pair is checked against its text.
        for ((text, bulletins) in expected) for (bulletin in bulletins) assertEquals(text, bulletin.renderDefault())
    }

    @Test
    fun formatIndentsEachDetailOneLevelDeeper() {
        // Two levels deep: the inner AggregateBulletin's one detail ends up four spaces in.
        val tree = Messages.AggregateBulletin(listOf(
            Messages.TransportError("timeout"),
            Messages.AggregateBulletin(listOf(Messages.ValidationFailed("value is missing", "reason")))
        ))
        // trimIndent strips the common leading spaces, leaving the two-space steps that format
        // produces.
        val formatted = """
            Multiple failures occurred; see details
              an error occurred in transport: timeout
              Multiple failures occurred; see details
                the value passed for 'reason' was invalid: value is missing
            """.trimIndent()
        assertEquals(formatted, tree.format())
        // With no RenderContext the exception message is the same as format.
        assertEquals(formatted, BulletinException(tree).message)

        val names = object : RenderContext {
            // Renders each subject as its simple class name.
            override fun render(subject: Any?, format: Any?) = subject!!.javaClass.simpleName
        }
        // The context is applied to every node, nested ones too, while indentation and line breaks
        // stay as format lays them out.
        assertEquals("AggregateBulletin\n  TransportError\n  AggregateBulletin\n    ValidationFailed", BulletinException(tree, names).message)
    }
}
