package com.renrilin.pop.example

import com.renrilin.pop.schema.ContractRuntimeSchema
import com.renrilin.pop.schema.ImplRuntimeSchema
import com.renrilin.pop.schema.Version

/**
 * Contract schema "cart" at version 1.0.0.
 */
val cartContractRuntimeSchema = ContractRuntimeSchema(
    "cart",
    Version(1, 0, 0),
    listOf(
        CartEvents.ItemAdded.info__,
        CartEvents.StatusChanged.info__
    ),
    emptyList()
)

/**
 * Impl schema "cart", one entry per contract event in the same order; a DomainMap given this
 * schema also holds its contract schema.
 */
val cartImplRuntimeSchema = ImplRuntimeSchema(
    "cart",
    Version(1, 0, 0),
    listOf(
        CartEventsImpl.ItemAdded1.getInfo__(),
        CartEventsImpl.StatusChanged1.getInfo__()
    ),
    emptyList(),
    cartContractRuntimeSchema
)
