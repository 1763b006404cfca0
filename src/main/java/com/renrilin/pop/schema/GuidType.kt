/*
 * Intrinsic guid type, represented as Kotlin Long values.
 */
package com.renrilin.pop.schema

object GuidType : IntrinsicType<Long>("intrinsics", "guid", klass = Long::class)
