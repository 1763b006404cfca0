/*
 * Declares the schema value type of the SerializationError location property.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType

/**
 * Value type for Messages.SerializationError.location
 */
public object SerializationErrorLocationType : () -> DomainType {

  /**
   * StringType pairs with the nullable String that SerializationErrorLocationGetter returns.
   */
  override fun invoke(): DomainType = StringType

}
