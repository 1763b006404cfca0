package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap

/**
 * Bulletin set map of Messages for Messages.SerializationError
 */
public object SerializationErrorInfo : () -> BulletinSetMap {

  /**
   * Returns the same Messages.info__ as every other Info object here.
   */
  override fun invoke(): BulletinSetMap = Messages.info__

}
