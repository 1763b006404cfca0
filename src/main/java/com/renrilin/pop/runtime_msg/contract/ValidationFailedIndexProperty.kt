/*
 * Reads the index of a Messages.ValidationFailed through a property reference whose getter returns
 * a String.
 */
package com.renrilin.pop.runtime_msg.contract

import kotlin.jvm.internal.PropertyReference1Impl

internal object ValidationFailedIndexProperty : PropertyReference1Impl(
    Messages.ValidationFailed::class.java, "index", "getIndex()Ljava/lang/String;", 0
) {
    /**
     * Null or a non-ValidationFailed argument makes the cast throw.
     */
    override fun get(bulletinObject: Any?): Any? = (bulletinObject as Messages.ValidationFailed).index
}
