/*
 * Names the property container type that owns the description property of
 * Messages.EventStoreWriteFailure.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Property container type for Messages.EventStoreWriteFailure
 */
public object EventStoreWriteFailureDescriptionContainer : () -> PropertyContainerType<Messages.EventStoreWriteFailure> {

  /**
   * Reads info__ from the message class on each call and stores nothing itself.
   */
  override fun invoke(): PropertyContainerType<Messages.EventStoreWriteFailure> = Messages.EventStoreWriteFailure.info__

}
