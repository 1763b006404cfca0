/*
 * Names the property container type that owns the reason property of Messages.SerializationError.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Property container type for Messages.SerializationError
 */
public object SerializationErrorReasonContainer : () -> PropertyContainerType<Messages.SerializationError> {

  /**
   * Returns the same info__ expression that the Kind and Location containers return.
   */
  override fun invoke(): PropertyContainerType<Messages.SerializationError> = Messages.SerializationError.info__

}
