/*
 * Joins this pattern with a child pattern or key. A relative child is appended after this
 * pattern's parts, and the result keeps this pattern's absoluteness. An absolute child is returned
 * unchanged.
 */
package com.renrilin.pop.events

@Suppress("EqualsOrHashCode")
internal open class SimpleStreamPatternImpl(parts: List<StreamNamePart>, absolute: Boolean) : StreamPatternImpl(parts, absolute), SimpleStreamPattern {
    /**
     * The type comes from the last part, so an empty parts list makes last() throw.
     */
    override val streamTypeName: String = parts.last().type

    override fun plus(child: SimpleStreamPattern) : SimpleStreamPattern =
        if (child.absolute)
            child
        else
            SimpleStreamPattern.from(this.parts + child.parts, this.absolute)


    override fun <CHILD_EVENT : DomainEventData> plus(child: SimpleStreamKey<CHILD_EVENT>) : SimpleStreamKey<CHILD_EVENT> =
         if (child.absolute)
            child
        else
            SimpleStreamKey.from(this.parts + child.parts, this.absolute, child.eventClass)
}
