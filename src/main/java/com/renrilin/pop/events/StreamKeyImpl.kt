/*
 * A stream name tagged with its event class. Equality and hashing look only at parts and
 * absoluteness, so keys that differ only in event class are equal.
 */
package com.renrilin.pop.events

import com.google.common.base.Objects
import kotlin.reflect.KClass

@Suppress("EqualsOrHashCode")
internal class StreamKeyImpl<EVENT : DomainEventData>(parts: List<StreamNamePart>, absolute: Boolean, override val eventClass: KClass<EVENT>) : StreamNameImpl(parts, absolute), StreamKey<EVENT> {
    /**
     * StreamKey is immutable, so calculate the hashcode once (lazily)
     */
    private val hashcodeLazy = lazy { Objects.hashCode(parts, absolute) }

    override fun equals(other: Any?): Boolean = other is StreamKey<*> && other.parts == this.parts && other.absolute == this.absolute

    /**
     * The hash is computed once, on first use, and ignores eventClass just as equals does.
     */
    override fun hashCode(): Int = hashcodeLazy.value

    override fun toString() = toSymbolicString()
}
