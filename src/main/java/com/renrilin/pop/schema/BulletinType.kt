/*
 * Describes a bulletin type that reaches its bulletin set through a supplied function on every
 * read, and builds its message name from that set's name and its own name. The companion defines
 * the root "bulletin" type in an intrinsics set. That root type has one "details" property, an
 * optional list whose elements are again of the root type.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.Res
import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.bulletin.BulletinSetMap
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

class BulletinType<T : Bulletin>(
  domainName: String,
  private val getBulletinSet: () -> BulletinSetMap,
  name: String,
  schema: Int,
  klass: KClass<T>,
  creator: KFunction<Res<T>>?,
  isOpen: Boolean,
  baseType: PropertyContainerType<*>?,
  properties: List<Property<T, *>>
) : PropertyContainerType<T>(
  domainName = domainName,
  name = name,
  schema = schema,
  klass = klass,
  creator = creator,
  isOpen = isOpen,
  baseType = baseType,
  properties = properties
) {

  val bulletinSet: BulletinSetMap
    get() = getBulletinSet()

  override val messageName: String
    get() = "${bulletinSet.name}.$name"


  companion object {

    val INTRINSICS_BULLETIN_SET = BulletinSetMap("intrinsics", "intrinsics")

    /**
     * BASE_TYPE is wrapped in lambdas here because it is declared below and has not been
     * initialized yet at this point in the companion's initialization.
     */
    val DETAILS_PROPERTY: Property<Bulletin, List<Bulletin>> = Property<Bulletin, List<Bulletin>>(
      { BASE_TYPE },
      "details",
      Bulletin::details,
      { OptionalType(ListType(BASE_TYPE)) },
      listOf(),
      false
    )

    val BASE_TYPE: BulletinType<Bulletin> = BulletinType(
      domainName = "intrinsics",
      getBulletinSet = { INTRINSICS_BULLETIN_SET },
      name = "bulletin",
      schema = 1,
      klass = Bulletin::class,
      creator = null,
      isOpen = true,
      baseType = null,
      properties = listOf(DETAILS_PROPERTY)
    )
  }

}
