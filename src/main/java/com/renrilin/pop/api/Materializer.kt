package com.renrilin.pop.api

import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.Success
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.Names

import kotlin.reflect.KClass
import kotlin.reflect.full.cast
import kotlin.reflect.full.isSubclassOf

/**
 * A lot like a Dispatcher, but accepts a message with a specified response type,
 * rather than typing the response to Any
 *
 * This is useful when the consumer already knows the response type.
 */
public abstract class Materializer<MESSAGE: Message> protected constructor(private val dispatcher: Dispatcher<MESSAGE>): AutoCloseable  {

    protected fun <ACTUAL_MESSAGE: MESSAGE, RESPONSE: Any> send__(message: ACTUAL_MESSAGE, responseTypeClass: KClass<RESPONSE>): Res<RESPONSE> {
        // This checks the declared response class before dispatching. A mismatch here is a caller
        // mistake, so it throws instead of returning a Failure.
        if (!message.info.response.klass.isSubclassOf(responseTypeClass)) {
            throw Exception("responseTypeClass '${responseTypeClass.simpleName}' is not compatible with message response type class '${message.info.response.klass.simpleName}'")
        }
        return when (val result = dispatcher.dispatch(message)) {
            is Success -> {
                val value = result.value

                // dispatch is typed to Any, so the actual value is checked again. A mismatch
                // becomes a TransportError Failure.
                if (responseTypeClass.isInstance(value)) {
                    Success(responseTypeClass.cast(value))
                } else {
                    Failure(Messages.TransportError("Dispatch for ${Names(message.info.name).camelCase} returned type '${value::class.simpleName}' which was incompatible with expected type '${responseTypeClass.qualifiedName}'"))
                }
            }

            is Failure -> {
                // Rebuilt so the failure is returned as Res<RESPONSE>.
                Failure(result.error)
            }
        }
    }

    /**
     * Closing this also closes the wrapped dispatcher.
     */
    override fun close() {
        dispatcher.close()
    }
}
