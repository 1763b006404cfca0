/*
 * Collects validation failures while a runtime object is being built. A trusted status throws on
 * the first failure. An untrusted one records that failure and later turns it into a Failure
 * result or a ValidationFailed message.
 */
package com.renrilin.pop

import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.Property

class RuntimeObjectCtorStatus(isTrusted: Boolean = false) {
    private val throwOnFailure = isTrusted
    private var failure: RuntimeObjectValidationException? = null

    val failed: Boolean
        get() = failure != null

    fun applyValidationFailure(reason: String, failureProperty: Property<*, *>? = null, indexes: List<Index>? = null) {
        if (throwOnFailure){
            throw RuntimeObjectValidationException(reason, failureProperty, indexes)
        } else {
            // Only the first failure is kept
            if (failure == null){
                failure = RuntimeObjectValidationException(reason, failureProperty, indexes)
            }
        }
    }

    /**
     * Wraps the value in Success only when nothing was recorded. Otherwise it returns a Failure
     * carrying the first recorded failure's message.
     */
    fun <T> toResultWith(value: T): Res<T> = if (failure == null) Success(value) else Failure(failureMessage)

    inline fun ifFailed(action: (Messages.ValidationFailed) -> Unit) {
        if (failed){
            action(failureMessage)
        }
    }

    /**
     * Precondition: a failure must have been recorded, or error throws IllegalStateException. A
     * missing property name or index path becomes an empty string.
     */
    val failureMessage: Messages.ValidationFailed get() {
        val failure = failure ?: error("This status has not noticed a failure")
        return Messages.ValidationFailed(
                failure.reason,
                failure.property?.kprop?.name ?: "",
                failure.localIndexString ?: ""
        )
    }
}
