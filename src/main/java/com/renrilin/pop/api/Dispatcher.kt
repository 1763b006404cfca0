/*
 * Sends a message and returns an untyped result, and closing does nothing by default.
 */
package com.renrilin.pop.api

import com.renrilin.pop.Res

public interface Dispatcher<MESSAGE: Message> : AutoCloseable {
    public fun <ACTUAL_MESSAGE: MESSAGE> dispatch(message: ACTUAL_MESSAGE): Res<Any>
    override fun close() {}
}
