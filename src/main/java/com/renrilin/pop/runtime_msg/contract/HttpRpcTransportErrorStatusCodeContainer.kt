/*
 * Names the property container type that owns the statusCode property of
 * Messages.HttpRpcTransportError.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Property container type for Messages.HttpRpcTransportError
 */
public object HttpRpcTransportErrorStatusCodeContainer : () -> PropertyContainerType<Messages.HttpRpcTransportError> {

  /**
   * Reads info__ from the message class on each call and stores nothing itself.
   */
  override fun invoke(): PropertyContainerType<Messages.HttpRpcTransportError> = Messages.HttpRpcTransportError.info__

}
