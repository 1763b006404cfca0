/*
 * Supplies the property container type of Messages.TransportError by reading its info__ field on
 * every call to invoke.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.PropertyContainerType
import kotlin.jvm.functions.Function0

internal object TransportErrorMessageContainerType : Function0<PropertyContainerType<Messages.TransportError>> {
    /**
     * The cast only narrows the static type of info__ to the TransportError container.
     */
    override fun invoke() =
        Messages.TransportError.info__ as PropertyContainerType<Messages.TransportError>
}
