/*
 * Supplies the property container type for the ValidationFailed name property, reading info__ on
 * each invoke, so the name property's container is whatever info__ holds at that moment.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.PropertyContainerType
import kotlin.jvm.functions.Function0

internal object ValidationFailedNameContainerType : Function0<PropertyContainerType<Messages.ValidationFailed>> {
    /**
     * Same ValidationFailed.info__ as the Index and Reason containers.
     */
    override fun invoke(): PropertyContainerType<Messages.ValidationFailed> =
        Messages.ValidationFailed.info__
}
