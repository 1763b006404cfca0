/*
 * Returns the shared Messages.info__ bulletin set map whenever this object is invoked.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.bulletin.BulletinSetMap

internal object HttpRpcTransportErrorWithExtra1InfoSet : () -> BulletinSetMap {

  override fun invoke(): BulletinSetMap = Messages.info__
}
