/*
 * Supplies ValidationFailed1's container type by calling Messages.ValidationFailed1.getInfo__()
 * again on each invocation instead of caching it.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.PropertyContainerType

internal object ValidationFailed1NameContainer : () -> PropertyContainerType<Messages.ValidationFailed1> { override fun invoke(): PropertyContainerType<Messages.ValidationFailed1> { return Messages.ValidationFailed1.getInfo__() } }
