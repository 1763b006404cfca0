/*
 * Wraps one value as a Patch, with data-class equality and hashing.
 */
package com.renrilin.pop

data class Added<T>(val value: T) : Patch<T>()
