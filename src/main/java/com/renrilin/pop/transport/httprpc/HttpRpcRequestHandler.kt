/*
 * Turns an HTTP RPC request into a typed message, dispatches it, and builds a response of the
 * generic type R through abstract hooks that subclasses supply. handleRpc parses Content-Type,
 * picks a converter, resolves the kebab-case method name and schema number through the api map,
 * deserializes and class-checks the body, and only then asks the subclass for a dispatcher. A
 * successful result goes to getResponse, possibly with a converter chosen from the Accept header.
 * A failure goes to getFailureResponse, which maps authorization bulletins to unauthorized or
 * forbidden and serializes any other bulletin as a bad request.
 */
package com.renrilin.pop.transport.httprpc

import com.renrilin.pop.Failure
import com.renrilin.pop.No
import com.renrilin.pop.Success
import com.renrilin.pop.Yes
import com.renrilin.pop.api.ApiMap
import com.renrilin.pop.api.Dispatcher
import com.renrilin.pop.api.Message
import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.ApiMessageType
import com.renrilin.pop.schema.ApiResponseType
import com.renrilin.pop.schema.DomainMap
import com.renrilin.pop.serialization.ConverterContext
import com.renrilin.pop.serialization.PopContentType
import com.renrilin.pop.serialization.PopConverter
import com.renrilin.pop.serialization.StandardConverterSelector

import java.io.ByteArrayOutputStream
import java.security.Principal

import javax.servlet.http.HttpServletRequest

import kotlin.reflect.full.cast

