/*
 * Exposes Messages.SerializationError.kind through a standalone getter object.
 */
package com.renrilin.pop.runtime_msg.contract

/**
 * Property getter for Messages.SerializationError.kind
 */
public object SerializationErrorKindGetter {

  /**
   * A missing kind yields null, which passes through unchanged.
   */
  public fun get(receiver: Messages.SerializationError): String? = receiver.kind

}
