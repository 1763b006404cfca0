/*
 * Sends a message as a JSON request to a URL built from the message's names and schema, through
 * the injected send function, then turns the HTTP status of the reply into a result. Success
 * statuses deserialize the message's declared response type. A 400 must carry a JSON17 body whose
 * message is a Bulletin, which becomes the failure. 401 and 403 map to fixed authorization
 * failures, and any other status becomes a transport error from one of the httpError overloads.
 * The converter is built once at construction and reused by every dispatch.
 */
package com.renrilin.pop.transport.httprpc

import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.Success
import com.renrilin.pop.api.Dispatcher
import com.renrilin.pop.api.Message
import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.or
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.DomainMap
import com.renrilin.pop.serialization.Json17ContentType
import com.renrilin.pop.serialization.PopContentType
import com.renrilin.pop.serialization.json.Json17Converter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.nio.charset.StandardCharsets

class HttpRpcDispatcher<MESSAGE : Message>(
  private val destinationRoot: URI,
  domainMap: DomainMap,
  private val send: (request: HttpRpcSendRequest) -> HttpRpcSendResponse,
  indent: Int = 0
) : Dispatcher<MESSAGE> {
  private val json17Converter: Json17Converter

  init {
    // Without the trailing slash, resolve would replace the last path segment: a root of /api with
    // "./x/1" resolves to /x/1, while /api/ gives /api/x/1.
    require(destinationRoot.rawPath.endsWith("/")) {
      "destinationRoot '$destinationRoot' should end with a '/'"
    }
    json17Converter = Json17Converter(
      domainMap.contractRuntimeMap,
      StandardCharsets.UTF_8,
      indent
    )
  }

  override fun <ACTUAL_MESSAGE : MESSAGE> dispatch(message: ACTUAL_MESSAGE): Res<Any> {
    val messageInfo = message.info
    val destination = destinationRoot.resolve("./${messageInfo.names.kebabCase}/${messageInfo.schema}")
    val response =
      ByteArrayOutputStream().use { requestStream ->
        json17Converter.serialize(message, null, requestStream).map {
          requestStream.flush()
          // If serialization fails, the or branch throws, so the caller gets an exception rather
          // than a Failure.
          send(
            HttpRpcSendRequest(
              destination = destination,
              contentType = it.withMessageType(null).toSymbolicString(),
              content = requestStream.toByteArray()
            )
          )
        }.or { throw Exception("Failed to serialize request message: $it") }
      }

    return when (response.statusCode) {
      HttpURLConnection.HTTP_NO_CONTENT, HttpURLConnection.HTTP_NOT_AUTHORITATIVE, HttpURLConnection.HTTP_OK -> ByteArrayInputStream(response.content).use {
        json17Converter.deserialize(messageInfo.response.typeRef, it).map {
          // A null deserialized value throws here because of the non-null assertion.
          Success(it!!)
        }.or { bulletin ->
          Failure(Messages.TransportError("Could not deserialize response", listOf(bulletin)))
        }
      }
      HttpURLConnection.HTTP_BAD_REQUEST -> { // 400
        // A 400 is expected to carry a bulletin describing the failure
        if (response.content.isEmpty()) {
          return httpError(response = response, extra = "no bulletin was returned")
        }
        if (response.contentType == null) {
          return httpError(response = response, extra = "response content type was not specified")
        }
        // On a 400 the body's type comes from the returned content type, not from the message's
        // declared response type.
        val responseContentType = PopContentType.from(response.contentType).or {
          return httpError(response = response, extra = "did not understand returned content type")
        }
        if (responseContentType !is Json17ContentType) {
          return httpError(response = response, extra = "response content type was not supported")
        }
        ByteArrayInputStream(response.content).use {
          json17Converter.deserialize(responseContentType.messageType, it).map<Res<Any>> { responseMessage ->
            if (responseMessage is Bulletin) {
              Failure(responseMessage)
            } else {
              // A 400 body that parses to a message other than a Bulletin yields a transport error
              // with no extra text.
              httpError(response = response)
            }
          }.or { bulletin ->
            return httpError(response = response, extra = "could not deserialize response", detail = bulletin)
          }
        }
      }
      HttpURLConnection.HTTP_UNAUTHORIZED -> {
        Failure(Messages.AuthorizationRequired())
      }
      HttpURLConnection.HTTP_FORBIDDEN -> {
        Failure(Messages.InsufficientAuthorization())
      }
      else -> httpError(response = response)
    }
  }

  /**
   * Builds a transport error from the status line, wrapping an optional bulletin as the only
   * detail.
   */
  private fun <T> httpError(response: HttpRpcSendResponse, detail: Bulletin? = null): Failure<T> {
    return Failure(
      Messages.HttpRpcTransportError(
        message = response.statusMessage,
        statusCode = response.statusCode,
        details = detail?.let { listOf(it) }
      )
    )
  }

  /**
   * Same as the overload above, but also records an extra explanation of why the response could
   * not be used.
   */
  private fun <T> httpError(response: HttpRpcSendResponse, extra: String, detail: Bulletin? = null): Failure<T> {
    return Failure(
      Messages.HttpRpcTransportErrorWithExtra(
        message = response.statusMessage,
        statusCode = response.statusCode,
        extra = extra,
        details = detail?.let { listOf(it) }
      )
    )
  }
}
