/*
 * Converts domain objects between their implementation and contract classes, using one worker per
 * direction. A worker looks up each value's type reference in its runtime map and walks the source
 * type recursively. Intrinsic values pass through after a class check, and enums map by constant
 * name. Scalar values are rebuilt through the target type, collections and patches are converted
 * element by element, and objects are rebuilt from their converted property values through the
 * target type's create.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.Added
import com.renrilin.pop.DomainObject
import com.renrilin.pop.Patch
import com.renrilin.pop.Removed
import com.renrilin.pop.ScalarValue
import com.renrilin.pop.Updated
import kotlin.reflect.full.cast

class DirectConverter(val domainMap: DomainMap) {

  private val toImplWorker = Worker(domainMap.implRuntimeMap)
  private val toContractWorker = Worker(domainMap.contractRuntimeMap)

  fun convertToImpl(subject: DomainObject) = toImplWorker.convert(subject)

  fun convertToContract(subject: DomainObject) = toContractWorker.convert(subject)

  private class Worker(val toMap: RuntimeMap) {

    // The subject's own type chooses the target, and the result is cast back because the recursive
    // conversion returns Any.
    fun convert(subject: DomainObject): DomainObject {
      val fromType = subject.info__
      val toType = toMap[fromType.typeRef]
      return convert(subject, fromType, toType) as DomainObject
    }

    private fun convert(subject: Any?, fromType: DomainType, toType: DomainType): Any? {
      // Null returns null at any depth, so absent optional values stay absent.
      if (subject == null) return null
      // The target is cast to the same kind as the source, so a map entry of a different kind
      // fails with ClassCastException. The two untyped kinds are rejected outright.
      return when(fromType) {
        is IntrinsicType<*> -> fromType.klass.cast(subject!!)
        is EnumType<*> -> convertEnum(subject, fromType, toType as EnumType<*>)
        is PropertyContainerType<*> -> convertObject(subject)
        is OptionalType -> convert(subject, fromType.elementType, (toType as OptionalType).elementType)
        is PatchType -> convertPatch(subject, fromType, toType as PatchType)
        is ListType -> convertList(subject, fromType, toType as ListType)
        is SetType -> convertSet(subject, fromType, toType as SetType)
        is MapType -> convertMap(subject, fromType, toType as MapType)
        is ScalarValueType<*,*> -> convertScalarValue(subject, toType as ScalarValueType<*, *>)
        is AnyDomainObjectType -> throw UnsupportedOperationException()
        is UnknownDomainType -> throw UnsupportedOperationException()
      }
    }

    private fun convertEnum(subject: Any, fromType: EnumType<*>, toType: EnumType<*>): Any {
      // Constants match by name: a constant named ACTIVE becomes the target's ACTIVE. A name the
      // target lacks throws IllegalArgumentException.
      return toType.getConstantFromName(fromType.getConstantName(subject)) ?: throw IllegalArgumentException("Could not convert enum")
    }

    private fun <V : Any, I : ScalarValue<V>> convertScalarValue(subject: Any, toType: ScalarValueType<I, V>): Any {
      // Unwraps the raw value and rewraps it through the target type's create.
      val value = (subject as ScalarValue<*>).value as V
      return toType.create(value).value
    }

    private fun convertPatch(subject: Any, fromType: PatchType, toType: PatchType): Any {
      // Keeps the patch kind and converts only its payload. A null payload stays null, and any
      // other subject throws.
      return when(subject) {
        is Updated<*> -> Updated(subject.value?.let { convert(it, fromType.elementType, toType.elementType) } )
        is Added<*> -> Added(subject.value?.let { convert(it, fromType.elementType, toType.elementType) } )
        is Removed<*> -> Removed(subject.value?.let { convert(it, fromType.elementType, toType.elementType) } )
        else -> throw Exception()
      }
    }

    private fun convertList(subject: Any, fromType: ListType, toType: ListType): Any {
      val fromElementType = fromType.elementType
      val toElementType = toType.elementType
      // Elements are asserted non-null, so a null element throws NullPointerException.
      return (subject as List<*>).map { convert(it!!, fromElementType, toElementType) }
    }

    private fun convertSet(subject: Any, fromType: SetType, toType: SetType): Any {
      val fromElementType = fromType.elementType
      val toElementType = toType.elementType
      // The result is a HashSet, so two elements that convert to equal values collapse into one.
      return (subject as Set<*>).map { convert(it!!, fromElementType, toElementType) }.toHashSet()
    }

    private fun convertMap(subject: Any, fromType: MapType, toType: MapType): Any {
      val fromKeyType = fromType.keyType
      val fromElementType = fromType.elementType
      val toKeyType = toType.keyType
      val toElementType = toType.elementType
      // If two converted keys are equal, toMap keeps the last pair.
      return (subject as Map<*, *>).map { convert(it.key!!, fromKeyType, toKeyType) to convert(it.value!!, fromElementType, toElementType) }.toMap()
    }

    private fun convertObject(subject: Any): Any {
      val fromType = (subject as DomainObject).info__ as PropertyContainerType<*>
      // The target is looked up from the object's own type rather than from the declared property
      // type, so a subtype maps to its own counterpart.
      val toType = toMap[fromType.typeRef] as PropertyContainerType<*>

      if (subject::class == toType.klass) return subject // Already of the target class.

      // For bulletin types, the details property is appended after allProperties on both sides.
      val fromProperties = if (fromType is BulletinType<*>) fromType.allProperties + BulletinType.DETAILS_PROPERTY else fromType.allProperties
      val toProperties = if (toType is BulletinType<*>) toType.allProperties + BulletinType.DETAILS_PROPERTY else toType.allProperties
      // Properties are paired by position: the i-th source value is converted to the type of the
      // i-th target property. Both lists must share their order, and the target list needs at
      // least as many entries as the source list.
      val arguments = Array(fromProperties.size) {
        val fromProperty = fromProperties[it]
        val value = fromProperty.getValue(subject)
        convert(value, fromProperty.type, toProperties[it].type)
      }
      // The converted values go positionally to the target type's create, and its value is
      // returned.
      return toType.create(*arguments).value
    }
  }
}
