package com.renrilin.pop.runtime_msg.impl

/**
 * A reference to the `reason' property of [Messages.SerializationError1].
 */
internal object SerializationError1ReasonProperty {

  /**
   * Extracts the value of the `reason' property from a
   * [Messages.SerializationError1] instance.
   *
   * @param receiver A [Messages.SerializationError1] instance.
   * @return The value of the property.
   */
  operator fun get(receiver: Messages.SerializationError1): String? = receiver.reason
}
