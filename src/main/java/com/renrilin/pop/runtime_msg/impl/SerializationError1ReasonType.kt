/*
 * Gives StringType as the domain type of reason, a value read as a nullable String.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType

internal object SerializationError1ReasonType : () -> DomainType {
  override fun invoke(): DomainType = StringType
}
