/*
 * Supplies Messages.ValidationFailed.info__ as the property container type for the index property,
 * read anew on each invoke.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.PropertyContainerType
import kotlin.jvm.functions.Function0

internal object ValidationFailedIndexContainerType : Function0<PropertyContainerType<Messages.ValidationFailed>> {
    override fun invoke(): PropertyContainerType<Messages.ValidationFailed> =
        Messages.ValidationFailed.info__
}
