/*
 * Base schema type whose default failure index is a literal of the value's string form.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.Index
import com.renrilin.pop.LiteralIndex

sealed class DomainType {
  abstract val typeRef: DomainTypeRef

  open fun getFailureIndexForValue(value: Any): Index {
    return LiteralIndex(value.toString())
  }
}
