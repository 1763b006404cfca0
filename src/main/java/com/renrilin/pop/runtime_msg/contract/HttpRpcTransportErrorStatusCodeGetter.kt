/*
 * Exposes Messages.HttpRpcTransportError.statusCode through a standalone getter object.
 */
package com.renrilin.pop.runtime_msg.contract

/**
 * Property getter for Messages.HttpRpcTransportError.statusCode
 */
public object HttpRpcTransportErrorStatusCodeGetter {

  /**
   * The Int is non-null and is returned as is, with no range check.
   */
  public fun get(receiver: Messages.HttpRpcTransportError): Int = receiver.statusCode

}
