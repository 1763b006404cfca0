/*
 * Property reference to Messages.TransportError1.message; get casts its receiver, so any other
 * receiver type throws ClassCastException.
 */
package com.renrilin.pop.runtime_msg.impl

import kotlin.jvm.internal.PropertyReference1Impl

internal object TransportError1MessageGetter : PropertyReference1Impl(Messages.TransportError1::class.java, "message", "getMessage()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? { return (receiver as Messages.TransportError1).message }
}
