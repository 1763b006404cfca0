/*
 * Declares the schema value type of the HttpRpcTransportError statusCode property.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.IntType

/**
 * Value type for Messages.HttpRpcTransportError.statusCode
 */
public object HttpRpcTransportErrorStatusCodeType : () -> DomainType {

  /**
   * IntType pairs with the Int that HttpRpcTransportErrorStatusCodeGetter returns.
   */
  override fun invoke(): DomainType = IntType

}
