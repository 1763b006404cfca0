/*
 * Exposes Messages.EventStoreWriteFailure.description through a standalone getter object.
 */
package com.renrilin.pop.runtime_msg.contract

/**
 * Property getter for Messages.EventStoreWriteFailure.description
 */
public object EventStoreWriteFailureDescriptionGetter {

  /**
   * A message without a description yields null, which passes through unchanged.
   */
  public fun get(receiver: Messages.EventStoreWriteFailure): String? = receiver.description

}
