package com.renrilin.pop.runtime_msg.impl

/**
 * A reference to the `extra' property of [Messages.HttpRpcTransportErrorWithExtra1].
 */
internal object HttpRpcTransportErrorWithExtra1ExtraProperty {

  /**
   * Extracts the value of the `extra' property from a
   * [Messages.HttpRpcTransportErrorWithExtra1] instance.
   *
   * @param receiver A [Messages.HttpRpcTransportErrorWithExtra1] instance.
   * @return The value of the property.
   */
  operator fun get(receiver: Messages.HttpRpcTransportErrorWithExtra1): String? = receiver.extra
}
