/*
 * Gives StringType as the domain type of the description value, which is read as a nullable
 * String.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType

internal object EventStoreWriteFailure1DescriptionType : () -> DomainType {
  override fun invoke(): DomainType = StringType
}
