/*
 * Names the property container type that owns the extra property of
 * Messages.HttpRpcTransportErrorWithExtra.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Property container type for Messages.HttpRpcTransportErrorWithExtra
 */
public object HttpRpcTransportErrorWithExtraExtraContainer : () -> PropertyContainerType<Messages.HttpRpcTransportErrorWithExtra> {

  /**
   * Reads info__ from the message class on each call and stores nothing itself; the expression
   * wraps onto the next line.
   */
  override fun invoke(): PropertyContainerType<Messages.HttpRpcTransportErrorWithExtra> =
      Messages.HttpRpcTransportErrorWithExtra.info__

}
