/*
 * Provides the container type for HttpRpcTransportError1 through a zero-argument function, so the
 * lookup is deferred until invoke.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Supplies the [PropertyContainerType] that owns
 * [Messages.HttpRpcTransportError1.statusCode].
 */
internal object HttpRpcTransportError1StatusCodeContainer :
    () -> PropertyContainerType<Messages.HttpRpcTransportError1> {
  /**
   * Each call asks getInfo__ again, and no result is kept here.
   */
  override fun invoke(): PropertyContainerType<Messages.HttpRpcTransportError1> =
      Messages.HttpRpcTransportError1.getInfo__()
}
