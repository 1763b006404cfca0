/*
 * Named type for a scalar wrapper around a plain value class, built by calling a creator function
 * that returns a Res, with an optional base type over the same value class.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.Res
import com.renrilin.pop.ScalarValue
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

class ScalarValueType<SCALAR : ScalarValue<VALUE>, VALUE : Any> internal constructor(
    domainName: String,
    name: String,
    schema: Int,
    scalarKlass: KClass<SCALAR>,
    val valueKlass: KClass<VALUE>,
    private val creator: KFunction<Res<SCALAR>>,
    val baseType: ScalarValueType<out ScalarValue<VALUE>, VALUE>?
) : NamedType<SCALAR>(domainName, name, schema, scalarKlass) {

    /**
     * Arguments go to KFunction.call unchecked, so their count and types must match the creator's
     * parameters or reflection throws.
     */
    fun create(vararg args: Any) = creator.call(*args)
}