/** Deserialize an HTTP request, call a method dispatch handler to actually handle it, and serialize the response. */
abstract class HttpRpcRequestHandler<MESSAGE : Message, R>(
    domainMap: DomainMap,
    private val apiMap: ApiMap<MESSAGE>
) {

    companion object {
        /**
         * The whole name must match, so an empty name, uppercase letters or underscores are
         * rejected before any lookup.
         */
        private val METHOD_NAME_PATTERN = Regex("[a-z0-9-]+")
    }

    /**
     * Built once per handler and shared by request decoding and Accept negotiation.
     */
    private val converterSelector = StandardConverterSelector(domainMap)

    /**
     * Each request ends in one of these hooks unless a serialization step throws.
     */
    abstract fun unsupportedMedia(): R
    abstract fun notFound(): R
    abstract fun unauthorized(): R
    abstract fun forbidden(): R
    abstract fun badRequest(contentType: PopContentType, body: ByteArray): R
    abstract fun success(): R
    abstract fun success(contentType: PopContentType, body: ByteArray): R

    /**
     * Called only after the body has been deserialized and type-checked, so malformed requests
     * never reach the subclass.
     */
    abstract fun handleGetDispatcher(httpRequest: HttpServletRequest, principal: Principal?): Dispatcher<MESSAGE>

    fun handleRpc(httpRequest: HttpServletRequest, method: String, schema: String?, principal: Principal?) : R {
        // A missing Content-Type leaves this null, and the selector is then asked with null; a
        // header that fails to parse ends the request here.
        val requestContentType: PopContentType? = httpRequest.getHeader("Content-Type")?.let {
            when(val orReason = PopContentType.from(it)) {
                is Yes -> orReason.value
                is No -> return unsupportedMedia()
            }
        }

        // The converter matching the request content type; failures are reported with it.
        val converter: PopConverter =
            converterSelector.selectFor(ConverterContext.IMPL, requestContentType) ?: return unsupportedMedia()

        // Determine which method maps to the requested method name and schema (schema 1 if none is given).
        val schemaNumber = schema?.let { it.toIntOrNull() ?: return notFound() } ?: 1
        if (!method.matches(METHOD_NAME_PATTERN)) {
            // If the method doesn't follow the pattern, then we should 404 without trying to look it up.
            return notFound()
        }

        // For example, "get-user" with no schema is looked up as get_user, schema 1; schema "2"
        // gives 2, while "abc" has already returned notFound.
        val kotlinMethodName = method.replace("-", "_")
        val methodInfo = apiMap.getMethodInfo(kotlinMethodName, schemaNumber) ?: return notFound()

        // A content type that names a message type must name this method's typeRef; one without a
        // message type is accepted for any method.
        if (null != requestContentType) {
            requestContentType.messageType?.let {
                if (it != methodInfo.typeRef) {
                    return unsupportedMedia()
                }
            }
        }

        // Unpack the request
        val typeRef = methodInfo.typeRef
        val msgKlass = methodInfo.klass

        // Reads the request body stream through the converter chosen from Content-Type.
        val msgMappingResult = converter.deserialize(typeRef, httpRequest.inputStream)
        val message = when(msgMappingResult) {
            is Success -> msgMappingResult.value.let {
                // Deserialization can succeed with an object of a different class, so the result
                // is checked against the method's class before the cast.
                if (!msgKlass.isInstance(it)) {
                    return getFailureResponse(
                        Messages.TransportError("Request body was not of the expected type for $method/$schemaNumber"),
                        converter
                    )
                }
                msgKlass.cast(it)
            }
            is Failure -> return getFailureResponse(msgMappingResult.error, converter)
        }

        val dispatcher = handleGetDispatcher(httpRequest, principal)

        // Dispatch/process the requested method
        return when(val result = dispatcher.dispatch(message)) {
            is Success -> {
                val resultMessage = result.value
                // Respond in the Accept header's content type when it differs from the request's,
                // otherwise in the request's content type.
                val responseConverter = getConverterFromAcceptHeader(httpRequest, requestContentType) ?: converter

                // Serialization uses the response converter, but a dispatch failure below still
                // uses the request converter.
                getResponse(resultMessage, methodInfo, responseConverter)
            }
            is Failure -> getFailureResponse(result.error, converter)
        }
    }
    
    /**
     * Returns null when there is no Accept header, it fails to parse as a single content type, it
     * equals the request's type, or no converter fits, so the caller falls back to the request
     * converter.
     */
    private fun getConverterFromAcceptHeader(httpRequest: HttpServletRequest, requestContentType: PopContentType?): PopConverter? {
        return httpRequest.getHeader("Accept")
            ?.let {
                when (val orReason = PopContentType.from(it)) {
                    is Yes -> orReason.value
                    // if the accept header is invalid, just return null
                    is No -> return null
                }
            }
            ?.takeIf { it != requestContentType }
            ?.let { converterSelector.selectFor(ConverterContext.IMPL, it) }
    }


    /**
     * Authorization bulletins produce bodyless unauthorized or forbidden responses; any other
     * bulletin is serialized with no typeRef and returned as badRequest.
     */
    private fun getFailureResponse(failureMessage: Bulletin, converter: PopConverter): R {
        if (failureMessage is Messages.AuthorizationRequired) {
            return unauthorized()
        } else if (failureMessage is Messages.InsufficientAuthorization) {
            return forbidden()
        }

        ByteArrayOutputStream().use {
            when (val result = converter.serialize(failureMessage, null, it)) {
                is Success -> {
                    val responseContentType = result.value
                    it.flush()

                    return badRequest(responseContentType, it.toByteArray())
                }
                is Failure -> throw Exception("Failed to serialize response message: ${result.error}")
            }
        }
    }

    /**
     * Checks the dispatcher result's class against the method's declared response class before
     * serializing with that response's typeRef, so a wrong type is thrown with both class names.
     */
    private fun getResponse(responseMessage: Any, methodInfo: ApiMessageType<*, MESSAGE>, converter: PopConverter): R {
        val responseType: ApiResponseType<*, *, *> = methodInfo.response
        ByteArrayOutputStream().use {
            if (!(responseType.klass.isInstance(responseMessage))) {
                // Dispatcher returned the wrong message type; throw with the type info
                throw Exception(
                    "Dispatcher returned type '${responseMessage::class.qualifiedName}' for '${methodInfo.names.kebabCase}/${methodInfo.schema}' but expected '${responseType.klass.qualifiedName}'"
                )
            }

            when (val result = converter.serialize(responseMessage, responseType.typeRef, it)) {
                is Success -> {
                    val responseContentType = result.value
                    it.flush()

                    // The content type comes from the serializer, not from either request header.
                    return success(responseContentType, it.toByteArray())
                }
                is Failure -> throw Exception("Failed to serialize response message: ${result.error}")
            }
        }
    }
}
