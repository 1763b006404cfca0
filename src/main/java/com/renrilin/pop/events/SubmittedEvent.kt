/*
 * Sealed base pairing submitted event data with its metadata objects.
 */
package com.renrilin.pop.events

import com.renrilin.pop.DomainObject

sealed class SubmittedEvent<out EVENT : DomainEventData>(open val data: EVENT, open val metadata: List<DomainObject>)
