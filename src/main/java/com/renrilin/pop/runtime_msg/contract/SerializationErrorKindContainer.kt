/*
 * Names the property container type that owns the kind property of Messages.SerializationError.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Property container type for Messages.SerializationError
 */
public object SerializationErrorKindContainer : () -> PropertyContainerType<Messages.SerializationError> {

  /**
   * The Kind, Location and Reason containers all return this same info__ expression.
   */
  override fun invoke(): PropertyContainerType<Messages.SerializationError> = Messages.SerializationError.info__

}
