/*
 * Out variant carrying a T value, while NO only passes through to Out.
 */
package com.renrilin.pop

data class Yes<T, NO>(val value: T) : Out<T, NO>()
