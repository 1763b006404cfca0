/*
 * Declares the runtime_msg implementation schema at version 1.0.0 and links it to the matching
 * contract schema.
 */
package com.renrilin.pop.runtime_msg

import com.renrilin.pop.runtime_msg.impl.Messages
import com.renrilin.pop.schema.ImplRuntimeSchema
import com.renrilin.pop.schema.Version

/**
 * Lists the same eleven messages as the contract schema, each through its impl class with a 1
 * suffix and getInfo__(), passes an empty list, then passes runtimeMsgContractRuntimeSchema last.
 */
val runtimeMsgImplRuntimeSchema = ImplRuntimeSchema(
    "runtime_msg",
    Version(1, 0, 0),
    listOf(
        Messages.AggregateBulletin1.getInfo__(),
        Messages.AuthorizationError1.getInfo__(),
        Messages.AuthorizationRequired1.getInfo__(),
        Messages.EmptyBulletin1.getInfo__(),
        Messages.EventStoreWriteFailure1.getInfo__(),
        Messages.HttpRpcTransportError1.getInfo__(),
        Messages.HttpRpcTransportErrorWithExtra1.getInfo__(),
        Messages.InsufficientAuthorization1.getInfo__(),
        Messages.SerializationError1.getInfo__(),
        Messages.TransportError1.getInfo__(),
        Messages.ValidationFailed1.getInfo__()
    ),
    emptyList(),
    runtimeMsgContractRuntimeSchema
)
