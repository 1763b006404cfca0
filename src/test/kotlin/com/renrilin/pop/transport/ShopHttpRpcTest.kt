/*
 * Runs the shop example end to end over the HTTP RPC transport, with a ShopServer hosting a
 * ShopDispatcher on one side and a ShopClient sending through HttpRpcDispatcher and shopSend on
 * the other. The first test checks that typed requests come back as typed responses and that the
 * server keeps its state between calls. The second checks that authorizer refusals and transport
 * statuses reach the caller as Failure values. The third posts raw requests to probe how the
 * servlet handles content types, paths and bodies, and how it picks the reply's content type.
 */
package com.renrilin.pop.transport

import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.Success
import com.renrilin.pop.api.ApiPermissionAuthorizer
import com.renrilin.pop.api.Message
import com.renrilin.pop.api.NoOpApiPermissionAuthorizer
import com.renrilin.pop.auth.Permission
import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.example.Shop
import com.renrilin.pop.example.ShopClient
import com.renrilin.pop.example.ShopDispatcher
import com.renrilin.pop.example.ShopServer
import com.renrilin.pop.example.shopDomainMap
import com.renrilin.pop.example.shopSend
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.serialization.Json17ContentType
import com.renrilin.pop.serialization.PopContentType
import com.renrilin.pop.serialization.json.Json17Converter
import com.renrilin.pop.transport.httprpc.HttpRpcDispatcher
import com.renrilin.pop.transport.httprpc.HttpRpcSendRequest
import com.renrilin.pop.transport.httprpc.HttpRpcSendResponse
import com.renrilin.pop.orNull
import java.net.URI
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ShopHttpRpcTest {
    private val apple = Shop.AddItem("c1", "apple")
    /**
     * This is the JSON form of apple, sent as a raw body by post in servletAnswersEachRequestPath.
     */
    private val appleJson = """{"cartId":"c1","itemName":"apple"}"""

    /**
     * Each call builds a new dispatcher on the given root, so a test can point a client at a path
     * the servlet doesn't serve.
     */
    private fun client(root: URI) = ShopClient(HttpRpcDispatcher(root, shopDomainMap, ::shopSend))

    @Test
    fun addItemGoesOverHttpAndComesBackTyped() {
        ShopServer(ShopDispatcher(NoOpApiPermissionAuthorizer)).use { server ->
            client(server.root).use { shop ->
                assertEquals(Success(Shop.AddItemResponse("c1", 1)), shop.addItem(apple))
                // The same server answers both calls, so the count for cart c1 goes from 1 to 2.
                assertEquals(Success(Shop.AddItemResponse("c1", 2)), shop.addItem(apple))
            }
        }
    }

    @Test
    fun clientMapsFailureStatuses() {
        // each dispatch is refused with the next bulletin: 400, 401, 403
        val refusals = ArrayDeque(listOf<Bulletin>(
            Messages.TransportError("sold out"), Messages.AuthorizationRequired(), Messages.InsufficientAuthorization()))
        // This reads the head of the queue but doesn't remove it, so the loop below can compare
        // against the same bulletin before removing it.
        val refusing = object : ApiPermissionAuthorizer {
            override fun verifyHasAllPermissions(permissions: Set<Permission>): Res<Unit> = Failure(refusals.first())
        }
        ShopServer(ShopDispatcher(refusing)).use { server ->
            while (refusals.isNotEmpty()) {
                // The client must return the very bulletin the authorizer refused with, whatever
                // status carried it.
                assertEquals(Failure<Any>(refusals.first()), client(server.root).addItem(apple))
                refusals.removeFirst()
            }
            // "nowhere/add-item/1" has no numeric schema: a 404 from the servlet
            assertEquals(Failure<Any>(Messages.HttpRpcTransportError("Not Found", 404)),
                client(server.root.resolve("nowhere/")).addItem(apple))
        }
        // The send function ignores the request and answers a 400 with an empty body, so no server
        // is involved here.
        val emptyBadRequest = HttpRpcDispatcher<Message>(URI("http://127.0.0.1/"), shopDomainMap,
            { HttpRpcSendResponse(400, "Bad Request", null, ByteArray(0)) })
        assertEquals(Failure<Any>(Messages.HttpRpcTransportErrorWithExtra("Bad Request", 400, "no bulletin was returned")),
            emptyBadRequest.dispatch(apple))
    }

    @Test
    fun servletAnswersEachRequestPath() {
        ShopServer(ShopDispatcher(NoOpApiPermissionAuthorizer)).use { server ->
            fun post(path: String, contentType: String = "application/json", body: ByteArray = appleJson.toByteArray(), accept: String = contentType) =
                shopSend(HttpRpcSendRequest(server.root.resolve(path), contentType, body), accept)

            // These are, in order, an unparseable type, a type the servlet doesn't serve, the
            // response's own message type, and a collection of requests.
            for (contentType in listOf("nonsense", "text/csv", """application/json; messageType="shop::shop.add_item.response/1"""",
                    """application/json; messageType="set[list[shop::shop.add_item/1]]""""))
                assertEquals(415, post("add-item/1", contentType).statusCode, contentType)
            // These are an underscore name, an unknown method, an unknown version and a version
            // that isn't a number.
            for (path in listOf("add_item/1", "remove-item/1", "add-item/2", "add-item/one"))
                assertEquals(404, post(path).statusCode, path)

            // "[]" is well-formed JSON but not an AddItem, so the servlet rejects it and returns a
            // bulletin in the body.
            val unreadable = post("add-item/1", body = "[]".toByteArray())
            assertEquals(400, unreadable.statusCode)
            // A null message type makes the converter read the type from the body itself.
            val bulletin = Json17Converter(shopDomainMap.contractRuntimeMap).deserialize(null, unreadable.content.inputStream())
            assertEquals(Messages.SerializationError::class, bulletin.value!!::class)

            // the reply takes the Accept header's content type where it differs from the request's, else
            // the request's; none of the requests above reached the handler
            val requests = listOf(Charsets.UTF_8 to "application/json; charset=utf-16", Charsets.UTF_16 to "nonsense")
            // The index sets the expected count, 1 and then 2, because this server has handled no
            // add yet.
            for ((count, request) in requests.withIndex()) {
                val (charset, accept) = request
                // The first request sends a UTF-8 body and accepts UTF-16, so the reply is UTF-16.
                // The second sends a UTF-16 body and accepts "nonsense", so the reply falls back
                // to the request's UTF-16.
                val reply = post("add-item", "application/json; charset=$charset", appleJson.toByteArray(charset), accept)
                val replyType = PopContentType.from(reply.contentType!!).orNull() as Json17ContentType
                assertEquals(Charsets.UTF_16, replyType.charset)
                assertEquals(Success(Shop.AddItemResponse("c1", count + 1)),
                    Json17Converter(shopDomainMap.contractRuntimeMap, replyType.charset).deserialize(replyType.messageType, reply.content.inputStream()))
            }
        }
    }
}
