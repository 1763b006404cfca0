/*
 * Declares the runtime_msg contract schema at version 1.0.0, built from the info__ descriptor of
 * each contract message type.
 */
package com.renrilin.pop.runtime_msg

import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.ContractRuntimeSchema
import com.renrilin.pop.schema.Version

/**
 * Eleven message descriptors are listed alphabetically by type name, and the final constructor
 * argument is an empty list.
 */
val runtimeMsgContractRuntimeSchema = ContractRuntimeSchema(
    "runtime_msg",
    Version(1, 0, 0),
    listOf(
        Messages.AggregateBulletin.info__,
        Messages.AuthorizationError.info__,
        Messages.AuthorizationRequired.info__,
        Messages.EmptyBulletin.info__,
        Messages.EventStoreWriteFailure.info__,
        Messages.HttpRpcTransportError.info__,
        Messages.HttpRpcTransportErrorWithExtra.info__,
        Messages.InsufficientAuthorization.info__,
        Messages.SerializationError.info__,
        Messages.TransportError.info__,
        Messages.ValidationFailed.info__
    ),
    emptyList()
)
