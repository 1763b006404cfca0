package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap

/**
 * Bulletin set map of Messages for Messages.TransportError
 */
public object TransportErrorInfo : () -> BulletinSetMap {

  /**
   * Shared Messages.info__, the same map as every other Info object.
   */
  override fun invoke(): BulletinSetMap = Messages.info__

}
