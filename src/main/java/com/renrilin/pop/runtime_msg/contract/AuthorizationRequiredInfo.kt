package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap

/**
 * Bulletin set map of Messages for Messages.AuthorizationRequired
 */
public object AuthorizationRequiredInfo : () -> BulletinSetMap {

  /**
   * Same shared Messages.info__; changing it affects every message, not just this one.
   */
  override fun invoke(): BulletinSetMap = Messages.info__

}
