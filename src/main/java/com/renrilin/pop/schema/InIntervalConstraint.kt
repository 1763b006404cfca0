/*
 * Checks a Long or Int value against an Interval and reports a miss through the status as a
 * validation failure instead of throwing.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.RuntimeObjectCtorStatus

class InIntervalConstraint<T : Number>(private val interval: Interval) : ScalarConstraint<T>() {
	override fun validate(value: T, status: RuntimeObjectCtorStatus) {

		// The when smart-casts the value to pick the matching Interval.contains overload; other
		// Number kinds match no branch.
		when (value) {
			is Long -> if (!interval.contains(value)) {
				status.applyValidationFailure("value is not in interval $interval")
			}
			is Int -> if (!interval.contains(value)) {
				status.applyValidationFailure("value is not in interval $interval")
			}
		}
	}

}
