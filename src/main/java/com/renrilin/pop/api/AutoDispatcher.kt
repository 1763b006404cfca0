/*
 * Routes each message to a handler chosen by its runtime class, but only runs the handler once the
 * authorizer approves every permission the message requires. A refusal is returned as a Failure
 * carrying the authorizer's error.
 */
package com.renrilin.pop.api

import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.Success
import com.google.common.collect.ImmutableMap

import kotlin.reflect.KClass

public abstract class AutoDispatcher<MESSAGE: Message>(private val permissionAuthorizer: ApiPermissionAuthorizer): Dispatcher<MESSAGE> {
    protected abstract fun getDispatchers(): ImmutableMap<KClass<out MESSAGE>, (MESSAGE, AutoDispatcher<MESSAGE>) -> Res<Any>>

    override fun <ACTUAL_MESSAGE: MESSAGE> dispatch(message: ACTUAL_MESSAGE): Res<Any> {
        // Lookup is by exact class, so a subclass of a registered class finds no handler and
        // throws before any permission check.
        val dispatcher = getDispatchers()[message::class]
            ?: throw UnsupportedOperationException(
                "'${message::class.simpleName}' message is not supported on this API"
            )

        return when(val res = permissionAuthorizer.verifyHasAllPermissions(message.info.permissionRequirements)){
            is Success -> dispatcher(message, this)
            is Failure -> Failure(res.error)
        }
    }
}
