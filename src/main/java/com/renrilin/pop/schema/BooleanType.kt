/*
 * Intrinsic type for Kotlin Boolean, named "boolean" within the "intrinsics" domain.
 */
package com.renrilin.pop.schema

public object BooleanType : IntrinsicType<Boolean>(
  domainName = ("intrinsics"), 
  name = ("boolean"), 
  klass = (Boolean::class))
