/*
 * Declares the schema value type of the HttpRpcTransportErrorWithExtra extra property.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType

/**
 * Value type for Messages.HttpRpcTransportErrorWithExtra.extra
 */
public object HttpRpcTransportErrorWithExtraExtraType : () -> DomainType {

  /**
   * StringType pairs with the nullable String that HttpRpcTransportErrorWithExtraExtraGetter
   * returns.
   */
  override fun invoke(): DomainType = StringType

}
