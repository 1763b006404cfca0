/*
 * Yields the bulletin set map from Messages.info__ each time it is invoked.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.bulletin.BulletinSetMap

internal object EmptyBulletin1InfoSet : () -> BulletinSetMap {

  override fun invoke(): BulletinSetMap = Messages.info__
}
