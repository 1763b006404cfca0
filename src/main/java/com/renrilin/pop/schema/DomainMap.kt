package com.renrilin.pop.schema

import com.renrilin.pop.runtime_msg.runtimeMsgImplRuntimeSchema

/** Maps domains by name to their respective type signatures. */
class DomainMap(runtimeSchemas: Array<RuntimeSchema>, aliases: Map<String, String> = mapOf()) {
  /** RuntimeMap containing type signatures of interface objects owned by the domain. */
  val contractRuntimeMap: RuntimeMap

  /** RuntimeMap containing type signatures of impl objects owned by the domain. */
  val implRuntimeMap: RuntimeMap

  init {
    // The two implicit schemas are placed ahead of the caller's schemas, so both maps always
    // include them.
    val schemas = implicitSchemas + runtimeSchemas
    // Impl schemas are swapped for their contract schema, so this map holds only contract-side
    // types.
    contractRuntimeMap = RuntimeMap(schemas.map { if (it is ImplRuntimeSchema) it.contractSchema else it }, aliases)
    // Contract-only schemas are dropped here. This map is built after the contract map because it
    // receives that map.
    implRuntimeMap = RuntimeMap(schemas.mapNotNull { if (it is ContractRuntimeSchema) null else it }, aliases, contractRuntimeMap)
  }

  companion object {
    private val implicitSchemas = listOf(RuntimeSchema.INTRINSIC, runtimeMsgImplRuntimeSchema)
  }
}
