package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap

/**
 * Bulletin set map of Messages for Messages.EmptyBulletin
 */
public object EmptyBulletinInfo : () -> BulletinSetMap {

  /**
   * Returns the whole Messages map, not an empty map, despite the name.
   */
  override fun invoke(): BulletinSetMap = Messages.info__

}
