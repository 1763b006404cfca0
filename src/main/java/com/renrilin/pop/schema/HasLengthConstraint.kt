/*
 * String constraint that records a validation failure on the status, without throwing, when
 * interval.contains rejects the string.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.RuntimeObjectCtorStatus

internal class HasLengthConstraint(private val interval: Interval) : ScalarConstraint<String>() {
  override fun validate(value: String, status: RuntimeObjectCtorStatus) {
    if (!interval.contains(value))
      status.applyValidationFailure("length is not in range $interval")
  }
}
