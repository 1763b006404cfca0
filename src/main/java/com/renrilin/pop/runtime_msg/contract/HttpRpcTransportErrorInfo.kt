package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap

/**
 * Bulletin set map of Messages for Messages.HttpRpcTransportError
 */
public object HttpRpcTransportErrorInfo : () -> BulletinSetMap {

  /**
   * Returns the shared Messages.info__, the same map every other Info object returns.
   */
  override fun invoke(): BulletinSetMap = Messages.info__

}
