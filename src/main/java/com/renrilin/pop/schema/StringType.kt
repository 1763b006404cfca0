/*
 * Registers String as the intrinsic type named string in the intrinsics domain.
 */
package com.renrilin.pop.schema

public object StringType : IntrinsicType<String>("intrinsics", "string", klass = String::class)
