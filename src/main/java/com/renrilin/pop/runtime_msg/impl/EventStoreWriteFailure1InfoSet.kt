/*
 * Returns the Messages.info__ bulletin set map whenever this function object is called.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.bulletin.BulletinSetMap

internal object EventStoreWriteFailure1InfoSet : () -> BulletinSetMap {

  override fun invoke(): BulletinSetMap = Messages.info__
}
