/*
 * Exposes Messages.HttpRpcTransportErrorWithExtra.extra through a standalone getter object.
 */
package com.renrilin.pop.runtime_msg.contract

/**
 * Property getter for Messages.HttpRpcTransportErrorWithExtra.extra
 */
public object HttpRpcTransportErrorWithExtraExtraGetter {

  /**
   * A message without extra data yields null, which passes through unchanged.
   */
  public fun get(receiver: Messages.HttpRpcTransportErrorWithExtra): String? = receiver.extra

}
