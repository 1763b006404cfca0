/*
 * Gives StringType as the domain type of extra, which is read as a nullable String.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType

internal object HttpRpcTransportErrorWithExtra1ExtraType : () -> DomainType {
  override fun invoke(): DomainType = StringType
}
