/*
 * Represents a numeric range whose two ends may each be open or closed. It tests Long or Int
 * values, or a String's length, against that range, and prints it in bracket notation.
 */
package com.renrilin.pop.schema

data class Interval(val lowerBound: IntervalBound, val upperBound: IntervalBound) {

	fun contains(value: Long): Boolean {
		val lowerPoint = lowerBound.point
		val upperPoint = upperBound.point
		return when {
			// Order matters: an open lower bound rejects equality first, so the next branch needs
			// only strict less-than. For example, (3, 5] rejects 3, while [3, 5] accepts it.
			lowerBound.isOpen && value <= lowerPoint -> false
			value < lowerPoint -> false
			upperBound.isOpen -> value < upperPoint
			else -> value <= upperPoint
		}
	}

	fun contains(value: Int): Boolean {
		val lowerPoint = lowerBound.point
		val upperPoint = upperBound.point
		return when {
			// Int values are compared directly against the Long bound points.
			lowerBound.isOpen && value <= lowerPoint -> false
			value < lowerPoint -> false
			upperBound.isOpen -> value < upperPoint
			else -> value <= upperPoint
		}
	}

	/**
	 * Strings are tested by length, so [1, 3] accepts "ab" but rejects "".
	 */
	fun contains(value: String): Boolean {
		val length = value.length
		val lowerPoint = lowerBound.point
		val upperPoint = upperBound.point
		return when {
			lowerBound.isOpen && length <= lowerPoint -> false
			length < lowerPoint -> false
			upperBound.isOpen -> length < upperPoint
			else -> length <= upperPoint
		}
	}

	/**
	 * Yields, for example, [0, 10) for a closed lower bound at 0 and an open upper bound at 10.
	 */
	override fun toString(): String {
		val lowerBoundString = if (lowerBound.isOpen) "(" else "["
		val upperBoundString = if (upperBound.isOpen) ")" else "]"
		return lowerBoundString + lowerBound.point + ", " + upperBound.point + upperBoundString
	}
}
