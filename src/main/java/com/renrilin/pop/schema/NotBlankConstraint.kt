/*
 * Rejects strings that are empty or whitespace-only by recording a validation failure on the
 * status.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.RuntimeObjectCtorStatus

internal object NotBlankConstraint : ScalarConstraint<String>() {
    override fun validate(value: String, status: RuntimeObjectCtorStatus) {
        if (value.isBlank()) status.applyValidationFailure("value is blank")
    }
}
