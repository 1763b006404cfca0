package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap

/**
 * Bulletin set map of Messages for Messages.AuthorizationError
 */
public object AuthorizationErrorInfo : () -> BulletinSetMap {

  /**
   * Same map as every other Info object; nothing here is AuthorizationError-specific.
   */
  override fun invoke(): BulletinSetMap = Messages.info__

}
