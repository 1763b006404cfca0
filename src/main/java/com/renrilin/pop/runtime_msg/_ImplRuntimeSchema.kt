package com.renrilin.pop.runtime_msg

import com.renrilin.pop.runtime_msg.impl.Messages
import com.renrilin.pop.schema.ImplRuntimeSchema
import com.renrilin.pop.schema.Version

/**
 * Impl schema with the same name and version, one "1" entry per contract message in the same
 * order, linked to runtimeMsgContractRuntimeSchema.
 */
val runtimeMsgImplRuntimeSchema = ImplRuntimeSchema(
    "runtime_msg",
    Version(1, 0, 0),
    listOf(
        Messages.AggregateBulletin1.info__,
        Messages.AuthorizationError1.info__,
        Messages.AuthorizationRequired1.info__,
        Messages.EmptyBulletin1.info__,
        Messages.EventStoreWriteFailure1.info__,
        Messages.HttpRpcTransportError1.info__,
        Messages.HttpRpcTransportErrorWithExtra1.info__,
        Messages.InsufficientAuthorization1.info__,
        Messages.SerializationError1.info__,
        Messages.TransportError1.info__,
        Messages.ValidationFailed1.info__
    ),
    emptyList(),
    runtimeMsgContractRuntimeSchema
)
