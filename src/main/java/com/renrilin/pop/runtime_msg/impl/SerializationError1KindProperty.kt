package com.renrilin.pop.runtime_msg.impl

/**
 * A reference to the `kind' property of [Messages.SerializationError1].
 */
internal object SerializationError1KindProperty {

  /**
   * Extracts the value of the `kind' property from a
   * [Messages.SerializationError1] instance.
   *
   * @param receiver A [Messages.SerializationError1] instance.
   * @return The value of the property.
   */
  operator fun get(receiver: Messages.SerializationError1): String? = receiver.kind
}
