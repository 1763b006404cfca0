/*
 * Provides the SerializationError1 container type lazily, through a zero-argument function.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Supplies the [PropertyContainerType] that owns
 * [Messages.SerializationError1.reason].
 */
internal object SerializationError1ReasonContainer :
    () -> PropertyContainerType<Messages.SerializationError1> {
  /**
   * This is the same getInfo__ call used by the kind and location containers.
   */
  override fun invoke(): PropertyContainerType<Messages.SerializationError1> =
      Messages.SerializationError1.getInfo__()
}
