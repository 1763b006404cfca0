/*
 * Property reference to Messages.ValidationFailed1.reason; get casts its receiver, so any other
 * receiver type throws ClassCastException.
 */
package com.renrilin.pop.runtime_msg.impl

import kotlin.jvm.internal.PropertyReference1Impl

internal object ValidationFailed1ReasonGetter : PropertyReference1Impl(Messages.ValidationFailed1::class.java, "reason", "getReason()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? { return (receiver as Messages.ValidationFailed1).reason }
}
