/*
 * Returns the shared Messages.info__ bulletin set map each time it is invoked.
 */
package com.renrilin.pop.runtime_msg.contract

import com.renrilin.pop.bulletin.BulletinSetMap
import kotlin.jvm.functions.Function0

internal object ValidationFailedInfo : Function0<BulletinSetMap> {
    override operator fun invoke(): BulletinSetMap = Messages.info__
}
