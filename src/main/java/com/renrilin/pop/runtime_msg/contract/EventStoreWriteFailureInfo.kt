package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap

/**
 * Bulletin set map of Messages for Messages.EventStoreWriteFailure
 */
public object EventStoreWriteFailureInfo : () -> BulletinSetMap {

  /**
   * Shared map for all of Messages, identical to the other Info objects' result.
   */
  override fun invoke(): BulletinSetMap = Messages.info__

}
