/*
 * Key implementation whose equality and hash depend only on the parts and the absolute flag.
 */
package com.renrilin.pop.events

import com.google.common.base.Objects
import kotlin.reflect.KClass

internal open class SimpleStreamKeyImpl<EVENT : DomainEventData>(parts: List<StreamNamePart>, absolute: Boolean, override val eventClass: KClass<EVENT>) : SimpleStreamPatternImpl(parts, absolute), SimpleStreamKey<EVENT> {
    private val hashcode: Int by lazy { Objects.hashCode(parts, absolute) }

    /**
     * eventClass is ignored, so keys with the same path but different event classes are equal.
     */
    override fun equals(other: Any?): Boolean = other is SimpleStreamKey<*> && other.parts == parts && other.absolute == absolute

    override fun hashCode(): Int = hashcode
}
