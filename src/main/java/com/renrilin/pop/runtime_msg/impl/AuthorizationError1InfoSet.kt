/*
 * Exposes Messages.info__ as this message's bulletin set map, read on each call.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.bulletin.BulletinSetMap

internal object AuthorizationError1InfoSet : () -> BulletinSetMap {

  override fun invoke(): BulletinSetMap = Messages.info__
}
