/*
 * Provides the container type for HttpRpcTransportErrorWithExtra1 as a function, so the lookup
 * waits until invoke is called.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Supplies the [PropertyContainerType] that owns
 * [Messages.HttpRpcTransportErrorWithExtra1.extra].
 */
internal object HttpRpcTransportErrorWithExtra1ExtraContainer :
    () -> PropertyContainerType<Messages.HttpRpcTransportErrorWithExtra1> {
  /**
   * Each invocation calls getInfo__ afresh, with no value cached in this object.
   */
  override fun invoke(): PropertyContainerType<Messages.HttpRpcTransportErrorWithExtra1> =
      Messages.HttpRpcTransportErrorWithExtra1.getInfo__()
}
