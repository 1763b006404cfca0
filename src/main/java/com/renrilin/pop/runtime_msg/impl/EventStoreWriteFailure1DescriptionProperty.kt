package com.renrilin.pop.runtime_msg.impl

/**
 * A reference to the `description' property of [Messages.EventStoreWriteFailure1].
 */
internal object EventStoreWriteFailure1DescriptionProperty {

  /**
   * Extracts the value of the `description' property from a
   * [Messages.EventStoreWriteFailure1] instance.
   *
   * @param receiver A [Messages.EventStoreWriteFailure1] instance.
   * @return The value of the property.
   */
  operator fun get(receiver: Messages.EventStoreWriteFailure1): String? = receiver.description
}
