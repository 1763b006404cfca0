/*
 * Runtime schema for the contract side, with no members beyond its base.
 */
package com.renrilin.pop.schema

class ContractRuntimeSchema(
  name: String,
  version: Version,
  types: List<NamedType<*>>,
  dependencies: List<RuntimeSchema>
) : RuntimeSchema(name, version, types, dependencies)
