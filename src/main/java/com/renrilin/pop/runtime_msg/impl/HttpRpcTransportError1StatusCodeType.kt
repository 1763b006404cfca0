/*
 * Gives IntType as the domain type of statusCode, which is read as a non-null Int.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.IntType

internal object HttpRpcTransportError1StatusCodeType : () -> DomainType {
  override fun invoke(): DomainType = IntType
}
