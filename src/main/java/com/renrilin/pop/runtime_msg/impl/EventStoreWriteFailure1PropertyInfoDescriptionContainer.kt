/*
 * Provides the container type for EventStoreWriteFailure1 as a function, so the lookup runs only
 * when invoke is called.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Supplies the [PropertyContainerType] that owns
 * [Messages.EventStoreWriteFailure1.description].
 */
internal object EventStoreWriteFailure1PropertyInfoDescriptionContainer :
    () -> PropertyContainerType<Messages.EventStoreWriteFailure1> {
  /**
   * getInfo__ is called again on every invocation, and nothing here caches its result.
   */
  override fun invoke(): PropertyContainerType<Messages.EventStoreWriteFailure1> =
      Messages.EventStoreWriteFailure1.getInfo__()
}
