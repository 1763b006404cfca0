/*
 * Describes one named field of a container type, pairing a Kotlin property getter with its domain
 * type, default value and subject flag. getValue reads the field after casting the subject to the
 * container's class, while requireNotNull and validate report problems to the constructor status
 * with this property attached.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.RuntimeObjectCtorStatus

import kotlin.reflect.KProperty1
import kotlin.reflect.full.cast

class Property<CONTAINER : Any, T>(
    private val getContainer: () -> PropertyContainerType<CONTAINER>,
    val name: String,
    val kprop: KProperty1<CONTAINER, T>,
    type: () -> DomainType,
    val defaultValue: T? = null,
    val isSubject: Boolean = false,
) {
    val names by lazy { Names(name) }

    /**
     * The supplier runs once, on first read, and later reads reuse that result.
     */
    val type by lazy { type() }

    /**
     * Not cached: getContainer is called on every access.
     */
    val container: PropertyContainerType<CONTAINER> get() = getContainer()

    fun getValue(subject: Any?): Any? {
        return kprop.get((container.klass).cast(subject))
    }

    fun requireNotNull(value: T?, status: RuntimeObjectCtorStatus) {
        // A null value is accepted only when the property's type is optional.
        if (value == null && type !is OptionalType) status.applyValidationFailure("value is missing", this)
    }

    @Suppress("UNCHECKED_CAST")
    fun selectNotNull(value: T?, status: RuntimeObjectCtorStatus): T {
        // When value is null, this falls back to the collection type's default value, so the
        // property's type must be a CollectionType.
        return value ?: (type as CollectionType).defaultValue as T
    }


    fun validate(value: Any?, status: RuntimeObjectCtorStatus) = validate(value, type, status)

    private fun validate(value: Any?, type: DomainType, status: RuntimeObjectCtorStatus) {
        if (value == null) {
            if (type !is OptionalType) status.applyValidationFailure("value is missing", this)
        } else when (type) {
            is OptionalType -> if (value is OptionalTypeRef) {
                validate(value.elementType, type.elementType, status)
            } else {
                validate(value, type.elementType, status)
            }

            is CollectionType -> {
                // A null result means success; otherwise the reason and failing indexes are
                // forwarded.
                val fail = type.validate(value)
                if (fail !== null) {
                    status.applyValidationFailure(fail.reason, this, fail.indexes)
                }
            }

            else -> {}
        }
    }

    /**
     * For collection-typed properties an empty collection is not interesting; every other value
     * is.
     */
    fun isInterestingValue(value: Any) = when (type) {
        is CollectionType -> when (value) {
            is Collection<*> -> value.isNotEmpty()

            else -> true
        }

        else -> true
    }
}
