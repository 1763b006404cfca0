/*
 * Parses Pop message type strings into a tree of type references, returning Yes or No with an
 * error message. Constructed forms such as list[...] call from again on their bracketed content.
 * Any other string must be a named domain::type ref or the keyword any.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.No
import com.renrilin.pop.Out
import com.renrilin.pop.Yes
import com.renrilin.pop.map
import com.renrilin.pop.or
import java.util.regex.Pattern

sealed class DomainTypeRef {
  companion object {
    /**
     * Any IllegalArgumentException raised during parsing is turned into a No carrying its message.
     */
    fun from(messageType: String): Out<DomainTypeRef, String> =
      try { parse(messageType) } catch (e: IllegalArgumentException) { No(e.message!!) }

    private fun parse(messageType: String): Out<DomainTypeRef, String> {
      val constructed = constructedTypeRefPattern.matcher(messageType)
      if (constructed.matches()) {
        val bracketed = constructed.group(2)
        return when (constructed.group(1)) {
          "opt" -> from(bracketed).map { v -> OptionalTypeRef(v) }
          "patch" -> from(bracketed).map { v -> PatchTypeRef(v) }
          "list" -> from(bracketed).map { v -> ListTypeRef(v) }
          "set" -> from(bracketed).map { v -> SetTypeRef(v) }
          "map" -> {
            // Splits on a comma and its surrounding whitespace, so map[a::k, b::v] gives two
            // parts. A map value that itself contains a comma gives more than two parts and is
            // rejected.
            val kv = bracketed.split(mapKeyValueSeparatorPattern)
            if (kv.size != 2) return No("map[] requires key type and value type separated by a comma")
            // A failed key parse is returned unchanged. A parsed key that is not a NamedTypeRef is
            // rejected.
            val k = from(kv[0]).or { return this } as? NamedTypeRef ?: return No("map key must be a simple type ref")
            val v = from(kv[1]).or { return this }
            Yes(MapTypeRef(k, v))
          }
          else -> No("'${constructed.group(1)}' is not a valid constructed Pop type")
        }
      } else {
        val named = namedTypeRefPattern.matcher(messageType)
        if (named.matches()) {
          // Group 3 is the optional /N suffix; without it, a::b gets schema 1.
          return Yes(NamedTypeRef(named.group(1), named.group(2), named.group(3)?.let { Integer.parseInt(it) } ?: 1))
        } else if (messageType == "any") {
          return Yes(AnyDomainObjectRef)
        } else {
          return No("'$messageType' is not a recognized Pop type")
        }
      }
    }

    private val namedTypeRefPattern = Pattern.compile("([a-z0-9_]+)::([a-z0-9_\\.]+)(?:/([0-9]{1,6}))?")
    private val constructedTypeRefPattern = Pattern.compile("(opt|patch|list|set|map)\\[(.+)]")
    private val mapKeyValueSeparatorPattern = Pattern.compile("\\s*,\\s*")
  }

  abstract val messageTypeString: String
}
