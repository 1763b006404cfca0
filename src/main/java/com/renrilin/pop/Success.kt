/*
 * Successful Res carrying its value, with value-based equality from the data class.
 */
package com.renrilin.pop

data class Success<T>(override val value: T) : Res<T>()
