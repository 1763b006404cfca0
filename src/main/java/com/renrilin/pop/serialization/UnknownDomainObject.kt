package com.renrilin.pop.serialization

import com.renrilin.pop.DomainObject
import com.renrilin.pop.RenderContext
import com.renrilin.pop.schema.UnknownDomainType

/**
 * Placeholder domain object of the [UnknownDomainType].
 */
object UnknownDomainObject : DomainObject() {
    override val info__: UnknownDomainType
        get() = UnknownDomainType
    /**
     * Both the object and its Dto are singletons, so a round trip always returns the same
     * instance.
     */
    override fun toDto() = Dto

    override fun renderDefault(context: RenderContext): String {
        return "UnknownDomainObject"
    }

    object Dto : DomainObject.Dto() {
        override fun toDomainObject(): UnknownDomainObject {
            return UnknownDomainObject
        }
    }
}
