package com.renrilin.pop.serialization

import com.renrilin.pop.DomainObject

/**
 * Writes one subject into a stream started by PopConverter.stream.
 */
interface SubjectWriter {
    fun write(item: DomainObject)
}
