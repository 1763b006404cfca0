/*
 * Serves the shop API over HTTP inside an embedded Jetty server, and sends requests to it.
 * ShopServlet splits each POST path into a name and an optional schema part and passes them to
 * ShopRpcHandler. The handler's handleRpc returns a response step, which the servlet then applies.
 * ShopServer starts Jetty at construction and exposes the root URI with the port the system chose.
 * shopSend is the client side, posting bytes with HttpURLConnection.
 */
package com.renrilin.pop.example

import com.renrilin.pop.api.Dispatcher
import com.renrilin.pop.api.Message
import com.renrilin.pop.serialization.PopContentType
import com.renrilin.pop.transport.httprpc.HttpRpcRequestHandler
import com.renrilin.pop.transport.httprpc.HttpRpcSendRequest
import com.renrilin.pop.transport.httprpc.HttpRpcSendResponse
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URI
import java.security.Principal
import javax.servlet.http.HttpServlet
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.servlet.ServletContextHandler
import org.eclipse.jetty.servlet.ServletHolder

/** Each answer is a step applied to the servlet response. */
class ShopRpcHandler(private val dispatcher: Dispatcher<Message>) :
	HttpRpcRequestHandler<Message, (HttpServletResponse) -> Unit>(shopDomainMap, Shop.api) {

	override fun unsupportedMedia() = status(415)
	override fun notFound() = status(404)
	override fun unauthorized() = status(401)
	override fun forbidden() = status(403)
	override fun badRequest(contentType: PopContentType, body: ByteArray) = reply(400, contentType, body)
	override fun success() = status(200)
	override fun success(contentType: PopContentType, body: ByteArray) = reply(200, contentType, body)

	override fun handleGetDispatcher(httpRequest: HttpServletRequest, principal: Principal?) = dispatcher

	private fun status(code: Int): (HttpServletResponse) -> Unit = { it.status = code }

	/**
	 * Status and content type are set before the body is written, since writing can commit the
	 * response and freeze its headers.
	 */
	private fun reply(code: Int, contentType: PopContentType, body: ByteArray): (HttpServletResponse) -> Unit = {
		it.status = code
		it.contentType = contentType.toSymbolicString()
		it.outputStream.write(body)
	}
}

/** Serves POST <servlet path>/<kebab-case-name>/<schema>. */
class ShopServlet(dispatcher: Dispatcher<Message>) : HttpServlet() {
	private val handler = ShopRpcHandler(dispatcher)

	override fun doPost(req: HttpServletRequest, resp: HttpServletResponse) {
		// limit = 2 keeps later slashes in the schema part, so "/add-item/1/x" gives ["add-item",
		// "1/x"]. A null pathInfo gives [""], and a path with no second part gives a null schema.
		val path = (req.pathInfo ?: "").removePrefix("/").split("/", limit = 2)
		handler.handleRpc(req, path[0], path.getOrNull(1), req.userPrincipal)(resp)
	}
}

/** Jetty on 127.0.0.1 at a free port, with the shop at root. */
class ShopServer(dispatcher: Dispatcher<Message>) : AutoCloseable {
	/**
	 * Port 0 lets the system pick a free port, and start() runs here, so the server is live once
	 * constructed.
	 */
	private val server = Server(InetSocketAddress("127.0.0.1", 0)).apply {
		handler = ServletContextHandler().apply { addServlet(ServletHolder(ShopServlet(dispatcher)), "/shop/*") }
		start()
	}

	/**
	 * Read after start(), so localPort is the bound port rather than 0.
	 */
	val root = URI("http://127.0.0.1:${(server.connectors[0] as ServerConnector).localPort}/shop/")

	override fun close() = server.stop()
}

/** An HTTP POST; the reply is asked for in the request's content type unless accept names another. */
fun shopSend(request: HttpRpcSendRequest, accept: String = request.contentType): HttpRpcSendResponse {
	val connection = request.destination.toURL().openConnection() as HttpURLConnection
	connection.requestMethod = "POST"
	connection.doOutput = true
	connection.setRequestProperty("Content-Type", request.contentType)
	connection.setRequestProperty("Accept", accept)
	connection.outputStream.use { it.write(request.content) }
	val statusCode = connection.responseCode
	// HttpURLConnection's inputStream throws for status 400 and up, so error bodies come from
	// errorStream, which may be null and then yields an empty body.
	val body = (if (statusCode < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() }
	return HttpRpcSendResponse(statusCode, connection.responseMessage ?: "", connection.contentType, body ?: ByteArray(0))
}
