/*
 * Schema type for a Kotlin enum. At construction it builds two maps, from constant values to their
 * names and from names back to values, and serves lookups from them.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.EnumIndex
import com.renrilin.pop.Index
import kotlin.reflect.KClass
import kotlin.reflect.full.cast

class EnumType<T : Enum<T>>(
  domainName: String,
  name: String,
  schema: Int = 1,
  klass: KClass<T>,
  val constants: List<EnumConstant<T>>
) : NamedType<T>(domainName, name, schema, klass) {
  private val constantToName: Map<T, String>
  private val nameToConstant: Map<String, T>

  init {
    if (constants.isEmpty()) throw Exception("enum must have at least one constant")
    // If two names share one value, associate keeps the last pair, so the later name wins.
    constantToName = constants.associate { it.value to it.name }
    nameToConstant = constants.associate { it.name to it.value }
  }

  /**
   * The cast throws if the argument is not of this enum's class.
   */
  fun getConstantName(constant: Any) = constantToName[klass.cast(constant)] ?: throw Exception("unexpected")

  fun getConstantFromName(name: String) = nameToConstant[name]

  override fun getFailureIndexForValue(value: Any): Index {
    // first throws if no constant has this value.
    val constant = constants.first { it.value == value }
    return EnumIndex(constant)
  }
}
