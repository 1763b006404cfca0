/*
 * Rejects only zero-length strings, so a whitespace-only value such as " " passes this check.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.RuntimeObjectCtorStatus

internal object NotEmptyConstraint : ScalarConstraint<String>() {
    override fun validate(value: String, status: RuntimeObjectCtorStatus) {
        if (value.isEmpty()) status.applyValidationFailure("value is empty")
    }
}
