/*
 * Exposes Messages.SerializationError.reason through a standalone getter object.
 */
package com.renrilin.pop.runtime_msg.contract

/**
 * Property getter for Messages.SerializationError.reason
 */
public object SerializationErrorReasonGetter {

  /**
   * A missing reason yields null, which passes through unchanged.
   */
  public fun get(receiver: Messages.SerializationError): String? = receiver.reason

}
