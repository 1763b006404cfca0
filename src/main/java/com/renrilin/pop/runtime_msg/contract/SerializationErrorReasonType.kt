/*
 * Declares the schema value type of the SerializationError reason property.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType

/**
 * Value type for Messages.SerializationError.reason
 */
public object SerializationErrorReasonType : () -> DomainType {

  /**
   * StringType pairs with the nullable String that SerializationErrorReasonGetter returns.
   */
  override fun invoke(): DomainType = StringType

}
