/*
 * Returns the bulletin set map stored in Messages.info__ whenever invoked.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.bulletin.BulletinSetMap

internal object AggregateBulletin1InfoSet : () -> BulletinSetMap {

  override fun invoke(): BulletinSetMap = Messages.info__
}
