/*
 * Reads the message string of a Messages.TransportError through a property reference whose JVM
 * getter signature is getMessage.
 */
package com.renrilin.pop.runtime_msg.contract

import kotlin.jvm.internal.PropertyReference1Impl

internal object TransportErrorMessageProperty : PropertyReference1Impl(
    Messages.TransportError::class.java, "message", "getMessage()Ljava/lang/String;", 0
) {
    /**
     * Null or any object that is not a TransportError makes the cast throw.
     */
    override fun get(bulletinObject: Any?): Any? = (bulletinObject as Messages.TransportError).message
}
