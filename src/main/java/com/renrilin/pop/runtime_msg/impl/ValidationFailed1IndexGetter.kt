/*
 * Property reference to Messages.ValidationFailed1.index; get casts its receiver, so any other
 * receiver type throws ClassCastException.
 */
package com.renrilin.pop.runtime_msg.impl

import kotlin.jvm.internal.PropertyReference1Impl

internal object ValidationFailed1IndexGetter : PropertyReference1Impl(Messages.ValidationFailed1::class.java, "index", "getIndex()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? { return (receiver as Messages.ValidationFailed1).index }
}
