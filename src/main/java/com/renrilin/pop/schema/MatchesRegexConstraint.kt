/*
 * Checks a string against a regex and records a failure on the status rather than throwing.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.RuntimeObjectCtorStatus

class MatchesRegexConstraint(
    private val expression: String,
    private val exprRegex: Regex = expression.toRegex(),
) : ScalarConstraint<String>() {
    override fun validate(value: String, status: RuntimeObjectCtorStatus) {
        // matches requires the whole value to match, so regex a+ rejects "baa".
        if (!exprRegex.matches(value)) {
            status.applyValidationFailure("value does not match regex $expression")
        }
    }
}
