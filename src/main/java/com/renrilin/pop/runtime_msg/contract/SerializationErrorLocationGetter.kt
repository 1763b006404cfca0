/*
 * Exposes Messages.SerializationError.location through a standalone getter object.
 */
package com.renrilin.pop.runtime_msg.contract

/**
 * Property getter for Messages.SerializationError.location
 */
public object SerializationErrorLocationGetter {

  /**
   * A missing location yields null, which passes through unchanged.
   */
  public fun get(receiver: Messages.SerializationError): String? = receiver.location

}
