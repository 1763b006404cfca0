/*
 * Returns the shared Messages.info__ bulletin set map as a zero-argument function.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.bulletin.BulletinSetMap

internal object AuthorizationRequired1InfoSet : () -> BulletinSetMap {

  override fun invoke(): BulletinSetMap = Messages.info__
}
