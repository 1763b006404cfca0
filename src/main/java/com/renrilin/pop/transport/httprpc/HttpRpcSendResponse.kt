/*
 * Holds an HTTP RPC reply's status code, status message, optional content type and raw body.
 */
package com.renrilin.pop.transport.httprpc

class HttpRpcSendResponse(
    val statusCode: Int,
    val statusMessage: String,
    val contentType: String?,
    val content: ByteArray
)
