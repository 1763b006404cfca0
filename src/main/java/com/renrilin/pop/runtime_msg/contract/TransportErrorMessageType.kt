/*
 * Gives StringType as the domain type of the TransportError message property on each call.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType
import kotlin.jvm.functions.Function0

internal object TransportErrorMessageType : () -> DomainType {
    override operator fun invoke(): DomainType = StringType
}
