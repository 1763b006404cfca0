/*
 * Base for runtime objects that wrap one non-null value, with equality, hashing and text all taken
 * from that value.
 */
package com.renrilin.pop

import com.renrilin.pop.schema.ScalarConstraint
import com.renrilin.pop.schema.ScalarValueType

abstract class ScalarValue<T : Any> (
        val value: T
) : RuntimeObject() {

    abstract override val info__: ScalarValueType<out ScalarValue<T>, T>

    /**
     * Each constraint reports into the status passed by the subclass, which either throws or
     * records the failure depending on trust.
     */
    protected fun validate(constraints: List<ScalarConstraint<in T>>, status: RuntimeObjectCtorStatus){
        for(constraint in constraints){
            constraint.validate(value, status)
        }
    }

    override fun hashCode() = this.value.hashCode()
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        // The exact class match keeps two different subclasses that wrap equal values unequal.
        if(other?.javaClass != this.javaClass) return false
        return this.value == (other as ScalarValue<*>).value
    }
    override fun toString(): String = this.value.toString()
}
