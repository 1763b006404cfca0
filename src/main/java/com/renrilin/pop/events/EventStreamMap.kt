/*
 * Pairs a domain name with a stream name and derives Names from it.
 */
package com.renrilin.pop.events

import com.renrilin.pop.schema.Names

class EventStreamMap<EVENT : DomainEventData>(val domainName: String, val name: String) {

    val names = Names(name)
}
