package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap

/**
 * Bulletin set map of Messages for Messages.InsufficientAuthorization
 */
public object InsufficientAuthorizationInfo : () -> BulletinSetMap {

  /**
   * Shared Messages map; nothing here depends on InsufficientAuthorization.
   */
  override fun invoke(): BulletinSetMap = Messages.info__

}
