/*
 * A concrete stream name. It looks up the id of the first part with a given type, and appends
 * relative child names or keys under this name's absoluteness.
 */
package com.renrilin.pop.events

@Suppress("EqualsOrHashCode")
internal open class StreamNameImpl(parts: List<StreamNamePart>, absolute:Boolean) : SimpleStreamPatternImpl(parts, absolute), StreamName {
    /**
     * Returns null when no part has that type. If several parts share the type, the earliest one
     * wins.
     */
    override fun getIdFor(type: String): String? = parts.firstOrNull { it.type == type }?.id

    override fun plus(child: StreamName) : StreamName =
        if (child.absolute)
            child
        else
            StreamName.from(this.parts + child.parts, this.absolute)

    override fun <CHILD_EVENT : DomainEventData> plus(child: StreamKey<CHILD_EVENT>): StreamKey<CHILD_EVENT> =
        if (child.absolute)
            child
        else
            StreamKey.from(this.parts + child.parts, this.absolute, child.eventClass)
}
