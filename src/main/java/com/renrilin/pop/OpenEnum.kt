/*
 * Scalar string value that is upper-cased on construction and then validated against a non-empty
 * check and a regex allowing only capital letters and underscores.
 */
package com.renrilin.pop

import com.renrilin.pop.schema.MatchesRegexConstraint
import com.renrilin.pop.schema.NotEmptyConstraint
import com.renrilin.pop.schema.ScalarConstraint

/**
 * An enumeration with unbounded domain; values are upper-cased and validated.
 */
abstract class OpenEnum : ScalarValue<String> {
    /**
     * Upper-casing before the superclass call means input such as "draft" is stored and checked as
     * "DRAFT".
     */
    constructor(value: String, status: RuntimeObjectCtorStatus) : super(value.toUpperCase()) {
        validate(
                listOf<ScalarConstraint<String>>(
                        MatchesRegexConstraint("[A-Z_]+"),
                        NotEmptyConstraint
                ),
                status
        )
    }

    constructor(value: String) : this(value.toUpperCase(), RuntimeObjectCtorStatus(true))
}
