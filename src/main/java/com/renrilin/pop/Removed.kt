/*
 * Patch variant whose value is optional; equality, hashing and printing are written by hand.
 */
package com.renrilin.pop

data class Removed<T>(val value: T? = null) : Patch<T>() {
    override fun equals(other: Any?): Boolean = other is Removed<*> && other.value == value

    /**
     * Adding 42 makes Removed() with no value hash to 42.
     */
    override fun hashCode(): Int = (value?.hashCode() ?: 0) + 42

    override fun toString(): String = if (value != null) "Removed(value=$value)" else "Removed()"
}
