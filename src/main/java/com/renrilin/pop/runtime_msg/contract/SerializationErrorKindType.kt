/*
 * Declares the schema value type of the SerializationError kind property.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType

/**
 * Value type for Messages.SerializationError.kind
 */
public object SerializationErrorKindType : () -> DomainType {

  /**
   * StringType pairs with the nullable String that SerializationErrorKindGetter returns.
   */
  override fun invoke(): DomainType = StringType

}
