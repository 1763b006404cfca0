/*
 * Supplies the property container type for the ValidationFailed reason property, reading info__ on
 * each invoke, so the reason property's container is whatever info__ holds at that moment.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.PropertyContainerType
import kotlin.jvm.functions.Function0

internal object ValidationFailedReasonContainerType : Function0<PropertyContainerType<Messages.ValidationFailed>> {
    /**
     * Same ValidationFailed.info__ as the Index and Name containers.
     */
    override fun invoke(): PropertyContainerType<Messages.ValidationFailed> =
        Messages.ValidationFailed.info__
}
