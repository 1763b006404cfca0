package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.PropertyContainerType

/**
 * Returns TransportError1's own info__, read on each call, not the shared Messages.info__.
 */
internal object TransportError1MessageContainer : () -> PropertyContainerType<Messages.TransportError1> { override fun invoke(): PropertyContainerType<Messages.TransportError1> { return Messages.TransportError1.getInfo__() } }
