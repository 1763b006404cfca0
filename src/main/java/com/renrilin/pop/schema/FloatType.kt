/*
 * Intrinsic float type, backed by Kotlin Double values.
 */
package com.renrilin.pop.schema

object FloatType : IntrinsicType<Double>("intrinsics", "float", klass = Double::class)
