/*
 * Named enum constant whose value is read through a supplier on each access.
 */
package com.renrilin.pop.schema

class EnumConstant<out T : Any>(
    val name: String,
    private val getValue: () -> T
) {
  val value: T
    get() = getValue()

  val names: Names by lazy { Names(name) }
}
