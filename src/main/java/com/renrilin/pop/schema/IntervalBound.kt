/*
 * One end of an Interval: its point, and whether that point itself is excluded.
 */
package com.renrilin.pop.schema

data class IntervalBound(val point: Long, val isOpen: Boolean)
