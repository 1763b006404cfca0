/*
 * Supplies the shared Messages.info__ bulletin set map on each invocation.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.bulletin.BulletinSetMap

internal object TransportError1InfoSet : () -> BulletinSetMap { override fun invoke(): BulletinSetMap { return Messages.info__ } }
