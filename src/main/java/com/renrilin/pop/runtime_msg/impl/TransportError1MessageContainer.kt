package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.PropertyContainerType

/**
 * The generic cast is unchecked, so a mismatched container fails only where used.
 */
internal object TransportError1MessageContainer : () -> PropertyContainerType<Messages.TransportError1> { override fun invoke(): PropertyContainerType<Messages.TransportError1> { return (Messages.TransportError1.getInfo__() as PropertyContainerType<Messages.TransportError1>) } }
