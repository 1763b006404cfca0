/*
 * Base for scalar value checks that report problems into a constructor status.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.RuntimeObjectCtorStatus

sealed class ScalarConstraint<in T> {
    abstract fun validate(value: T, status: RuntimeObjectCtorStatus)
}
