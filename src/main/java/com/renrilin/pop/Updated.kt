/*
 * Patch variant holding the new value, with equality based on that value.
 */
package com.renrilin.pop

data class Updated<T>(val value: T) : Patch<T>()
