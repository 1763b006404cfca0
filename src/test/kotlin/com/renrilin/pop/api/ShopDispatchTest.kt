/*
 * Drives the example Shop API end to end: ShopClient sends each message through a dispatcher and
 * gets a typed response back. The tests cover the per-cart count kept between calls and the
 * authorizer being asked before any handler runs. They also cover an AutoDispatcher with no entry
 * for a message class, a dispatcher answering the wrong type, and method lookup by name and
 * number.
 */
package com.renrilin.pop.api

import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.Success
import com.renrilin.pop.auth.Permission
import com.renrilin.pop.example.Shop
import com.renrilin.pop.example.ShopClient
import com.renrilin.pop.example.ShopDispatcher
import com.renrilin.pop.runtime_msg.contract.Messages
import com.google.common.collect.ImmutableMap
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.reflect.KClass

class ShopDispatchTest {
    private val apple = Shop.AddItem("c1", "apple")

    @Test
    fun addItemReachesItsHandlerAndComesBackTyped() {
        ShopClient(ShopDispatcher(NoOpApiPermissionAuthorizer)).use { shop ->
            assertEquals(Success(Shop.AddItemResponse("c1", 1)), shop.addItem(apple))
            // The second add to the same cart answers 2, so the handler's count lives as long as
            // the dispatcher.
            assertEquals(Success(Shop.AddItemResponse("c1", 2)), shop.addItem(apple))
        }
    }

    @Test
    fun refusedMessageNeverRunsItsHandler() {
        var granted = false
        val asked = mutableListOf<Set<Permission>>()
        // Records each permission set it is asked to verify and grants only while granted is true.
        val authorizer = object : ApiPermissionAuthorizer {
            override fun verifyHasAllPermissions(permissions: Set<Permission>): Res<Unit> {
                asked += permissions
                return if (granted) Res.SUCCESS else Failure(Messages.InsufficientAuthorization())
            }
        }
        val shop = ShopClient(ShopDispatcher(authorizer))

        assertEquals(Failure<Any>(Messages.InsufficientAuthorization()), shop.addItem(apple))
        granted = true
        // the refused message was not counted
        assertEquals(Success(Shop.AddItemResponse("c1", 1)), shop.addItem(apple))
        // Both calls, the refused one and the granted one, asked for exactly EditCart.
        assertEquals(listOf(setOf(Shop.EditCart), setOf(Shop.EditCart)), asked)
    }

    @Test
    fun unregisteredMessageClassThrows() {
        val noHandlers = object : AutoDispatcher<Message>(NoOpApiPermissionAuthorizer) {
            override fun getDispatchers() =
                ImmutableMap.of<KClass<out Message>, (Message, AutoDispatcher<Message>) -> Res<Any>>()
        }
        // An unknown message class throws rather than returning a Failure.
        assertThrows<UnsupportedOperationException> { noHandlers.dispatch(apple) }
    }

    @Test
    fun handlerReturningAnotherTypeIsATransportError() {
        val wrongType = object : Dispatcher<Message> {
            // Answers a String to every message, where the client expects an AddItemResponse.
            override fun <ACTUAL_MESSAGE : Message> dispatch(message: ACTUAL_MESSAGE): Res<Any> = Success("one")
        }
        val res = ShopClient(wrongType).addItem(apple)
        // The mismatch comes back as a TransportError failure instead of an exception; the
        // result's text serves as the assertion message.
        assertTrue((res as Failure).error is Messages.TransportError, "$res")
    }

    @Test
    fun methodsAreFoundByNameAndSchema() {
        // The lookup returns the message's own info__ instance for add_item with 1; another number
        // or an unknown name gives null.
        assertSame(Shop.AddItem.info__, Shop.api.getMethodInfo("add_item", 1))
        assertNull(Shop.api.getMethodInfo("add_item", 2))
        assertNull(Shop.api.getMethodInfo("remove_item", 1))
    }
}
