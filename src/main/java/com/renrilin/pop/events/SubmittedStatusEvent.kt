/*
 * Submitted status event carrying its data and metadata, with no event ID.
 */
package com.renrilin.pop.events

import com.renrilin.pop.DomainObject

data class SubmittedStatusEvent<out EVENT : StatusEventData>(
        override val data: EVENT,
        override val metadata: List<DomainObject>
) : SubmittedEvent<EVENT>(data, metadata)
