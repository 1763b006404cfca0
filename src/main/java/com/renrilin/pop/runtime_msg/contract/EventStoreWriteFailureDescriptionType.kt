/*
 * Declares the schema value type of the EventStoreWriteFailure description property.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType

/**
 * Value type for Messages.EventStoreWriteFailure.description
 */
public object EventStoreWriteFailureDescriptionType : () -> DomainType {

  /**
   * StringType pairs with the nullable String that EventStoreWriteFailureDescriptionGetter
   * returns.
   */
  override fun invoke(): DomainType = StringType

}
