package com.renrilin.pop.api

import com.renrilin.pop.DomainObject
import com.renrilin.pop.schema.ApiMessageType

/**
 * A DomainObject sent to an API; info is its ApiMessageType, the same object as info__.
 */
public abstract class Message : DomainObject() {
    abstract override val info__: ApiMessageType<*, *>
    public val info: ApiMessageType<*, *> get() = info__
}
