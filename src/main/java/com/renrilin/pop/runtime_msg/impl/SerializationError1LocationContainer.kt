/*
 * Provides the SerializationError1 container type as a function, so the lookup runs only on
 * invoke.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Supplies the [PropertyContainerType] that owns
 * [Messages.SerializationError1.location].
 */
internal object SerializationError1LocationContainer :
    () -> PropertyContainerType<Messages.SerializationError1> {
  /**
   * This returns the same getInfo__ result source as the kind and reason containers.
   */
  override fun invoke(): PropertyContainerType<Messages.SerializationError1> =
      Messages.SerializationError1.getInfo__()
}
