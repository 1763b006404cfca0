package com.renrilin.pop

import com.renrilin.pop.schema.NamedType

/**
 * A RuntimeObject defined in a Schema.
 */
abstract class DomainObject : RuntimeObject(), DefaultRenderable {

    /**
     * Narrows the inherited type info to a NamedType of some DomainObject.
     */
    override abstract val info__: NamedType<out DomainObject>

    /**
     * Creates a Dto for this DomainObject.
     */
    abstract fun toDto(): Dto

    /**
     * Transfer form of a DomainObject.
     */
    abstract class Dto {
        /**
         * Creates a DomainObject from this DTO.
         */
        abstract fun toDomainObject(): DomainObject

        /**
         * Unwraps a Res while building the object; a Failure becomes IllegalArgumentException with
         * the bulletin's text.
         */
        protected fun <T> Res<T>.orReportCreateFailure() : T = when(this) {
            is Success -> value
            is Failure -> throw IllegalArgumentException(error.toString())
        }

        @JvmName("orReportCreateFailureOf")
        protected fun <T> orReportCreateFailure(res: Res<T>) : T = res.orReportCreateFailure()
    }
}
