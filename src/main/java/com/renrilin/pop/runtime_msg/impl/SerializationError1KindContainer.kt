/*
 * Provides the container type for SerializationError1, deferring the lookup until invoke is
 * called.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Supplies the [PropertyContainerType] that owns
 * [Messages.SerializationError1.kind].
 */
internal object SerializationError1KindContainer :
    () -> PropertyContainerType<Messages.SerializationError1> {
  /**
   * This is the same getInfo__ call made by the location and reason containers.
   */
  override fun invoke(): PropertyContainerType<Messages.SerializationError1> =
      Messages.SerializationError1.getInfo__()
}
