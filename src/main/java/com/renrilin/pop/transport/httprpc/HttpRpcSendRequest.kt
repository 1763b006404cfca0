/*
 * Holds an outgoing HTTP RPC request's target URI, content type and raw body.
 */
package com.renrilin.pop.transport.httprpc

import java.net.URI

class HttpRpcSendRequest(val destination: URI, val contentType: String, val content: ByteArray)
