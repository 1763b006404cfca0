/*
 * Base for collection types that each give a default value and a validation.
 */
package com.renrilin.pop.schema

sealed class CollectionType : ConstructedType() {

  abstract val defaultValue: Any

  abstract fun validate(subject: Any): ValidationFailure?

}
