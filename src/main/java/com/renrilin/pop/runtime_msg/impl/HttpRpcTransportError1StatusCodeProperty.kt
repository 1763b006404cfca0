package com.renrilin.pop.runtime_msg.impl

/**
 * A reference to the `statusCode' property of [Messages.HttpRpcTransportError1].
 */
internal object HttpRpcTransportError1StatusCodeProperty {

  /**
   * Extracts the value of the `statusCode' property from a
   * [Messages.HttpRpcTransportError1] instance.
   *
   * @param receiver A [Messages.HttpRpcTransportError1] instance.
   * @return The value of the property.
   */
  operator fun get(receiver: Messages.HttpRpcTransportError1): Int = receiver.statusCode
}
