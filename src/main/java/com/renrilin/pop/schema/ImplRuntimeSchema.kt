/*
 * Runtime schema for an implementation, paired with the contract schema it implements.
 */
package com.renrilin.pop.schema

class ImplRuntimeSchema internal constructor(
  name: String,
  version: Version,
  types: List<NamedType<*>>,
  dependencies: List<RuntimeSchema>,
  val contractSchema: ContractRuntimeSchema
) : RuntimeSchema(name, version, types, dependencies)
