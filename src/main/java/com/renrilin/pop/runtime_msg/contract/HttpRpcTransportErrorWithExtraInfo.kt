package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap

/**
 * Bulletin set map of Messages for Messages.HttpRpcTransportErrorWithExtra
 */
public object HttpRpcTransportErrorWithExtraInfo : () -> BulletinSetMap {

  /**
   * Shared Messages map, the same one HttpRpcTransportErrorInfo returns.
   */
  override fun invoke(): BulletinSetMap = Messages.info__

}
